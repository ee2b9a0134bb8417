/*
 * Renders one video tile in a two-per-row grid and handles taps on the tile and on its download
 * badge. bindVideo fills the title, cover and badge from a VideoModel, stores its id in videoId,
 * and attaches both click listeners. onEventMainThread later updates the badge and percent text,
 * but only for events whose videoId matches. Tapping the tile records the click, may show a rating
 * prompt, and otherwise opens the player behind network checks and a parent-confirmation dialog on
 * mobile data. Tapping the badge resolves a download URL or play info and queues a task with
 * CacheTaskManager.
 */
package com.lorvevia.ergedd.ui.phone.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.AppSettings;
import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.api.ApiErrorMessage;
import com.lorvevia.ergedd.api.BaseApiListener;
import com.lorvevia.ergedd.api.RetrofitAdapter;
import com.lorvevia.ergedd.api.VideoAPI;
import com.lorvevia.ergedd.download.CacheTaskManager;
import com.lorvevia.ergedd.download.DownloadManager;
import com.lorvevia.ergedd.download.DownloadTask;
import com.lorvevia.ergedd.event.BackPressEvent;
import com.lorvevia.ergedd.event.DownloadProgressEvent;
import com.lorvevia.ergedd.data.LocalDatabaseHelper;
import com.lorvevia.ergedd.data.video.PlayInfo;
import com.lorvevia.ergedd.data.video.VideoClickInfo;
import com.lorvevia.ergedd.data.video.VideoDownloadInfo;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.DownloadInfoFactory;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.util.ImageLoader;
import com.lorvevia.ergedd.util.SoundPlayer;
import com.lorvevia.ergedd.model.video.VideoModel;
import com.lorvevia.ergedd.ui.phone.player.VideoPlayerActivityV2;
import com.lorvevia.ergedd.ui.phone.player.VideoPlayerLauncher;
import com.lorvevia.ergedd.ui.phone.player.VideoPlayerTask;
import com.lorvevia.ergedd.ui.phone.player.VideoPlayerTaskListener;
import com.lorvevia.ergedd.view.ChooseDialog;
import com.lorvevia.ergedd.view.UnlockDialog;
import com.lorvevia.ergedd.view.dialog.CommonDialogBuilder;

import java.util.HashMap;
import java.util.List;

public class VideoCollectionItemView extends RelativeLayout {
    /**
     * Set by the view binder in initView; the binder's unbind nulls all four again.
     */
    @Bind(R.id.img_item_video_image)
    public RoundedImageView mSongImage;
    @Bind(R.id.img_item_video_download)
    public ImageView mVideoDownloadImage;
    @Bind(R.id.tv_item_video_name)
    public TextView mVideoNameTxt;
    @Bind(R.id.progress_text)
    public TextView mProgressText;
    /**
     * Id of the bound video, 0 before the first bindVideo; onEventMainThread ignores events for
     * any other id, so a reused view never shows another video's progress.
     */
    public int videoId;

    /**
     * Category passed as the first argument to the EventTracker click calls and the rating-prompt
     * call.
     */
    private String sourceTag = "recommended";

