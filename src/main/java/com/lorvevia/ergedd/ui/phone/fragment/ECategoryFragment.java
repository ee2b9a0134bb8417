/*
 * Shows the albums of category 2 in a vertical list that fetches more as the user scrolls.
 * onCreateView finds the views, builds the adapter and list, then asks for the first page. Each
 * response either fills an empty adapter and reveals the list, or appends to it. The loading flag
 * stops overlapping requests, and noMoreData stops paging after a null or empty page.
 */
package com.lorvevia.ergedd.ui.phone.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.OnClick;

import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.api.AlbumAPI;
import com.lorvevia.ergedd.api.ApiErrorMessage;
import com.lorvevia.ergedd.api.BaseApiListener;
import com.lorvevia.ergedd.api.RetrofitAdapter;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.ConfigManager;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.model.Album;
import com.lorvevia.ergedd.ui.base.BaseFragment;
import com.lorvevia.ergedd.ui.phone.activity.SettingActivity;
import com.lorvevia.ergedd.ui.phone.adapter.AlbumAdapter;
import com.lorvevia.ergedd.view.UnlockDialog;

import java.util.Arrays;

public class ECategoryFragment extends BaseFragment {

    /**
     * Fixed category, sent to AlbumAPI and given to AlbumAdapter.
     */
    private int categoryId = 2;
    private String defaultCategoryName = "英文儿歌";

    private RecyclerView recyclerView;
    private AlbumAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ProgressBar loadingBar;
    private ImageView emptyImage;

    private boolean noMoreData = false;
    private boolean loading = false;

    /**
     * Page name used for page tracking and handed to the adapter.
     */
    private String statsTag = "category";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_english_album_list, null);
        // Order matters: loadAlbums reads adapter.getItemCount(), so the views and adapter must
        // exist before it runs.
        initViews(view);
        initRecyclerView();
        loadAlbums();
        EventTracker.trackPage(statsTag);
        return view;
    }


    @Override
    public void j() {
        super.j();

        // Hands the adapter the tracking tag each time j runs, after the base class's work.
        adapter.setStatsTag(statsTag);
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_songlist_fragment_lists);
        loadingBar = (ProgressBar) view.findViewById(R.id.pbar_network_error_loading);
        emptyImage = (ImageView) view.findViewById(R.id.img_network_error_default);
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AlbumAdapter(mContext, categoryId);
        recyclerView.setAdapter(adapter);


        recyclerView.a(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An empty adapter never starts paging from scrolling.
                if (adapter.getItemCount() == 0) {
                    return;
                }
                // A new page is requested only when the last visible row is within the last two,
                // while scrolling down, with no request in flight and no empty page seen yet.
                int firstVisibleItemPosition = layoutManager.m();
                int itemCount = layoutManager.D();
                // Adds the attached child count, minus one, to the result of m(); for example 10
                // and 6 children give 15, which meets the threshold when D() returns 17.
                int lastVisibleItemPosition = firstVisibleItemPosition + recyclerView.getChildCount() - 1;
                // load the next page near the end of the list
                if (!noMoreData && !loading && lastVisibleItemPosition >= itemCount - 2 && dy > 0) {
                    loadAlbums();
                }
            }
        });
    }


    private void loadAlbums() {
        // Set before the request so a scroll during it cannot start a second one.
        loading = true;
        AlbumAPI albumAPI = RetrofitAdapter.getInstance().create(AlbumAPI.class);
        // Sends the configured album-list value and the number of albums already shown, along with
        // 20, so each call continues after the loaded albums.
        albumAPI.getAlbumByCategoryId(categoryId, ConfigManager.getInstance().getValue(ConfigManager.KEY_ALBUM_LIST), adapter.getItemCount(), 20).enqueue(new BaseApiListener<Album[]>() {
            @Override
            protected void onApiSuccess(Object body) {
                handleAlbums((Album[]) body);
            }

            protected void handleAlbums(Album[] albums) {
                loading = false;
                // A null or empty page ends paging for good; null becomes an empty array so
                // Arrays.asList does not fail.
                if (albums == null || albums.length == 0) {
                    noMoreData = true;
                    if (albums == null) {
                        albums = new Album[0];
                    }
                }
                // An empty first page still goes through showAlbums, so the list is revealed and
                // the empty image hidden even with no albums.
                if (adapter.getItemCount() == 0) {
                    showAlbums(albums);
                } else {
                    appendAlbums(albums);
                }
            }

            @Override
            protected void onApiFailure(ApiErrorMessage errorMessage) {
                // Clears loading but not noMoreData, so a later scroll can request the same page
                // again.
                loading = false;
                ECategoryFragment.this.handleApiError(errorMessage);
            }
        });
    }


    /**
     * Replaces the adapter's albums with the first page and hides the loading bar, the empty image
     * and the container holding the loading bar.
     */
    private void showAlbums(Album[] albums) {
        adapter.setAlbums(Arrays.asList(albums));
        recyclerView.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        ((View) loadingBar.getParent()).setVisibility(View.GONE);

    }

    private void appendAlbums(Album[] albums) {
        adapter.addAlbums(Arrays.asList(albums));
    }

    @Override
    public void J() {

        // Guarded because the adapter is set only in initRecyclerView; when it exists, all rows
        // are redrawn before the base class's J.
        if (this.adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.J();
    }


    @OnClick(R.id.setting)
    public void settingClick(View view) {
        AppUtils.handleViewClick(view);
        showUnlockDialog();
    }

    /**
     * Settings open only from the listener given to UnlockDialog, whose title asks the user to
     * confirm they are a parent.
     */
    private void showUnlockDialog() {
        new UnlockDialog(mContext, "请确认您是家长", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.start(mContext);
            }
        }).show();
    }

}
