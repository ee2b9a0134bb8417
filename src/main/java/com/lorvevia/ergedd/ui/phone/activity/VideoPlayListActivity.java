/*
 * Shows the videos of one playlist, chosen by an integer id, as a paged vertical list. onCreate
 * reads the id and name from the intent, builds the adapter at once and requests the first page.
 * Further pages of 20 are requested through ServerApi as the user scrolls near the end. Replies
 * pass through parseVideos; request errors and parse failures both end in onLoadError. isLoading
 * and noMoreData keep scroll events from sending overlapping or needless requests.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.api.ServerApi;
import com.lorvevia.ergedd.event.BackPressEvent;
import com.lorvevia.ergedd.helper.FeedbackCounter;
import com.lorvevia.ergedd.helper.JsonParser;
import com.lorvevia.ergedd.data.APIError;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.util.JsonUtils;
import com.lorvevia.ergedd.model.video.VideoModel;
import com.lorvevia.ergedd.model.video.parse.VideosBootModel;
import com.lorvevia.ergedd.ui.base.BaseActivity;
import com.lorvevia.ergedd.ui.base.BaseVideoAdapter;
import com.lorvevia.ergedd.ui.phone.adapter.DownloadAdapter;

import java.util.List;

public class VideoPlayListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ImageView errorImage;
    private ProgressBar loadingBar;

    private BaseVideoAdapter adapter;
    private LinearLayoutManager layoutManager;
    private boolean noMoreData = false;
    private boolean isLoading = false;

    private int playlistId;
    private String playlistName;
    private String pageSource = "video.playlist";
    /**
     * Used both as the request's error callback and by parseVideos for replies it cannot parse, so
     * both failures are handled the same way.
     */
    private com.android.volley.j.a_2 successErrorListener = this::onLoadError;

    /**
     * Problems reading the error body are only printed. showError runs only when no videos are
     * loaded yet, so a failed later page keeps the list visible.
     */
    private void onLoadError(final com.android.volley.b.f error) {
        try {
            // Reset before anything that can throw, so a later scroll can retry after any failure.
            isLoading = false;
            APIError apiError = JsonUtils.fromJson(new String(error.a().b, "utf-8"), APIError.class);
            showApiError(apiError);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (adapter.getDataCount() == 0) {
            showError();
        }
    }

    /**
     * 启动VideoPlayListActivity
     */
    public static void start(Context activity, int listId, String listName, String listImage, int videoCount) {
        if (activity != null) {
            Intent intent = new Intent(activity, VideoPlayListActivity.class);
            intent.putExtra("SONG_LIST_ID", listId);
            intent.putExtra("SONG_LIST_NAME", listName);
            intent.putExtra("SONG_LIST_IMAGE", listImage);
            intent.putExtra("SONG_LIST_COUNT", videoCount);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(activity instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a.a.a.c_2.a().a(this);
        setContentView(R.layout.activity_play_list);
        initViews();
        // Must precede loadVideos, which reads playlistId and the adapter set up there.
        loadArguments();
        loadVideos();

        EventTracker.logPageView(pageSource);
        EventTracker.logEvent(pageSource, "view", playlistName, 1);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rview_phone_playlist_list);
        errorImage = (ImageView) findViewById(R.id.img_network_error_default);
        loadingBar = (ProgressBar) findViewById(R.id.pbar_network_error_loading);
    }

    private void loadArguments() {
        // Defaults to -1 when the SONG_LIST_ID extra is missing.
        playlistId = getIntent().getIntExtra("SONG_LIST_ID", -1);
        playlistName = getIntent().getStringExtra("SONG_LIST_NAME");

        // A playlistId string extra, if present, overrides the int extra: "42" gives 42, while an
        // unparsable value is printed and the earlier id kept.
        String pid = getIntent().getStringExtra("playlistId");
        if (!TextUtils.isEmpty(pid)) {
            try {
                playlistId = Integer.parseInt(pid);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }

        setHeaderVisible(true);
        setTitleText(playlistName);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Built here, before any reply, so the scroll listener and onResume can use it at once.
        adapter = new DownloadAdapter(context, playlistName, playlistId);
        adapter.setPageName(pageSource);
        adapter.setViewType(4);
        recyclerView.setAdapter(adapter);

        FeedbackCounter.increment(context, "PHONE_VIDEO_PLAYLIST_COUNTS", "VIDEO_PLAYLIST_NAME", playlistName);
        if (AppUtils.isNewUser()) {
            FeedbackCounter.increment(context, "PHONE_NEWUSER_VIDEO_PLAYLIST_COUNTS", "VIDEO_PLAYLIST_NAME", playlistName);
        }

        recyclerView.a(new RecyclerView.m() {
            @Override
            public void a(RecyclerView recyclerView, int newState) {
                super.a(recyclerView, newState);
            }

            @Override
            public void a(RecyclerView recyclerView, int dx, int dy) {
                super.a(recyclerView, dx, dy);
                if (adapter.getDataCount() != 0) {
                    int firstVisibleItem = layoutManager.m();
                    int lastVisibleItem = layoutManager.D();
                    if (!noMoreData && !isLoading) {
                        // The next page loads when the rows on screen reach to within two of the
                        // loaded count. Example: with 20 loaded, firstVisibleItem 12 and 7
                        // children, 19 >= 18 triggers a request.
                        if (firstVisibleItem + recyclerView.getChildCount() >= adapter.getDataCount() - 2) {
                            if (dy > 0)
                                loadVideos();
                        }
                    }
                }
            }
        });
    }

    private void loadVideos() {
        isLoading = true;
        // The offset is the loaded count, so the third request asks for 20 starting at 40.
        ServerApi.requestAllVideosByListId(playlistId, adapter.getDataCount(), 20,
                this::parseVideos, successErrorListener);
    }

    private void parseVideos(final String jsonData) {
        try {
            isLoading = false;
            VideosBootModel result = JsonParser.parse(jsonData, VideosBootModel.class);
            List<VideoModel> videos = result.getRecord().getVideos();
            // Fewer than 20 videos ends paging for good, since noMoreData is never reset.
            if (videos == null || videos.size() == 0 || videos.size() < 20) {
                noMoreData = true;
            }
            // Unlike the album screen, an empty first page still goes to showList, showing the
            // list with no rows instead of the error image.
            if (adapter.getDataCount() == 0) {
                showList(videos);
            } else {
                appendList(videos);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                // A parse failure goes to successErrorListener, so it resets loading and shows the
                // error image on an empty list just as a failed request does.
                successErrorListener.a(new com.android.volley.b.f(new com.android.volley.g(jsonData.getBytes("utf-8"), 0L), ex));
            } catch (Exception ignore2) {
                ignore2.printStackTrace();
            }
        }
    }

    private void showList(List<VideoModel> videos) {
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setVideos(videos);

        errorImage.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        ((ViewGroup)loadingBar.getParent()).setVisibility(View.GONE);
    }

    private void appendList(List<VideoModel> videos) {
        adapter.addVideos(videos);
    }


    /**
     * Shows only the error image, hiding the list and the whole loading area.
     */
    private void showError() {
        errorImage.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        ((ViewGroup) loadingBar.getParent()).setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the adapter on every return to the screen; onCreate has always built it by
        // then.
        adapter.refreshState();
    }

    @Override
    protected void onDestroy() {
        // Paired with the a(this) call on the same object in onCreate.
        a.a.a.c_2.a().b(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onEventMainThread(BackPressEvent event) {
        VideoPlayListActivity.this.onBackPressed();
    }

    @Override
    public String getPageName() {
        // The playlist name from the intent, which may be null.
        return playlistName;
    }
}
