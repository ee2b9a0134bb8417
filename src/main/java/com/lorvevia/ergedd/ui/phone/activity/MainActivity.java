/*
 * Hosts the phone home screen, where a RadioGroup of three tabs switches between the video, audio
 * and profile fragments in one container. The starting tab comes from AppSettings or from a
 * "tabName" extra. onCreate binds views, builds the fragments and selects a tab before it attaches
 * the tab listener, then routes a push scheme ("PARAM_DATA") and any extras bundle to AppUtils.
 * When a network is connected, the most recent play-history entry appears as a card that hides
 * after five seconds. A second back press within two seconds releases audio, starts the pending
 * report uploads and leaves checkBeforeExit to decide whether the process ends.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.AppSettings;
import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.api.RetrofitAdapter;
import com.lorvevia.ergedd.api.ServerApi;
import com.lorvevia.ergedd.api.VideoAPI;
import com.lorvevia.ergedd.data.LocalDatabaseHelper;
import com.lorvevia.ergedd.data.video.VideoPlayHistoryInfo;
import com.lorvevia.ergedd.download.CacheTaskManager;
import com.lorvevia.ergedd.download.DownloadManager;
import com.lorvevia.ergedd.event.ActionEvent;
import com.lorvevia.ergedd.event.BackPressEvent;
import com.lorvevia.ergedd.helper.AudioPlayerManager;
import com.lorvevia.ergedd.helper.FeedbackCounter;
import com.lorvevia.ergedd.helper.JsonParser;
import com.lorvevia.ergedd.model.Album;
import com.lorvevia.ergedd.model.PlayReport;
import com.lorvevia.ergedd.model.StayDuration;
import com.lorvevia.ergedd.model.audio.AudioModel;
import com.lorvevia.ergedd.model.mipush.MiPushModel;
import com.lorvevia.ergedd.model.video.VideoModel;
import com.lorvevia.ergedd.ui.base.BaseActivity;
import com.lorvevia.ergedd.ui.base.BaseFragment;
import com.lorvevia.ergedd.ui.phone.fragment.AudioFragment;
import com.lorvevia.ergedd.ui.phone.fragment.ProfileFragment;
import com.lorvevia.ergedd.ui.phone.fragment.VideoFragment;
import com.lorvevia.ergedd.ui.phone.player.VideoPlayerLauncher;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.ConfigManager;
import com.lorvevia.ergedd.util.DialogUtils;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.util.JsonUtils;
import com.lorvevia.ergedd.util.PlayReportCollector;
import com.lorvevia.ergedd.util.SoundPlayer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Created fresh in initFragments on every onCreate; hideFragments checks each for null because
     * it can run before that.
     */
    private BaseFragment audioFragment;
    private BaseFragment videoFragment;
    private BaseFragment profileFragment;
    private RadioGroup tabGroup;
    /**
     * Time in ms of the last press that showed the exit hint; starting at 0 means the first press
     * always shows the hint.
     */
    private long lastBackPressTime = 0L;

    /**
     * Inflated at most once, by showHistoryCard; historyText and historyCloseButton stay null
     * until then.
     */
    private ViewStub historyStub;
    private TextView historyText;
    private ImageView historyCloseButton;
    /**
     * 0 is video, 1 is audio and 2 is profile, the same mapping restoreSelectedTab uses; set by
     * switchTab and saved in onStop and on exit.
     */
    private int currentTab = 0;

    /**
     * Only one timer is kept; cancelHistoryHideTimer drops the old one before a new one starts and
     * again on destroy.
     */
    private CountDownTimer historyHideTimer;


    /**
     * CLEAR_TOP removes activities above an existing MainActivity in the task instead of stacking
     * another copy on top.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * extras may be null; the splash screen passes null unless its image was clicked, and onCreate
     * hands a non-null bundle to AppUtils.handleExtras.
     */
    public static void startWithExtras(Context context, Bundle extras) {
        Intent intent = new Intent(context, MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK lets this start from a context that is not an activity. The scheme string is stored
     * under "PARAM_DATA", which handleIntentData reads back in onCreate or onNewIntent, and a null
     * model starts the screen without one.
     */
    public static void startFromPush(Context context, MiPushModel model) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (null != model) {
            intent.putExtra("PARAM_DATA", model.getScheme());
        }
        context.startActivity(intent);
    }

    /**
     * Switches to the profile tab. The tab listener is detached while check() runs, so switchTab
     * runs once and no click sound plays.
     */
    public void onEventMainThread(BackPressEvent event) {
        switchTab(profileFragment, videoFragment, audioFragment);
        tabGroup.setOnCheckedChangeListener(null);
        tabGroup.check(R.id.btn_phone_main_profile);
        setTabListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView because findViewById already returns the window's content
        // frame here, so the padding applies to whatever layout is set next.
        applyStatusBarPadding();


        setContentView(R.layout.activity_phone_main);
        // The matching b(this) call on the same object is made in onDestroy.
        a.a.a.c_2.a().a(this);

        if (savedInstanceState != null) {
            hideFragments();
        }

        // Order matters: restoreSelectedTab inside initFragments needs tabGroup from bindViews,
        // and the listener is attached only afterwards so the initial check() triggers neither
        // refresh() nor the click sound.
        bindViews();
        initFragments();
        setTabListener();


        // The prompt dialog appears only while a network is connected.
        if (AppUtils.isNetworkConnected(context)) {
            DialogUtils.showDialog(context,false, "发现新版本,是否开始升级？");
        }
        // The push scheme is handled first, then the extras bundle, which the splash screen fills
        // with "type", "appkey" and "link".
        handleIntentData(getIntent());
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            AppUtils.handleExtras(context, bundle);
        }
        //开启下载管理器
        DownloadManager.getInstance().start();
        // Prepared here for the tab click sound and released in onDestroy.
        SoundPlayer.init();
    }

    private void applyStatusBarPadding() {
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        // Looks the height up by its platform resource name; the two window flags let the layout
        // reach under the status bar, and this top padding keeps the content below it.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight =getResources().getDimensionPixelSize(resourceId);
        contentView.setPadding(0, statusBarHeight, 0, 0);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void bindViews() {
        tabGroup = (RadioGroup) findViewById(R.id.rgroup_main_phone_tab);
        historyStub = ((ViewStub) findViewById(R.id.play_history));
    }


    private void initFragments() {
        audioFragment = new AudioFragment();
        videoFragment = new VideoFragment();
        profileFragment = new ProfileFragment();
        // The fragments must exist before restoreSelectedTab passes them to switchTab.
        restoreSelectedTab();

        if (AppUtils.isNetworkConnected(context)) {
            showPlayHistory();
        }
    }

    private void restoreSelectedTab() {
        // The default comes from AppSettings. A "tabName" extra of "video", "audio" or "mine"
        // overrides it with 0, 1 or 2, and any other name keeps the saved value; for example, a
        // saved 1 with tabName "mine" gives 2 and the profile tab.
        int current = AppSettings.getInstance(context).getDefaultTab();
        String tabName = getIntent().getStringExtra("tabName");
        if (!TextUtils.isEmpty(tabName)) {
            if ("video".equals(tabName)) {
                current = 0;
            } else if ("audio".equals(tabName)) {
                current = 1;
            } else if ("mine".equals(tabName)) {
                current = 2;
            }
        }
        // A value outside 0 to 2 matches no branch, so no tab is checked and no fragment is shown;
        // check() runs while no listener is attached, which is why switchTab is called explicitly.
        if (current == 0) {
            tabGroup.check(R.id.btn_phone_main_video);
            switchTab(videoFragment, audioFragment, profileFragment);
        }
        if (current == 1) {
            tabGroup.check(R.id.btn_phone_main_audio);
            switchTab(audioFragment, videoFragment, profileFragment);
        }
        if (current == 2) {
            tabGroup.check(R.id.btn_phone_main_profile);
            switchTab(profileFragment, audioFragment, videoFragment);
        }
    }

    /**
     * All three cases play the same sound; only the video case calls refresh() before switching.
     */
    private void setTabListener() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btn_phone_main_video:
                        videoFragment.refresh();
                        switchTab(videoFragment, audioFragment, profileFragment);
                        SoundPlayer.play(R.raw.action);
                        break;
                    case R.id.btn_phone_main_audio:
                        switchTab(audioFragment, videoFragment, profileFragment);
                        SoundPlayer.play(R.raw.action);
                        break;
                    case R.id.btn_phone_main_profile:
                        switchTab(profileFragment, videoFragment, audioFragment);
                        SoundPlayer.play(R.raw.action);
                        break;
                }
            }
        });
    }

    /**
     * A fragment not yet added is first passed to ft.a with the container id. The two non-selected
     * fragments then go through ft.a and the selected one through ft.b, and shown.onTabSelected()
     * runs before the closing ft.b() call.
     */
    private void switchTab(BaseFragment shown, BaseFragment hidden, BaseFragment hiddenAnother) {
        try {
            System.gc();
        } catch (Exception e) {
        }

        FragmentTransaction ft = getSupportFragmentManager().a();
        if (!hidden.isAdded()) {
            ft.a(R.id.rlayout_main_phone_container, hidden);
        }
        ft.a(hidden);

        if (!hiddenAnother.isAdded()) {
            ft.a(R.id.rlayout_main_phone_container, hiddenAnother);
        }
        ft.a(hiddenAnother);

        if (!shown.isAdded()) {
            ft.a(R.id.rlayout_main_phone_container, shown);
        }
        ft.b(shown);

        shown.onTabSelected();
        ft.b();

        //切换tab，重置下全部 编辑标志
        a.a.a.c_2.a().c(new ActionEvent("ACTION_DELETE_CANCEL", -1, "VIDEO_AND_AUDIO"));


        // Every switch, the initial one included, records a tab-click count and a view event for
        // the shown tab, and new users get a second count under a separate key.
        if (shown == videoFragment) {
            currentTab = 0;
            FeedbackCounter.record(context, "PHONE_BOTTOM_TAB_CLICK_COUNTS", "BOTTOM_TAB_NAME",getResources().getString(R.string.baby_song_watch));
            EventTracker.track("video.home", "view");
            if (AppUtils.isNewUser()) {
                FeedbackCounter.record(context, "PHONE_NEWUSER_BOTTOM_TAB_CLICK_COUNTS", "BOTTOM_TAB_NAME",getResources().getString(R.string.baby_song_watch));
            }
        }
        if (shown == audioFragment) {
            currentTab = 1;

            FeedbackCounter.record(context, "PHONE_BOTTOM_TAB_CLICK_COUNTS", "BOTTOM_TAB_NAME",getResources().getString(R.string.baby_song_listen));
            EventTracker.track("audio.home", "view");
            if (AppUtils.isNewUser()) {
                FeedbackCounter.record(context, "PHONE_NEWUSER_BOTTOM_TAB_CLICK_COUNTS", "BOTTOM_TAB_NAME",getResources().getString(R.string.baby_song_listen));
            }
        }

        if (shown == profileFragment) {
            currentTab = 2;
            FeedbackCounter.record(context, "PHONE_BOTTOM_TAB_CLICK_COUNTS", "BOTTOM_TAB_NAME",getResources().getString(R.string.mine));
            EventTracker.track("mine", "view");

            if (AppUtils.isNewUser()) {
                FeedbackCounter.record(context, "PHONE_NEWUSER_BOTTOM_TAB_CLICK_COUNTS", "BOTTOM_TAB_NAME",getResources().getString(R.string.mine));
            }
        }

    }

    private void showPlayHistory() {
        List<VideoPlayHistoryInfo> videoPlayHistoryInfos = null;
        try {
            // ascending is false, so index 0 is the most recently saved entry; a SQLException
            // leaves the list null and no card is shown.
            videoPlayHistoryInfos = LocalDatabaseHelper.getHelper().getVideoPlayHistoryDAO().queryBuilder().orderBy
                    ("saveTime",
                            false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (videoPlayHistoryInfos != null && (!videoPlayHistoryInfos.isEmpty())) {
            VideoPlayHistoryInfo latest = null;
            try {
                latest = videoPlayHistoryInfos.get(0);
                String playlistJson = latest.getPlaylistInformation();
                int playLatestIndex = latest.getPlayIndex();
                String playlistName = latest.getPlaylistName();

                try {
                    // The saved JSON is tried first as a VideoModel list. Any exception here,
                    // including one thrown inside showHistoryCard, falls through to reading it as
                    // an Album, and failures there are ignored.
                    List<VideoModel> videoModels = JsonParser.parseList(playlistJson, VideoModel.class);
                    showHistoryCard(playLatestIndex, videoModels, playlistName);
                } catch (Exception e) {
                    try {
                        Album album = JsonUtils.fromJson(playlistJson, Album.class);
                        showHistoryFromAlbum(playLatestIndex, album, playlistName);
                    } catch (Exception e2) {

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }
    }

    private void showHistoryFromAlbum(int position, Album album, String playlistName) {
        // Shows the same card from the album's own video list.
        showHistoryCard(position, album.getVideoModels(), playlistName);
    }

    private void showHistoryCard(final int playLatestIndex, final List<VideoModel> videoModels, final String playlistName) {

        // playLatestIndex must lie inside videoModels; if get throws, the exception reaches
        // showPlayHistory's fallback before anything is inflated.
        String latestName = videoModels.get(playLatestIndex).getName();
        // A ViewStub can be inflated only once; this path is reached only from onCreate through
        // initFragments.
        historyStub.inflate();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) historyStub.getLayoutParams();
        // The margin is 90 dp converted to pixels by AppUtils.dpToPx, and the cast requires the
        // stub to sit in a RelativeLayout.
        params.topMargin = AppUtils.dpToPx(this, 90);

        historyText = (TextView) findViewById(R.id.tv_play_history);
        historyCloseButton = (ImageView) findViewById(R.id.iv_play_history_close);
        // append adds the video name after whatever text the layout already holds.
        historyText.append(latestName);

        historyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View listener) {
                hideHistoryCard();
                // Hides the card and opens the player on the saved playlist at the saved index.
                VideoPlayerLauncher.launch(context, videoModels, 0, true, playLatestIndex, playlistName, VideoModel
                        .Type
                        .PLAYLIST, 7);
            }
        });

        historyCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View listener) {
                hideHistoryCard();
            }
        });

        // Any earlier timer is cancelled first so only one countdown is live.
        cancelHistoryHideTimer();
        startHistoryHideTimer();

    }

    /**
     * Used on restore in onCreate and again in onDestroy; the null checks let it run before
     * initFragments has created the fragments.
     */
    private void hideFragments() {
        FragmentTransaction ft = getSupportFragmentManager().a();
        if (audioFragment != null) {
            ft.c(audioFragment);
        }
        if (videoFragment != null) {
            ft.c(videoFragment);
        }
        if (profileFragment != null) {
            ft.c(profileFragment);
        }
        ft.b();
    }

    /**
     * Called by the text click, the close button and the timer; repeating it only reapplies the
     * same settings, so a timer finish after a close changes nothing.
     */
    private void hideHistoryCard() {
        historyText.setClickable(false);
        historyText.setLongClickable(false);
        historyText.setVisibility(View.GONE);
        historyCloseButton.setClickable(false);
        historyCloseButton.setLongClickable(false);
        historyCloseButton.setVisibility(View.GONE);
        historyStub.setVisibility(View.GONE);
    }

    private void handleIntentData(Intent intent) {
        try {
            // The scheme arrives as a String extra from startFromPush; missing or empty data is
            // skipped, and a value of another type is caught and printed.
            String data = (String) intent.getSerializableExtra("PARAM_DATA");
            if (!TextUtils.isEmpty(data)) {
                AppUtils.handleScheme(context, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startHistoryHideTimer() {
        // Five seconds in total with one-second ticks; the ticks do nothing, and only onFinish
        // hides the card.
        this.historyHideTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Log.e("TAG", "finish");
                hideHistoryCard();
            }
        };
        this.historyHideTimer.start();
    }

    private void cancelHistoryHideTimer() {
        if (this.historyHideTimer != null) {
            // Nulling the field lets a later call, such as the one from onDestroy, skip the
            // cancel.
            this.historyHideTimer.cancel();
            this.historyHideTimer = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the push scheme of a new intent is processed; the tab choice and the extras
        // handling in onCreate do not run again.
        handleIntentData(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        try {
            System.gc();
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Stores the 0/1/2 index that switchTab last set.
        AppSettings.getInstance(context).saveCurrentTab(currentTab);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Presses more than 2000 ms apart only show the hint and restart the window, while a press
        // within it exits. For example, after a hint at 10000 ms, a press at 11500 ms is 1500
        // apart and exits, but one at 12500 ms is 2500 apart and shows the hint again.
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime > 2 * 1000) {
            lastBackPressTime = now;
            AppUtils.showToast(context, getString(R.string.exit_hint),Toast.LENGTH_SHORT);
        } else {
            handleBackExit();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the a(this) call from onCreate. Cancelling the timer keeps onFinish from touching
        // the card after destroy, and SoundPlayer is released after its init in onCreate.
        a.a.a.c_2.a().b(this);
        hideFragments();
        cancelHistoryHideTimer();
        SoundPlayer.release();
        super.onDestroy();
    }

    private void handleBackExit() {
        // Exit state and tab are saved before finish(); the current audio is cleared only when
        // nothing is playing, and the player is released either way.
        AppSettings.getInstance(context).setExitState(12);
        AppSettings.getInstance(context).saveCurrentTab(currentTab);
        AudioPlayerManager audioPlayerManager = AudioPlayerManager.getInstance();
        if (!audioPlayerManager.isPlaying()) {
            audioPlayerManager.setCurrentAudio((AudioModel)null);
        }
        audioPlayerManager.release();
        // The work below continues after finish(): each upload callback, or the direct
        // checkBeforeExit call, decides later whether to end the process.
        finish();
        // 退出前判断是否满足上传logs的条件
        boolean isUploading = false;
        List<PlayReport> reports = AppSettings.getInstance(this).getVideoPlayReports();
        // When PlayReport.checkReports rejects the video reports, they are cleared and the exit
        // check runs at once, so audio reports and stay durations are not sent on this path.
        if (!PlayReport.checkReports(reports)) {
            AppSettings.getInstance(getApplication()).clearVideoPlayReports();
            checkBeforeExit();
        } else {
            if (reports != null && reports.size() > 0) {
                isUploading = true;
                // On success the video reports are cleared and the exit check runs one second
                // later; on failure the process exits at once and the reports are not cleared.
                ServerApi.uploadPlayRecord(reports, this::scheduleExitCheckA, MainActivity::exitOnErrorAlt);
            }
            reports = AppSettings.getInstance(this).getAudioPlayReports();
            if (reports != null && reports.size() > 0) {
                isUploading = true;
                // Audio reports follow the same pattern and have their own clear on success.
                ServerApi.uploadPlayRecordAudio(reports, this::scheduleExitCheckB, MainActivity::exitOnError);
            }
            List<StayDuration> list = AppSettings.getInstance(this).getStayDurations();
            if (list != null && list.size() > 0) {
                List<StayDuration> allList = new ArrayList<>();
                List<Object> statList = new ArrayList<>();
                // "home_item" entries get clear() called and are uploaded as JSON with the user
                // id, while every other entry adds only its distribution value to the stat upload.
                // isUploading becomes true whenever stay durations exist, and each callback later
                // calls checkBeforeExit.
                for (StayDuration stayDuration : list) {
                    if ("home_item".equals(stayDuration.getSource())) {
                        stayDuration.clear();
                        allList.add(stayDuration);
                    } else {
                        statList.add(stayDuration.getDistriutionEfficiency());
                    }
                }
                if (allList.size() > 0) {
                    RetrofitAdapter.getInstance().create(VideoAPI.class).uploadStayDurationReport(ConfigManager.getInstance().getString(ConfigManager.KEY_USER_ID), JsonUtils.toJson(allList)).enqueue(new StayDurationCallback(this));
                }
                if (statList.size() > 0) {
                    RetrofitAdapter.getInstance().create(VideoAPI.class).uploadStat(JsonUtils.toJson(statList)).enqueue(new StatCallback(this));
                }
                isUploading = true;
            }
            // An active PlayReportCollector also counts as pending; checkBeforeExit is then not
            // called from this method.
            if (PlayReportCollector.isCollecting()) {
                isUploading = true;
            }
            if (!isUploading) {
                checkBeforeExit();
            }
        }
    }

    private void scheduleExitCheckA(String content) {
        // Clears only the video reports, then waits one second on a Handler bound to the calling
        // thread before the exit check.
        AppSettings.getInstance(App.getAppContext()).clearVideoPlayReports();
        new Handler().postDelayed(this::runExitCheckA, 1000L);
    }

    final void runExitCheckA() {
        checkBeforeExit();
    }

    /**
     * Used for the audio upload: any error ends the process at once, without the cache or audio
     * service checks in checkBeforeExit.
     */
    static void exitOnError(com.android.volley.b.f error) {
        System.exit(0);
    }

    private void scheduleExitCheckB(String content) {
        // Clears only the audio reports, then runs the exit check one second later.
        AppSettings.getInstance(App.getAppContext()).clearAudioPlayReports();
        new Handler().postDelayed(this::runExitCheckB, 1000L);
    }

    final void runExitCheckB() {
        checkBeforeExit();
    }

    /**
     * Used for the video upload: an error ends the process at once, skipping the checks in
     * checkBeforeExit.
     */
    private static void exitOnErrorAlt(com.android.volley.b.f error) {
        System.exit(0);
    }


    /**
     * May run several times, once per finished upload. The process stays alive when a network is
     * connected and CacheTaskManager reports pending tasks, or when the audio service setting
     * is on and the service runs. Otherwise System.exit(0) ends it.
     */
    final void checkBeforeExit() {
        if (AppUtils.isNetworkConnected(App.getAppContext()) && CacheTaskManager.getInstance().hasPendingTasks()) {
            Log.e("####", "有未完成的缓存任务,继续下载");
        } else {
            if (ConfigManager.getInstance().getBoolean(ConfigManager.KEY_AUDIO_SERVICE) && AppUtils.isAudioServiceRunning()) {
                Log.e("####", "音频Service Running");// 如果音频服务是开启状态，并且音频Service正在运行中 不 kill APP
            } else {
                Log.e("####", "关闭App");
                System.exit(0);
            }

        }
    }

    @Override
    public String getTabName() {
        // Returns the same names restoreSelectedTab accepts in the "tabName" extra; when no button
        // is checked, or another id is, the base class decides.
        switch (tabGroup.getCheckedRadioButtonId()) {
            case R.id.btn_phone_main_video:
                return "video";
            case R.id.btn_phone_main_audio:
                return "audio";
            case R.id.btn_phone_main_profile:
                return "mine";
            default:
                return super.getTabName();
        }
    }

}