    public VideoCollectionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public VideoCollectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public VideoCollectionItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * Shared by all three constructors: inflates the item layout into this view, binds the fields,
     * then sizes the cover image.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_collection_item_small_item, this);
        ButterKnife.bind(this);
        float radius = AppUtils.dpToPx(5);
        // Rounds only the top-left and top-right corners, by 5dp each.
        mSongImage.setCornerRadius(
                radius, radius, 0, 0
        );
        // Two items per row, 16:9 images
        int availableWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(30);
        int imageWidth = availableWidth / 2;
        int imageHeight = imageWidth * 9 / 16;
        // When the layout already supplies params only the height changes; otherwise new params
        // fill the parent's width.
        if (mSongImage.getLayoutParams() != null) {
            mSongImage.getLayoutParams().height = imageHeight;
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
            mSongImage.setLayoutParams(lp);
        }

    }

    public void onEventMainThread(DownloadProgressEvent event) {

        if (event.videoId == videoId) {
            // current >= total shows the transparent badge (done), a non-negative current the base
            // download icon, and a negative current the waiting icon.
            mVideoDownloadImage.setImageResource(event.current >= event.total ? R.drawable.transparent0 : (event.current >= 0 ? R.drawable.video_icon_download_base : R.drawable.video_icon_download_waiting));
            // A percent is computed only while 0 <= current < total; e.g. current 30 of total 120
            // gives 25%, while finished or negative values give 0, which hides the text.
            int percent = event.current < event.total && event.current >= 0 ? (int) (event.current * 100.0 / event.total) : 0;
            mProgressText.setText(percent + "%");
            mProgressText.setVisibility(percent <= 0 || percent == 100 ? GONE : VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with b(this) in onDetachedFromWindow, so a view attached and detached repeatedly
        // makes matching calls each time.
        a.a.a.c_2.a().a(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        a.a.a.c_2.a().b(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void finalize() throws Throwable {
        a.a.a.c_2.a().b(this);
        super.finalize();
    }

    /**
     * A null model hides the tile with INVISIBLE rather than GONE, so it still holds its grid
     * slot. Otherwise every field and both listeners are reset, since a reused view keeps state
     * from its previous video.
     */
    public void bindVideo(final VideoModel videoModel, final int position) {
        if (videoModel == null) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            videoId = videoModel.getId();
            final String pname = String.valueOf(videoModel.getName());
            mVideoNameTxt.setText(pname);
            // Clears any percent left from a previous video; onEventMainThread refills it.
            mProgressText.setText("");
            VideoDownloadInfo item = LocalDatabaseHelper.getHelper().getDownloadVideosDAO().queryForId(videoModel.getId());

            // Computed once per bind and captured by the item click listener, so a download that
            // finishes after binding is not seen by onItemClick until the next bindVideo.
            final boolean is_finished = item != null && item.is_finished();


            if (is_finished) {
                mVideoDownloadImage.setImageResource(R.drawable.transparent0);
            } else {
                // onDownloadClick sets the model's download URL to the queued one, which is the
                // URL checked here when the tile is bound again.
                if (CacheTaskManager.getInstance().containsUrl(videoModel.getDownloadUrl())) {
                    mVideoDownloadImage.setImageResource(R.drawable.video_icon_download_waiting);
                } else {
                    mVideoDownloadImage.setImageResource(R.drawable.video_icon_download);
                }
            }
            // The tag holds the image URL already requested, so rebinding the same video skips a
            // reload.
            if (!videoModel.getImage().equals(mSongImage.getTag())) {
                mSongImage.setTag(videoModel.getImage());
                ImageLoader.load(videoModel.getImage(), mSongImage);
            }

            setOnClickListener(view -> onItemClick(videoModel, position, is_finished, view));

            mVideoDownloadImage.setOnClickListener(view -> onDownloadClick(videoModel, position, view));

        }

    }

    final void onItemClick(final VideoModel videoModel, int position, final boolean is_finished, View v) {

        // A click sound and a stored click record come first; a failed database write is only
        // printed and does not stop the click.
        SoundPlayer.play(R.raw.action);

        VideoClickInfo item = VideoClickInfo.createVideoClickInfo(videoModel);
        try {
            LocalDatabaseHelper.getHelper().getVideoClickInfoDAO().createOrUpdate(item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventTracker.track(sourceTag, "video.click", videoModel.getName(), position);
        // Now and then ask Wi-Fi users who have not rated yet to rate the app
        if (AppUtils.isWifiConnected(App.getAppContext()) && !AppSettings.getInstance(App.getAppContext()).hasRated()) {
            long playCount = AppSettings.getInstance(App.getAppContext()).getPlayCount();
            long currentTimeMillis = System.currentTimeMillis();
            // e.g. a play count of 55 qualifies but 50 or 52 does not, and the millisecond clock
            // being divisible by 7 adds about a one-in-seven chance. When the prompt shows, the
            // method returns and the player is not opened.
            if (playCount > 50 && playCount % 5 == 0 && currentTimeMillis % 7 == 0) {
                new ChooseDialog(getContext()).show();
                EventTracker.trackEvent("rating.indicator");
                EventTracker.track("rating.indicator", "view", sourceTag, 1L);
                return;
            }
        }

        if (AppUtils.canUseNetwork(App.getAppContext())) {
            // This hint is a toast only and does not block playback.
            if (!AppUtils.isWifiConnected(App.getAppContext()) && !is_finished) {
                AppUtils.showToast(App.getAppContext(), R.string.play_video_by_net_hint, Toast.LENGTH_SHORT);
            }
        }

        Runnable task = () -> openPlayer(videoModel);

        // With no usable network and no finished download, mobile data requires the parent dialog
        // before playing, and otherwise a BackPressEvent goes to c instead of playing; usable
        // networks or finished downloads play at once.
        if (!AppUtils.canUseNetwork(App.getAppContext()) && !is_finished) {
            if (AppUtils.isMobileNetwork(App.getAppContext())) {
                new UnlockDialog(getContext(), "请确认您是家长", "非 WiFi 播放将产生流量费用！", view -> runAfterPlayerReset(task, view)).show();
            } else {
                a.a.a.c_2.a().c(new BackPressEvent("视频"));
            }
        } else {
            task.run();
        }
    }

    static void runAfterPlayerReset(Runnable r, View v) {
        // Called before the task, so it has run by the time the player is launched from the unlock
        // dialog.
        VideoPlayerActivityV2.allowMobilePlayback();
        r.run();
    }

    final void openPlayer(VideoModel videoModel) {
        VideoPlayerLauncher.launch(getContext(), videoModel);
    }

    /**
     * Tracks the tap, then builds a task that queues a download; the checks at the end decide
     * whether the task runs directly, after a dialog, or not at all.
     */
    final void onDownloadClick(VideoModel videoModel, int position, View v) {
        final VideoModel model = videoModel;
        EventTracker.track(sourceTag, "video.download.click", model.getName(), position);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // skip if the video is already downloaded
                int videoId = model.getId();
                final LocalDatabaseHelper dbHelper = LocalDatabaseHelper.getHelper();
                HashMap<String, Object> queryArgs = new HashMap<String, Object>();
                // Unlike bindVideo, this re-queries at tap time and needs both the id and
                // is_finished true, so a partial record still lets the download go ahead.
                queryArgs.put("id", videoId);
                queryArgs.put("is_finished", true);
                List<VideoDownloadInfo> infoList = dbHelper.getDownloadVideosDAO().queryForFieldValues(queryArgs);
                boolean is_finished = infoList != null && infoList.size() > 0;
                if (is_finished) {
                    return;
                }

                // The task resolves where to fetch the video and reports through one of these
                // callbacks; cancel and failure do nothing here.
                new VideoPlayerTask(model, new VideoPlayerTaskListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onUrlResolved(VideoModel videoModel, String realUrl, String finalP2PId) {
                        // An empty URL queues nothing. The model's download URL changes before
                        // addTask, even if the task is rejected; the badge and DownloadManager
                        // start only when addTask returns true.
                        if (!TextUtils.isEmpty(realUrl)) {
                            DownloadTask download = DownloadInfoFactory.fromUrl(videoModel, realUrl);
                            model.setDownloadUrl(realUrl);

                            if (download != null && CacheTaskManager.getInstance().addTask(download)) {
                                mProgressText.setVisibility(GONE);
                                mVideoDownloadImage.setImageResource(R.drawable.video_icon_download_waiting);
                                DownloadManager.getInstance().startDownload();
                            }
                        }
                    }

                    @Override
                    public void onResolveFailed(VideoModel videoModel) {

                    }

                    @Override
                    public void onPlayInfoRequired(VideoModel videoModel, VideoPlayerTask.PlayState state) {
                        // Fetches play info asynchronously; a failure shows a toast only when it
                        // carries a non-empty message.
                        RetrofitAdapter.getInstance().create(VideoAPI.class).getPlayInfo(videoModel.getId()).enqueue(new BaseApiListener() {
                            @Override
                            protected void onApiSuccess(Object obj) {
                                PlayInfo info = (PlayInfo) obj;
                                handlePlayInfo(info);
                            }

                            @Override
                            protected void onApiFailure(ApiErrorMessage errorMessage) {
                                if (errorMessage != null && !TextUtils.isEmpty(errorMessage.getMessage())) {
                                    Toast.makeText(App.getAppContext(), errorMessage.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            protected void handlePlayInfo(PlayInfo info) {
                                // Needs at least one section; the first section's URL becomes the
                                // model's download URL, but only after addTask accepts the task.
                                if (info == null || info.getSections() == null || info.getSections().length <= 0) {
                                    return;
                                }

                                DownloadTask download = DownloadInfoFactory.fromPlayInfo(videoModel, info);
                                if (download != null && CacheTaskManager.getInstance().addTask(download)) {
                                    model.setDownloadUrl(info.getSections()[0].getUrl());
                                    mVideoDownloadImage.setImageResource(R.drawable.video_icon_download_waiting);
                                    mProgressText.setVisibility(GONE);
                                    DownloadManager.getInstance().startDownload();
                                }
                            }
                        });
                    }
                }).execute();
            }
        };
        // Usable network runs the task directly, mobile data needs the parent dialog, and an
        // unavailable network offers an offline dialog; if none of these checks is true, the tap
        // does nothing.
        if (AppUtils.canUseNetwork(App.getAppContext())) {
            SoundPlayer.play(R.raw.action);
            task.run();
        } else if (AppUtils.isMobileNetwork(App.getAppContext())) {
            SoundPlayer.play(R.raw.action);
            new UnlockDialog(getContext(), "请确认您是家长", "非 WiFi 缓存将产生流量费用！", view -> runWithMobileDataAllowed(task, view)).show();
        } else if (AppUtils.isNetworkUnavailable(App.getAppContext())) {
            new CommonDialogBuilder().setMessage("你的网络连接失败").setTitle("网络提示").setContentLayout(R.layout.dialog_content).setPositiveText("看离线").setNegativeText("取消").setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    a.a.a.c_2.a().c(new BackPressEvent("视频"));
                }
            }).setNegativeListener(null).build(VideoCollectionItemView.this.getContext()).show();
        }
    }

    static void runWithMobileDataAllowed(Runnable r, View v) {
        // Set before the task runs, so the flag is already on when the task adds its download.
        CacheTaskManager.getInstance().setMobileNetworkAllowed(true);
        r.run();
    }
}
