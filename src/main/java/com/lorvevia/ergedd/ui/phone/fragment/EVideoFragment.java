/*
 * Shows the home video list with an optional banner row, loading both independently when the view
 * is created and requesting further home items 20 at a time as the user scrolls down. The loading
 * flag blocks overlapping item requests, and noMoreData stops paging once a page comes back short.
 * The first item page decides what is shown: items hide the loading views, while an empty, missing
 * or failed first page hides the list and shows the empty image. Banners are requested only when
 * promotions are not disabled, and their failures are ignored.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.api.ApiErrorMessage;
import com.lorvevia.ergedd.api.BaseApiListener;
import com.lorvevia.ergedd.api.ConfigAPI;
import com.lorvevia.ergedd.api.RetrofitAdapter;
import com.lorvevia.ergedd.api.VideoAPI;
import com.lorvevia.ergedd.util.AppInfo;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.ConfigManager;
import com.lorvevia.ergedd.model.Banner;
import com.lorvevia.ergedd.model.HomeItem;
import com.lorvevia.ergedd.ui.base.BaseFragment;
import com.lorvevia.ergedd.ui.phone.activity.SettingActivity;
import com.lorvevia.ergedd.ui.phone.adapter.VideoAdapter;
import com.lorvevia.ergedd.view.UnlockDialog;

import java.util.Arrays;
import java.util.List;

public class EVideoFragment extends BaseFragment {


    @Bind(R.id.video_list)
    RecyclerView mRvVideoList;

    @Bind(R.id.img_network_error_default)
    ImageView mEmptyImage;

    @Bind(R.id.pbar_network_error_loading)
    ProgressBar mLoadingBar;

    private VideoAdapter videoAdapter;
    private LinearLayoutManager layoutManager;

    private boolean noMoreData = false;
    private boolean loading = false;
    /**
     * Passed to the adapter when it is built; nothing here changes it afterwards.
     */
    private String sortOrder = "recommended";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_english_video, null);
        // The bound fields are used by initRecyclerView and the response handlers, so binding must
        // come first.
        ButterKnife.bind(this, view);
        initRecyclerView();
        loadContent();
        return view;
    }

    @OnClick(R.id.setting)
    public void settingClick(View view) {
        AppUtils.handleViewClick(view);
        showUnlockDialog();
    }

    private void showUnlockDialog() {
        new UnlockDialog(mContext, "请确认您是家长", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.start(mContext);
            }
        }).show();
    }

    private void initRecyclerView() {
        mRvVideoList.setHasFixedSize(true);
        videoAdapter = new VideoAdapter(mContext, "精选");
        videoAdapter.setSortOrder(sortOrder);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvVideoList.setLayoutManager(layoutManager);
        mRvVideoList.setAdapter(videoAdapter);

        mRvVideoList.a(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Nothing is requested from scrolling until the first page has added data.
                if (videoAdapter.getDataCount() == 0) {
                    return;
                }
                int firstVisibleItemPosition = layoutManager.m();
                // The result of m() must reach D() minus 5, for example 35 or more out of 40, and
                // only while dy is positive.
                int itemCount = layoutManager.D();
                // load the next page near the end of the list
                if (!noMoreData && !loading && firstVisibleItemPosition >= itemCount - 5 && dy > 0) {
                    loadHomeItems();
                }

            }
        });
    }


    private void loadContent() {
        // The two requests are independent, so banners may arrive before or after the first items.
        loadHomeItems();
        loadBanners();
    }

    private void loadBanners() {

        // When promotions are disabled, no banner request is made and the adapter never receives
        // banners.
        if (!AppInfo.isPromotionDisabled()) {
            ConfigAPI configAPI = RetrofitAdapter.getInstance().create(ConfigAPI.class);
            configAPI.promotions("promotion_banner").enqueue(new BaseApiListener<Banner[]>() {
                @Override
                protected void onApiSuccess(Object body) {
                    handleBanners((Banner[]) body);
                }

                protected void handleBanners(Banner[] banners) {
                    // A null or empty banner list leaves the adapter's banners unchanged.
                    if (banners != null && banners.length != 0) {
                        videoAdapter.setBanners(Arrays.asList(banners));
                    }
                }

                // A failed banner request changes nothing visible.
                @Override
                protected void onApiFailure(ApiErrorMessage errorMessage) {

                }
            });
        }
    }

    private void loadHomeItems() {
        // Raised before the request, so scrolling cannot start another one until a response or
        // failure clears it.
        loading = true;
        VideoAPI videoAPI = RetrofitAdapter.getInstance().create(VideoAPI.class);
        // Sends the adapter's current data count together with 20, so each page continues after
        // the loaded items.
        videoAPI.homeItems(2, ConfigManager.getInstance().getValue(ConfigManager.KEY_HOME_ITEMS), videoAdapter.getDataCount(), 20).enqueue(new BaseApiListener<HomeItem[]>() {
            @Override
            protected void onApiSuccess(Object body) {
                handleItems((HomeItem[]) body);
            }

            protected void handleItems(HomeItem[] homeItems) {
                loading = false;
                // Any exception while handling the page is printed and dropped, with loading
                // already cleared.
                try {
                    // A page shorter than 20, for example 12 items, is taken as the last and stops
                    // further paging; a full page of 20 leaves paging on.
                    if (homeItems == null || homeItems.length < 20) {
                        noMoreData = true;
                    }

                    // The empty state is shown only when the very first page is empty or missing; a
                    // later empty page changes nothing visible.
                    if ((homeItems == null || homeItems.length == 0) && videoAdapter.getDataCount() == 0) {
                        showEmptyState();
                        return;
                    }

                    // The first page goes through showItems, which also hides the loading views;
                    // later pages are only appended.
                    if (videoAdapter.getDataCount() == 0) {
                        showItems(Arrays.asList(homeItems));
                    } else {
                        appendItems(Arrays.asList(homeItems));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onApiFailure(ApiErrorMessage errorMessage) {
                // A failed page shows the error text as a toast, and any exception from that
                // is swallowed. A failed first page shows the empty state.
                loading = false;
                if (videoAdapter.getDataCount() == 0) {
                    showEmptyState();
                }
                try {
                    Toast.makeText(App.getContext(), errorMessage.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds the first page and hides the loading bar, the empty image and the container around the
     * loading bar; the list's own visibility is not touched.
     */
    private void showItems(List list) {

        videoAdapter.addItems(list);
        mLoadingBar.setVisibility(View.GONE);
        mEmptyImage.setVisibility(View.GONE);
        ((ViewGroup) mLoadingBar.getParent()).setVisibility(View.GONE);
    }

    /**
     * Uses the same addItems call as showItems; it differs only in hiding no views.
     */
    private void appendItems(List list) {
        videoAdapter.addItems(list);
    }

    /**
     * Hides the list along with the loading views and shows only the empty image; nothing in this
     * class makes the list visible again.
     */
    private void showEmptyState() {
        mRvVideoList.setVisibility(View.GONE);
        mLoadingBar.setVisibility(View.GONE);
        mEmptyImage.setVisibility(View.VISIBLE);
        ((ViewGroup) mLoadingBar.getParent()).setVisibility(View.GONE);
    }

}
