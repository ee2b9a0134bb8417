/*
 * Shows the videos of one album as a paged vertical list. The album comes as JSON in the ALBUM
 * extra or, when that is absent, from an AlbumAPI lookup by the albumId extra. Only once it is
 * known are the adapter built and the first page requested. Later pages of 20 are requested as the
 * user scrolls down near the end, with isLoading and noMoreData guarding against overlapping or
 * useless requests. The list or the error image then replaces the loading view, depending on
 * whether any videos have arrived.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.api.AlbumAPI;
import com.lorvevia.ergedd.api.ApiErrorMessage;
import com.lorvevia.ergedd.api.BaseApiListener;
import com.lorvevia.ergedd.api.RetrofitAdapter;
import com.lorvevia.ergedd.event.BackPressEvent;
import com.lorvevia.ergedd.helper.FeedbackCounter;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.ConfigManager;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.util.JsonUtils;
import com.lorvevia.ergedd.util.SoundPlayer;
import com.lorvevia.ergedd.model.Album;
import com.lorvevia.ergedd.model.video.VideoModel;
import com.lorvevia.ergedd.ui.base.BaseActivity;
import com.lorvevia.ergedd.ui.phone.adapter.DownloadAdapter;
import com.lorvevia.ergedd.view.ShareBottomPop;

import java.util.Arrays;
import java.util.List;

public class VideoAlbumActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ImageView errorImage;
    private ProgressBar loadingBar;

    private DownloadAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set once a page returns fewer than 20 videos and never cleared, so scrolling stops
     * requesting after that.
     */
    private boolean noMoreData = false;
    /**
     * True while a page request is pending; both reply callbacks reset it.
     */
    private boolean isLoading = false;


    private Album album;
    private String listName;
    private String pageName = "video.album";

    /**
     * The default is replaced in loadData by the ALBUM_SOURCE extra, which is null when that extra
     * is missing.
     */
    private String source = "banner";
    private String sourceKey;

    /**
     * Passes the album as JSON; loadData reads the album, list name, source and key back under
     * these same keys.
     */
    public static void start(Context context, Album model, String listName, int listCount,
                             String source, String sourceKey) {
        if (context != null) {
            Intent intent = new Intent(context, VideoAlbumActivity.class);
            intent.putExtra("ALBUM", JsonUtils.toJson(model));
            intent.putExtra("ALBUM_LIST_NAME", listName);
            intent.putExtra("ALBUM_LIST_COUNT", listCount);
            intent.putExtra("ALBUM_SOURCE", source);
            intent.putExtra("ALBUM_KEY", sourceKey);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the b(this) call on the same object in onDestroy.
        a.a.a.c_2.a().a(this);
        setContentView(R.layout.activity_play_list);
        initViews();
        loadData();

        EventTracker.logPageView(pageName);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rview_phone_playlist_list);
        errorImage = (ImageView) findViewById(R.id.img_network_error_default);
        loadingBar = (ProgressBar) findViewById(R.id.pbar_network_error_loading);
        // The share button is added only in QQ channel builds.
        if (App.isQqChannel()) {
            setRightButton(R.drawable.icon_share, this::share);
        }
    }

    /**
     * Does nothing until the album is known, which on the albumId path is only after the fetch
     * succeeds.
     */
    private void share(View view) {
        if (album != null) {
            SoundPlayer.play(R.raw.action);
            ShareBottomPop popShare = new ShareBottomPop(this, album.getShare());
            popShare.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
            EventTracker.logEvent(pageName, "share", album.getName(), 1);
        }

    }

    private void loadData() {
        String albumJson = getIntent().getStringExtra("ALBUM");
        if (!TextUtils.isEmpty(albumJson)) {
            album = JsonUtils.fromJson(albumJson, Album.class);
        }
        listName = getIntent().getStringExtra("ALBUM_LIST_NAME");

        source = getIntent().getStringExtra("ALBUM_SOURCE");
        sourceKey = getIntent().getStringExtra("ALBUM_KEY");

        setHeaderVisible(true);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Without an ALBUM extra, the album is fetched by the "albumId" extra. The adapter and the
        // first page wait for that reply, and a failed fetch shows the error image.
        if (album == null) {
            String albumId = getIntent().getStringExtra("albumId");
            RetrofitAdapter.getInstance().create(AlbumAPI.class).getAlbumById(albumId).enqueue(new BaseApiListener<Album>() {
                @Override
                protected void onApiSuccess(Album album) {
                    // listName and album are set before setupAdapter, which reads both for the
                    // title, the logged label and the adapter's album id.
                    listName = album.getName();
                    VideoAlbumActivity.this.album = album;
                    setupAdapter();
                    loadVideos();
                }

                @Override
                protected void onApiFailure(ApiErrorMessage error) {
                    // No adapter exists on this path, so only the error image is shown.
                    showApiError(error);
                    showError();
                }
            });
        } else {
            setTitleText(listName);
            setupAdapter();
            loadVideos();
        }

        FeedbackCounter.increment(context, "PHONE_VIDEO_PLAYLIST_COUNTS", "VIDEO_PLAYLIST_NAME", listName);
        if (AppUtils.isNewUser()) {
            FeedbackCounter.increment(context, "PHONE_NEWUSER_VIDEO_PLAYLIST_COUNTS", "VIDEO_PLAYLIST_NAME", listName);
        }

        recyclerView.a(new RecyclerView.m() {
            @Override
            public void a(RecyclerView recyclerView, int newState) {
                super.a(recyclerView, newState);
            }

            // Requests the next page only on a downward scroll, with no request pending, the last
            // page full, and firstVisibleItem >= lastVisibleItem - 2. Example: 8 and 10 give 8 >=
            // 8 and a page loads; 3 and 10 do not.
            @Override
            public void a(RecyclerView recyclerView, int dx, int dy) {
                super.a(recyclerView, dx, dy);
                if (adapter.getDataCount() != 0) {
                    int firstVisibleItem = layoutManager.m();
                    int lastVisibleItem = layoutManager.D();
                    if (!noMoreData && !isLoading) {
                        if (firstVisibleItem >= lastVisibleItem - 2) {
                            if (dy > 0)
                                loadVideos();
                        }
                    }
                }
            }
        });
    }

    /**
     * Needs a non-null album because it reads album.getId(); the logged label falls back from
     * listName to the album name to the string null.
     */
    private void setupAdapter() {
        setTitleText(listName);
        String albumId;
        if (listName != null) {
            albumId = listName;
        } else if (album != null) {
            albumId = album.getName();
        } else {
            albumId = "null";
        }
        EventTracker.logEvent(pageName, "view", albumId, 1);

        adapter = new DownloadAdapter(context, TextUtils.isEmpty(listName) ? "" : listName,
                album.getId(), album, VideoModel.Type.ALBUM);
        adapter.setListName(listName);
        adapter.setPageName(pageName);
        adapter.setViewType(4);
        adapter.setSource(source);
        adapter.setSourceKey(sourceKey);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The offset is the number of videos already in the adapter, so after two full pages the
     * request asks for 20 starting at 40.
     */
    private void loadVideos() {
        isLoading = true;
        RetrofitAdapter.getInstance().create(AlbumAPI.class)
                .getAlbumVideos(album.getId(), ConfigManager.getInstance().getString
                        (ConfigManager.KEY_USER_ID), adapter.getDataCount(), 20)
                .enqueue(new BaseApiListener<VideoModel[]>() {
                    @Override
                    protected void onApiSuccess(VideoModel[] videoModels) {
                        isLoading = false;
                        // Any reply shorter than a full page of 20 ends paging; for example 13
                        // videos are shown and no further request is made.
                        if (videoModels == null || videoModels.length == 0 || videoModels.length < 20) {
                            noMoreData = true;
                        }

                        if (videoModels != null && videoModels.length > 0) {
                            List<VideoModel> videos = Arrays.asList(videoModels);
                            // An empty adapter means this is the first page, which also swaps the
                            // loading view for the list.
                            if (adapter.getDataCount() == 0) {
                                showList(videos);
                            } else {
                                appendList(videos);
                            }
                        } else {
                            // An empty first page shows the error image; an empty later page
                            // leaves the list as it is.
                            if (adapter.getDataCount() == 0) {
                                showError();
                            }
                        }
                    }

                    @Override
                    protected void onApiFailure(ApiErrorMessage error) {
                        isLoading = false;
                        showApiError(error);
                        // Errors on later pages only show the API message and keep the loaded
                        // videos visible.
                        if (adapter.getDataCount() == 0) {
                            showError();
                        }
                    }
                });
    }

    /**
     * Hides the loading bar's parent too, so the whole loading area disappears along with the
     * error image.
     */
    private void showList(List<VideoModel> videos) {
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setVideos(videos);

        errorImage.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        ((ViewGroup) loadingBar.getParent()).setVisibility(View.GONE);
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

    /**
     * Closes the screen when a BackPressEvent reaches this method, as if back were pressed.
     */
    public void onEventMainThread(BackPressEvent event) {
        VideoAlbumActivity.this.onBackPressed();
    }

    /**
     * On the albumId path this holds the ALBUM_LIST_NAME extra, possibly null, until the fetch
     * replaces it with the album's name.
     */
    @Override
    public String getPageName() {
        return listName;
    }
}
