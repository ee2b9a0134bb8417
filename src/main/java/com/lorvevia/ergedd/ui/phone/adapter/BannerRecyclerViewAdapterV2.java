/*
 * Shows promotional banners as one row of three image slots, a large one on the left and two
 * stacked on the right. setBanners stores the list and redraws. The single holder then drops
 * duplicates, writes the result back into the adapter's bannerList, and puts each banner in the
 * slot named by its position string, sized from the screen width. A click opens the banner's link
 * directly or through the in-app router, then logs an event under statsPage and plays a sound.
 */
package com.lorvevia.ergedd.ui.phone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mzule.activityrouter.router.Routers;
import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.DialogUtils;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.util.ImageLoader;
import com.lorvevia.ergedd.util.SoundPlayer;
import com.lorvevia.ergedd.model.Banner;

import java.util.ArrayList;
import java.util.List;

public class BannerRecyclerViewAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<Banner> bannerList = new ArrayList<>();
    private String sourceTag;
    private String statsPage;

    public BannerRecyclerViewAdapterV2(Activity activity, String sourceTag, String statsPage) {
        this.activity = activity;
        this.sourceTag = sourceTag;
        this.statsPage = statsPage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(activity, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        bannerViewHolder.bindBanners(bannerList);
    }

    @Override
    public int getItemCount(){
        // Zero rows for an empty list, otherwise exactly one row however many banners there are.
        return bannerList.size() == 0 ? 0 : 1;
    }

    /**
     * Keeps the caller's list itself and redraws; bindBanners later replaces it with a
     * deduplicated copy.
     */
    public void setBanners(List<Banner> mbannerList) {
        bannerList = mbannerList;
        notifyDataSetChanged();
    }

    @Override
    public void b(RecyclerView recyclerView) {
        super.b(recyclerView);
    }

    /**
     * Inner class, so bannerList, activity and statsPage used below are the adapter's fields.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        @Bind({R.id.banner1, R.id.banner2, R.id.banner3})
        public ImageView[] banners;

        private BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Inflates without attaching to parent, as RecyclerView expects, then sizes the slots
         * before any data arrives.
         */
        public BannerViewHolder(Context context, ViewGroup parent) {
            this(LayoutInflater.from(context).inflate(R.layout.view_banner_v2, parent, false));
            initBannerSize();
        }

        public void bindBanners(List<Banner> list) {

            if (list == null) {
                return;
            }

            // drop duplicate banners
            bannerList = new ArrayList<>();
            for (Banner banner1 : list) {
                // contains goes by Banner's equals, so the first of each equal group is kept, in
                // the original order.
                if (!bannerList.contains(banner1)) {
                    bannerList.add(banner1);
                }
            }

            // sizes scale with the screen width
            int leftHeight = AppUtils.getScreenWidth() * 354 / 1080;

            // With a 1080-pixel-wide screen this gives leftHeight 354, leftWidth 701, rightHeight
            // (354 - 8) / 2 = 173 and rightWidth 371; at 720 pixels, integer division gives 236,
            // 467, 114 and 244.
            int leftWidth = leftHeight * 701 / 354;

            int rightHeight = (leftHeight - 8) / 2;

            int rightWidth = rightHeight * 371 / 173;

            for (int i = 0; i < bannerList.size(); i++) {
                Banner banner = bannerList.get(i);
                // A banner with any other position is not shown, and two banners with the same
                // position bind the same slot in turn. i is the index in the deduplicated list and
                // is used only for click tracking.
                switch (bannerList.get(i).getPosition()) {
                    case "left":
                        bindBanner(banner, leftWidth, leftHeight,
                                banners[0], i);
                        break;
                    case "right-top":
                        bindBanner(banner, rightWidth, rightHeight,
                                banners[1], i);
                        break;
                    case "right-bottom":
                        bindBanner(banner, rightWidth, rightHeight,
                                banners[2], i);
                        break;
                }
            }
        }

        /**
         * The slot's tag holds the image URL last loaded into it; when it matches, both the image
         * load and the new click listener are skipped.
         */
        private void bindBanner(final Banner banner, int width, int height,
                                ImageView imageView, final int position) {

            final String image_url = banner.getImage_url();
            final String url = banner.getUrl();
            final String title = banner.getTitle();

            if (imageView.getTag() == null || !imageView.getTag().equals(image_url)) {
                imageView.setTag(image_url);
                ImageLoader.loadImage(image_url, width, height, imageView,
                        ImageView.ScaleType.CENTER_CROP);

                imageView.setOnClickListener(v -> onBannerClick(url, imageView, banner, title, position, v));
            }
        }

        /**
         * Links of any other type go to AppUtils.openLink with the slot's context, cast to
         * Activity. A routed link that does not resolve shows an upgrade message instead. Every
         * path, including that one, ends by logging the click and playing the action sound.
         */
        final void onBannerClick(String url, ImageView imageView, Banner banner, String bannerTitle, int i, View v) {
            // links of type 25 are opened through the in-app router
            if (AppUtils.getLinkType(url) != 25) {
                AppUtils.openLink((Activity) imageView.getContext(), url);
            } else {
                if (Routers.resolve(App.getContext(), url) == null) {
                    DialogUtils.showMessage(activity, true, "当前版本不支持查看此内容，请升级到最新版本吧~");
                } else {
                    if (url.startsWith("ergedd://album/")) {
                        // Resolved a second time to get an intent that can carry the album source
                        // and the banner title.
                        final Intent intent = Routers.resolve(App.getContext(), url);
                        intent.putExtra("ALBUM_SOURCE", "banner");
                        intent.putExtra("ALBUM_KEY", banner.getTitle());
                        // Needed because the activity is started from the application context
                        // rather than from an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getContext().startActivity(intent);
                    } else {
                        Routers.open(App.getContext(), url);
                    }
                }
            }
            EventTracker.trackEvent(statsPage, "banner.click", bannerTitle, i);
            SoundPlayer.play(R.raw.action);
        }

        /**
         * Applies the same size formulas as bindBanners once at construction, so the slots have
         * their final size before images load; the casts require each slot's layout params to be
         * LinearLayout.LayoutParams.
         */
        private void initBannerSize() {
            if (itemView == null) {
                return;
            }

            int leftHeight = AppUtils.getScreenWidth() * 354 / 1080;

            int leftWidth = leftHeight * 701 / 354;

            LinearLayout.LayoutParams params;

            params = (LinearLayout.LayoutParams) banners[0].getLayoutParams();
            params.height = leftHeight;
            params.width = leftWidth;

            params = (LinearLayout.LayoutParams) banners[1].getLayoutParams();
            params.height  = (leftHeight - 8) / 2;
            params.width = params.height * 371 / 173;

            params = (LinearLayout.LayoutParams) banners[2].getLayoutParams();
            params.height  = (leftHeight - 8) / 2;
            params.width = params.height * 371 / 173;
        }
    }

}
