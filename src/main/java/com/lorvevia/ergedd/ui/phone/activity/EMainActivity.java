/*
 * Runs the phone main screen, which has three bottom tabs. Each tab is backed by its own fragment,
 * and only one tab's fragment is shown at a time. The last chosen tab index is saved across
 * launches. On creation it acts on an action code from the launch intent. On Wi‑Fi it also offers
 * a banner to resume the most recently saved playlist, and the banner hides itself after five
 * seconds. A second back press within two seconds stops audio and finishes the activity, then
 * uploads stored play and stay-duration reports. A pending-upload counter decides when System.exit
 * is finally called, while some upload failures exit at once.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.AppSettings;
import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.api.ApiErrorMessage;
import com.lorvevia.ergedd.api.BaseApiListener;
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
import com.lorvevia.ergedd.model.video.VideoModel;
import com.lorvevia.ergedd.model.video.VideoPlaylistsModel;
import com.lorvevia.ergedd.service.AudioPlayerService;
import com.lorvevia.ergedd.ui.base.BaseActivity;
import com.lorvevia.ergedd.ui.base.BaseFragment;
import com.lorvevia.ergedd.ui.phone.fragment.ECategoryFragment;
import com.lorvevia.ergedd.ui.phone.fragment.EVideoFragment;
import com.lorvevia.ergedd.ui.phone.fragment.ProfileDownloadAlbumFragment;
import com.lorvevia.ergedd.ui.phone.player.VideoPlayerLauncher;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.ConfigManager;
import com.lorvevia.ergedd.util.DialogUtils;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.util.JsonUtils;
import com.lorvevia.ergedd.util.SoundPlayer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EMainActivity extends BaseActivity {

    private RadioGroup tabGroup;
    private ViewStub historyStub;
    private TextView historyText;
    private ImageView historyCloseView;
    /**
     * Each tab shows one of these and hides the other two. All three are created anew in
     * initFragments, so they are null until then.
     */
    private BaseFragment categoryFragment, profileFragment, videoFragment;
    /**
     * Holds the countdown for the history banner. It is null when no countdown is pending, and
     * cancelHideTimer resets it to null.
     */
    private CountDownTimer hideTimer;

    /**
     * Starts at zero, so the first back press is always more than 2000 ms later and only shows the
     * exit hint.
     */
    private long lastBackPressTime = 0;
    /**
     * Set to 0 for video, 1 for category (audio) and 2 for profile by switchFragment. It is
     * written to AppSettings in onStop and on exit, and selectInitialTab reads it back on the next
     * launch.
     */
    private int selectedTabIndex = 0;
    /**
     * Raised once per upload request before it is sent and lowered by onUploadDone. The process
     * exits when the count reaches zero or below.
     */
    private int pendingUploads = 0;

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing instance in the task are
     * removed instead of stacking a new screen on top.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Switches to the profile tab. The listener is removed before check so onCheckedChanged does
     * not run switchFragment again and play the click sound a second time. It is reinstalled
     * afterwards.
     */
    public void onEventMainThread(BackPressEvent event) {
        switchFragment(profileFragment, videoFragment, categoryFragment);
        tabGroup.setOnCheckedChangeListener(null);
        tabGroup.check(R.id.btn_phone_main_profile);
        setupTabListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView. It pads the content root by the platform status bar height,
        // and the two window flags let the layout extend under the status bar.
        applyStatusBarPadding();
        setContentView(R.layout.activity_english_main);
        // Paired with the b(this) call on the same object in onDestroy.
        a.a.a.c_2.a().a(this);
        if (savedInstanceState != null) {
            detachFragments();
        }
        bindViews();
        initFragments();
        setupTabListener();
        // The update dialog is offered only when Wi‑Fi is connected.
        if (AppUtils.isWifiConnected(context)) {
            DialogUtils.showUpdateDialog(context, false, "发现新版本,是否开始升级？");
        }
        handleIntent(getIntent());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            AppUtils.handleIntentExtras(context, extras);
        }
        // Initialising with a null model when not yet initialised means later code, including
        // handleBackExit, finds the manager ready.
        AudioPlayerManager playerManager = AudioPlayerManager.getInstance();
        if (!playerManager.isInitialized()) {
            playerManager.init((AudioModel) null);
        }
        DownloadManager.getInstance().start();
    }

    private void applyStatusBarPadding() {
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
        viewGroup.setPadding(0, statusBarHeight, 0, 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void bindViews() {
        tabGroup = (RadioGroup) findViewById(R.id.rgroup_main_phone_tab);
        historyStub = (ViewStub) findViewById(R.id.play_history);
    }

    private void initFragments() {
        categoryFragment = new ECategoryFragment();
        videoFragment = new EVideoFragment();
        profileFragment = new ProfileDownloadAlbumFragment();
        // Runs before setupTabListener in onCreate, so the tabGroup.check calls here do not fire
        // the listener. The fragment is switched directly instead.
        selectInitialTab();
        // The resume banner is only looked up on Wi‑Fi.
        if (AppUtils.isWifiConnected(context)) {
            loadPlayHistory();
        }
    }

    private void selectInitialTab() {
        // The stored index is the default. A "tabName" extra overrides it: "video" gives 0,
        // "audio" gives 1, "mine" gives 2, and any other text keeps the stored value. Example:
        // stored 2 with tabName "audio" gives 1, so the audio button is checked and
        // categoryFragment is shown.
        int targetTab = AppSettings.getInstance(context).getMainTabIndex();
        String tabName = getIntent().getStringExtra("tabName");
        if (!TextUtils.isEmpty(tabName)) {
            if ("video".equals(tabName)) {
                targetTab = 0;
            } else if ("audio".equals(tabName)) {
                targetTab = 1;
            } else if ("mine".equals(tabName)) {
                targetTab = 2;
            }
        }

        // These are independent ifs. An index outside 0 to 2 matches none of them, so no button is
        // checked and no fragment is switched in.
        if (targetTab == 0) {
            tabGroup.check(R.id.btn_phone_main_video);
            switchFragment(videoFragment, categoryFragment, profileFragment);
        }
        if (targetTab == 1) {
            tabGroup.check(R.id.btn_phone_main_audio);
            switchFragment(categoryFragment, videoFragment, profileFragment);
        }
        if (targetTab == 2) {
            tabGroup.check(R.id.btn_phone_main_profile);
            switchFragment(profileFragment, categoryFragment, videoFragment);
        }
    }

    private void setupTabListener() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every case shows one fragment, hides the other two and plays the click sound.
                // getPageName maps the same three button ids to page names.
                switch (checkedId) {
                    case R.id.btn_phone_main_video:
                        videoFragment.j();
                        switchFragment(videoFragment, categoryFragment, profileFragment);
                        SoundPlayer.play(R.raw.action);
                        break;
                    case R.id.btn_phone_main_audio:
                        switchFragment(categoryFragment, videoFragment, profileFragment);
                        SoundPlayer.play(R.raw.action);
                        break;
                    case R.id.btn_phone_main_profile:
                        switchFragment(profileFragment, videoFragment, categoryFragment);
                        SoundPlayer.play(R.raw.action);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * For each of the three fragments whose f() is false, the container id is passed to
     * transaction.a. The two hidden fragments then go to a(fragment), the shown one goes to
     * b(fragment), and b() ends the transaction. After that the tab index and analytics are
     * updated by identity comparison with the fields.
     */
    private void switchFragment(BaseFragment showFragment, BaseFragment hideFragment1, BaseFragment hideFragment2) {
        try {
            System.gc();
        } catch (Exception error) {
            // ignored
        }
        FragmentTransaction transaction = e().a();
        if (!hideFragment1.f()) {
            transaction.a(R.id.rlayout_main_phone_container, hideFragment1);
        }
        transaction.a(hideFragment1);
        if (!hideFragment2.f()) {
            transaction.a(R.id.rlayout_main_phone_container, hideFragment2);
        }
        transaction.a(hideFragment2);
        if (!showFragment.f()) {
            transaction.a(R.id.rlayout_main_phone_container, showFragment);
        }
        transaction.b(showFragment);
        showFragment.J();
        transaction.b();
        // An ActionEvent with action ACTION_DELETE_CANCEL, value -1 and scope VIDEO_AND_AUDIO is
        // posted on every tab switch, including the first one.
        a.a.a.c_2.a().c(new ActionEvent("ACTION_DELETE_CANCEL", -1, "VIDEO_AND_AUDIO"));

        // Each tab records a general counter with its localized label and a tracker view. New
        // users also get a second, new-user counter with the same label.
        if (showFragment == videoFragment) {
            selectedTabIndex = 0;
            FeedbackCounter.onEvent(context, "PHONE_BOTTOM_TAB_CLICK_COUNTS", "BOTTOM_TAB_NAME", getResources().getString(R.string.baby_song_watch));
            EventTracker.track("recommended", "view");
            if (AppUtils.isNewUser()) {
                FeedbackCounter.onEvent(context, "PHONE_NEWUSER_BOTTOM_TAB_CLICK_COUNTS", "BOTTOM_TAB_NAME", getResources().getString(R.string.baby_song_watch));
            }
        }

        if (showFragment == categoryFragment) {
            selectedTabIndex = 1;
            FeedbackCounter.onEvent(context, "PHONE_BOTTOM_TAB_CLICK_COUNTS", "BOTTOM_TAB_NAME", getResources().getString(R.string.baby_song_listen));
            EventTracker.track("category", "view");
            if (AppUtils.isNewUser()) {
                FeedbackCounter.onEvent(context, "PHONE_NEWUSER_BOTTOM_TAB_CLICK_COUNTS", "BOTTOM_TAB_NAME", getResources().getString(R.string.baby_song_listen));
            }
        }

        if (showFragment == profileFragment) {
            selectedTabIndex = 2;
            FeedbackCounter.onEvent(context, "PHONE_BOTTOM_TAB_CLICK_COUNTS", "BOTTOM_TAB_NAME", getResources().getString(R.string.mine));
            EventTracker.track("downloaded", "view");
            if (AppUtils.isNewUser()) {
                FeedbackCounter.onEvent(context, "PHONE_NEWUSER_BOTTOM_TAB_CLICK_COUNTS", "BOTTOM_TAB_NAME", getResources().getString(R.string.mine));
            }
        }
    }

    /**
     * Reads every history row sorted by saveTime descending and uses only the first, the most
     * recent. An SQLException leaves the query null, and an empty table leaves it empty. In both
     * cases no banner is shown.
     */
    private void loadPlayHistory() {
        List<VideoPlayHistoryInfo> query = null;
        try {
            query = LocalDatabaseHelper
                    .getHelper()
                    .getVideoPlayHistoryDAO()
                    .queryBuilder()
                    .orderBy("saveTime", false)
                    .query();
        } catch (SQLException error) {
            error.printStackTrace();
        }

        if (query != null && !query.isEmpty()) {
            String playlistInformation;
            int playIndex;
            String name;
            try {
                // Any exception while reading the row's fields stops here without showing a
                // banner.
                VideoPlayHistoryInfo info = query.get(0);
                playlistInformation = info.getPlaylistInformation();
                playIndex = info.getPlayIndex();
                name = info.getPlaylistName();
            } catch (Exception error) {
                error.printStackTrace();
                return;
            }

            // The stored playlist is either a list of videos or an album
            try {
                // This catch also covers showPlayHistory. An exception thrown there, such as a
                // playIndex outside the list, sends control to the Album attempt as well. If both
                // attempts fail, the error is swallowed.
                List<VideoModel> models = JsonParser.parseList(playlistInformation, VideoModel.class);
                showPlayHistory(playIndex, models, name);
            } catch (Exception error) {
                try {
                    Album album = JsonUtils.fromJson(playlistInformation, Album.class);
                    showPlayHistoryAlbum(playIndex, album, name);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The album's video list is used with the same stored index.
     */
    private void showPlayHistoryAlbum(int index, Album album, String name) {
        int albumIndex = index;
        showPlayHistory(albumIndex, album.getVideoModels(), name);
    }

    /**
     * ViewStub.inflate works only once per stub. This method is reached at most once per onCreate,
     * through loadPlayHistory.
     */
    private void showPlayHistory(int index, final List<VideoModel> list, final String name) {
        historyStub.inflate();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) historyStub.getLayoutParams();
        // The top margin is 48 dp converted to pixels by AppUtils.dpToPx.
        params.topMargin = AppUtils.dpToPx(this, 48);
        historyText = (TextView) findViewById(R.id.tv_play_history);
        historyCloseView = (ImageView) findViewById(R.id.iv_play_history_close);
        // The video name is appended to whatever text the layout already has. The index must be
        // inside the list, or get throws.
        historyText.append(list.get(index).getName());
        final int videoIndex = index;
        historyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePlayHistory();
                // Opens the player on the saved list and name, starting at the stored index.
                VideoPlayerLauncher.launch(context, list, 0, true, videoIndex, name, VideoModel.Type.PLAYLIST, 7);
            }
        });

        historyCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePlayHistory();
            }
        });
        // The old countdown is cancelled before a new one starts, so only one timer can call
        // hidePlayHistory.
        cancelHideTimer();
        startHideTimer();
    }

    /**
     * Passes each non-null fragment to transaction.c and ends with b(). The null checks matter
     * because the fields stay null until initFragments runs.
     */
    private void detachFragments() {
        FragmentTransaction transaction = e().a();
        if (categoryFragment != null) {
            transaction.c(categoryFragment);
        }
        if (videoFragment != null) {
            transaction.c(videoFragment);
        }
        if (profileFragment != null) {
            transaction.c(profileFragment);
        }
        transaction.b();
    }

    /**
     * Also called by the timer after a click has already hidden the banner. Repeating the call
     * only sets the same states again.
     */
    private void hidePlayHistory() {
        historyText.setClickable(false);
        historyText.setLongClickable(false);
        historyText.setVisibility(View.GONE);
        historyCloseView.setClickable(false);
        historyCloseView.setLongClickable(false);
        historyCloseView.setVisibility(View.GONE);
        historyStub.setVisibility(View.GONE);
    }

    /**
     * PARAM_ACTION 0 opens a playlist screen and 1 plays a single video. A missing extra gives -1
     * and does nothing. A wrong PARAM_DATA type or null data throws inside the try and is only
     * printed.
     */
    private void handleIntent(Intent intent) {
        try {
            switch (intent.getIntExtra("PARAM_ACTION", -1)) {
                case 0:
                    openPlaylist((VideoPlaylistsModel) intent.getSerializableExtra("PARAM_DATA"));
                    break;
                case 1:
                    playVideo((VideoModel) intent.getSerializableExtra("PARAM_DATA"));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The single video is wrapped in a one-element list and played from index 0.
     */
    private void playVideo(VideoModel model) {
        List<VideoModel> list = new ArrayList<VideoModel>();
        list.add(model);
        VideoPlayerLauncher.launch(context, list, -1, true, 0, "小米推送", VideoModel.Type.PLAYLIST, 8);
    }

    private void openPlaylist(VideoPlaylistsModel model) {
        VideoPlayListActivity.start(context, model.getId(), model.getName(), model.getImage(), model.getCount());
    }

    /**
     * Runs for 5000 ms with a 1000 ms tick. onTick does nothing, and only onFinish hides the
     * banner.
     */
    private void startHideTimer() {
        hideTimer = new CountDownTimer(5000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Log.e("TAG", "finish");
                hidePlayHistory();
            }
        };
        hideTimer.start();
    }

    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only PARAM_ACTION is read from the new intent. The tabName extra is only read in
        // selectInitialTab during creation.
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * The body is empty and super is not called, so the base class's restore step does not run
     * here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle outState) {
    }

    /**
     * The body is empty and super is not called, so nothing is written to outState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        try {
            System.gc();
        } catch (Exception error) {
            // ignore failure
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // The tab is saved on every stop, so the next launch opens on the same tab.
        AppSettings.getInstance(context).setMainTabIndex(selectedTabIndex);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Example: presses at t and t+1500 ms exit. Presses at t and t+2500 ms show the hint again
        // and reset the reference time.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000L) {
            lastBackPressTime = currentTime;
            AppUtils.showToast(context, getString(R.string.exit_hint), 0);
        } else {
            handleBackExit();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so its onFinish cannot touch the banner views after destruction.
        a.a.a.c_2.a().b(this);
        detachFragments();
        cancelHideTimer();
        SoundPlayer.release();
        super.onDestroy();
    }

    // Uploads pending reports before the process is terminated
    private void handleBackExit() {
        // Stores exit flag value 12 and the current tab before playback is torn down.
        AppSettings.getInstance(context).setExitFlag(12);
        AppSettings.getInstance(context).setMainTabIndex(selectedTabIndex);
        // Initialising first means release always acts on an initialised manager.
        AudioPlayerManager playerManager = AudioPlayerManager.getInstance();
        if (!playerManager.isInitialized()) {
            playerManager.init((AudioModel) null);
        }
        playerManager.release();
        AudioPlayerService.stopPlayback(context);
        // The activity finishes before any upload starts. The process itself ends later, through
        // exitOrWaitForCache or a failure callback.
        finish();
        boolean needWait = false;
        List list = AppSettings.getInstance(this).getPlayReports();
        // If the stored play reports fail checkReports, they are cleared and the method returns.
        // Audio reports and stay durations are then not uploaded in this run.
        if (!PlayReport.checkReports(list)) {
            AppSettings.getInstance(getApplication()).clearPlayReports();
            exitOrWaitForCache();
            return;
        }

        // Example: video reports, audio reports and both kinds of duration give a count of 4. The
        // fourth onUploadDone brings it to 0 and leads to exitOrWaitForCache.
        if (list != null && list.size() > 0) {
            pendingUploads++;
            // On success the play reports are cleared and the count is lowered after 1 s. On error
            // exitProcessOnError ends the process at once.
            ServerApi.uploadPlayRecord(list,
                    this::clearCacheThenFinish,
                    EMainActivity::exitProcessOnError);
            needWait = true;
        }

        List listAudio = AppSettings.getInstance(this).getAudioPlayReports();
        if (listAudio != null && listAudio.size() > 0) {
            pendingUploads++;
            // On success the audio reports are cleared before the delayed count decrement. On
            // error exitProcess ends the process.
            ServerApi.uploadPlayRecordAudio(listAudio,
                    this::clearCacheThenRestart,
                    EMainActivity::exitProcess);
            needWait = true;
        }

        List<StayDuration> durations = AppSettings.getInstance(this).getStayDurations();
        if (durations != null && durations.size() > 0) {
            ArrayList<StayDuration> durationList = new ArrayList<StayDuration>();
            ArrayList<String> jsonList = new ArrayList<String>();
            // Durations from "home_item" are cleared with clear() and sent together as one JSON
            // array. Every other duration contributes its getDistriutionEfficiency string to a
            // separate stat upload.
            for (StayDuration duration : durations) {
                if ("home_item".equals(duration.getSource())) {
                    duration.clear();
                    durationList.add(duration);
                } else {
                    String json = duration.getDistriutionEfficiency();
                    jsonList.add(json);
                }
            }

            if (durationList.size() > 0) {
                pendingUploads++;
                RetrofitAdapter.getInstance()
                        .create(VideoAPI.class)
                        .uploadStayDurationReport(ConfigManager.getInstance().getValue(ConfigManager.KEY_STAY_DURATION),
                                JsonUtils.toJson(durationList))
                        .enqueue(new BaseApiListener<Void>() {
                            @Override
                            protected void onApiSuccess(Void result) {
                                // A successful duration upload sets the stat flag to true, and a
                                // successful stat upload sets it to false. Both lower the count
                                // after a 1000 ms delay.
                                AppSettings.getInstance(App.getContext()).setStatFlag(true);
                                new Handler().postDelayed(() -> onUploadDone(), 1000);
                            }

                            @Override
                            protected void onApiFailure(ApiErrorMessage error) {
                                System.exit(0);
                            }
                        });
            }

            if (jsonList.size() > 0) {
                pendingUploads++;
                RetrofitAdapter.getInstance()
                        .create(VideoAPI.class)
                        .uploadStat(JsonUtils.toJson(jsonList))
                        .enqueue(new BaseApiListener<Void>() {
                            @Override
                            protected void onApiSuccess(Void result) {
                                AppSettings.getInstance(App.getContext()).setStatFlag(false);
                                new Handler().postDelayed(() -> onUploadDone(), 1000);
                            }

                            @Override
                            protected void onApiFailure(ApiErrorMessage error) {
                                // On failure the stat flag is set to false only when Wi‑Fi or
                                // mobile data is connected. The count is lowered at once, without
                                // the delay.
                                if (AppUtils.isWifiConnected(App.getContext()) || AppUtils.isMobileConnected(App.getContext())) {
                                    AppSettings.getInstance(App.getContext()).setStatFlag(false);
                                }
                                onUploadDone();
                            }
                        });
            }
            // A non-empty duration list always puts each entry into one of the two lists, so at
            // least one request is sent here.
            needWait = true;
        }

        // With nothing sent, the cache check and exit happen right away.
        if (!needWait) {
            exitOrWaitForCache();
        }
    }

    /**
     * Clears the stored play reports, then after 1000 ms lowers the pending count through
     * finishAfterUpload.
     */
    private void clearCacheThenFinish(String classJson) {
        AppSettings.getInstance(App.getContext()).clearPlayReports();
        new Handler().postDelayed(this::finishAfterUpload, 1000);
    }

    /**
     * Used only as a method reference target, and delegates to onUploadDone.
     */
    final void finishAfterUpload() {
        onUploadDone();
    }

    /**
     * Uses <= 0 rather than == 0, so extra decrements still reach the exit check.
     */
    private void onUploadDone() {
        pendingUploads--;
        if (pendingUploads <= 0) {
            exitOrWaitForCache();
        }
    }

    /**
     * The Volley error callback for the audio report upload.
     */
    static void exitProcess(com.android.volley.b.f volleyError) {
        System.exit(0);
    }

    private void clearCacheThenRestart(String classJson) {
        AppSettings.getInstance(App.getContext()).clearAudioPlayReports();
        new Handler().postDelayed(this::finishAfterStat, 1000);
    }

    /**
     * Reached 1000 ms after the audio reports are cleared.
     */
    final void finishAfterStat() {
        onUploadDone();
    }

    private static void exitProcessOnError(com.android.volley.b.f volleyError) {
        System.exit(0);
    }

    /**
     * On Wi‑Fi with unfinished cache tasks, the process is left running after the activity has
     * finished. Otherwise it ends with System.exit(0).
     */
    final void exitOrWaitForCache() {
        if (AppUtils.isWifiConnected(App.getContext()) && !CacheTaskManager.getInstance().isAllFinished()) {
            Log.e("####", "有未完成的缓存任务,继续下载");
        } else {
            Log.e("####", "关闭App");
            System.exit(0);
        }
    }

    @Override
    public String getPageName() {
        // Returns the same names that selectInitialTab accepts in the tabName extra. If no button
        // is checked, the base class's name is used.
        switch (tabGroup.getCheckedRadioButtonId()) {
            case R.id.btn_phone_main_video:
                return "video";
            case R.id.btn_phone_main_audio:
                return "audio";
            case R.id.btn_phone_main_profile:
                return "mine";
        }
        return super.getPageName();
    }
}
