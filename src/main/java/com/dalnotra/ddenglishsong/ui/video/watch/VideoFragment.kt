/*
 * Shows the video home screen: a header with the baby's avatar and age, a search switcher that
 * cycles hot albums, and a pager with one tab page per category. initData asks the presenter for
 * hot albums and categories. onGetCategorySuc copies the categories, preloads their icons and
 * builds the pager. onGetHotAlbum keeps the albums for a timer that runs only between onResume and
 * onPause. Tab styling is redrawn on each page change, with unselectedPosition remembering the
 * previously selected tab, and confirming the baby info dialog both refreshes the header and
 * submits the data.
 */
package com.dalnotra.ddenglishsong.ui.video.watch

import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gyf.immersionbar.ImmersionBar
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.api.model.CategoryBean
import com.dalnotra.ddenglishsong.api.model.Device
import com.dalnotra.ddenglishsong.base.BaseFragment
import com.dalnotra.ddenglishsong.databinding.FragmentWatchBinding
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.ui.video.search.SearchActivity
import com.dalnotra.ddenglishsong.ui.video.watch.category.CategoryFragment
import com.dalnotra.ddenglishsong.ui.video.watch.collection.CollectionFragment
import com.dalnotra.ddenglishsong.util.AgeTool
import com.dalnotra.ddenglishsong.util.Preferences
import com.dalnotra.ddenglishsong.util.SoundTool
import com.dalnotra.ddenglishsong.util.TrackUtil
import com.dalnotra.ddenglishsong.util.load
import com.dalnotra.ddenglishsong.view.dialog.BabyInfoCollectDialog
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

/**
 * 视听
 * V页面
 */
class VideoFragment :
    BaseFragment<VideoContract.IWatchPresenter, FragmentWatchBinding>(),
    VideoContract.IWatchView {


    /**
     * Null whenever no rotation is running; only startAlbumTimer and stopAlbumTimer write it.
     */
    private var albumCountDownTimer: CountDownTimer? = null
    private var albumList : List<AlbumModel>?=null
    private val TAG = "VideoFragment"
    //统计
    private val PV = "video.home"


    /**
     * Copy of the last category list, read by index during tab styling, so tab i takes its icons
     * from element i.
     */
    private val categoryBeans = ArrayList<CategoryBean>()

    /**
     * The presenter gets the same page tag that the click tracking in this fragment uses.
     */
    override fun obtainPresenter(): VideoPresenter = VideoPresenter().apply {
        pv = PV
    }
    override fun getViewBinding(inflater: LayoutInflater, view: ViewGroup?): FragmentWatchBinding? {
        return FragmentWatchBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {

        hideTitleViewLayout()
        //设置通知栏高度
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        // Sized to the status bar height so the views below start beneath it; the width is 1 px.
        binding?.vStatusBar?.layoutParams = ConstraintLayout.LayoutParams(
            1,
            statusBarHeight
        )

        binding.babySetIv.setOnClickListener {
            TrackUtil.trackEvent("video.home", "head.click")
            initBabyInfoDialog(false)
        }

        binding.switchAnim.setOnClickListener {
            TrackUtil.trackEvent("video.home", "search.click")
            SearchActivity.start(context)
        }
        setBabyInfo()

    }


    private fun setBabyInfo() {
        // Throws if Device.current is null, so a current device must exist before initView runs.
        with(Device.current!!){
            //显示宝宝头像和年龄
            when (gender) {
                // Gender 1, 2 and 3 pick the normal, girl and boy avatars; any other value leaves
                // the current image unchanged.
                1->{
                    binding.babySetIv.setImageResource(R.drawable.icon_video_avatar_normal)
                }
                2->{
                    binding.babySetIv.setImageResource(R.drawable.icon_video_avatar_girl)
                }
                3->{
                    binding.babySetIv.setImageResource(R.drawable.icon_video_avatar_boy)
                }
            }
            // A birthday of 0 or below counts as unset and clears the age label.
            binding.babyAgeTv.text = if ((birthday > 0)) AgeTool.ageFormat(birthday) else ""
        }

    }

    /**
     * isAutoShow is false from the avatar tap and true from the one-time prompt; here it is only
     * passed on to the dialog.
     */
    private fun initBabyInfoDialog(isAutoShow: Boolean) {
        val dialog = BabyInfoCollectDialog(requireActivity(), isAutoShow)
        dialog.setListener(object : BabyInfoCollectDialog.DialogOnConfirmClickLister{
                // The header is redrawn first, then every device field is sent, with null strings
                // turned into empty ones and birthday and gender sent as decimal text.
                override fun onClick(device: Device) {
                    setBabyInfo()
                    mPresenter.submitBabyInfo( device.brand ?: "", device.cpu_arch ?: "", device.api_key ?: "", device.device_key ?: "", device.model ?: "", device.osc ?: "",
                        device.osv ?: "", device.version ?: "", device.birthday.toString(), device.gender.toString()
                    )
                }
            })
        dialog.show(PV)
    }

    private fun initViewPage(categoryBeans: List<CategoryBean>) {
        val items = FragmentPagerItems.with(activity)
        for (categoryBean in categoryBeans) {
            val args = Bundle()
            args.putInt("category_id_tag", categoryBean.id)
            args.putString("category_name_tag", categoryBean.name)
            // Id -1 marks the collection entry, which opens CollectionFragment; every other id
            // opens CategoryFragment, and both get the id and name in their arguments.
            val item:FragmentPagerItem = if (categoryBean.id == -1) {
                //收藏目录
                FragmentPagerItem.of(
                    categoryBean.name,
                    CollectionFragment::class.java, args
                )
            }else {
                FragmentPagerItem.of(
                    categoryBean.name,
                    CategoryFragment::class.java, args
                )
            }

            items.add(item)
        }
        mPageAdapter = FragmentPagerItemAdapter(childFragmentManager, items.create())
        binding.contentViewPage.adapter = mPageAdapter
        binding.smartTopBar.setViewPager(binding.contentViewPage)
        binding.smartTopBar.setOnTabClickListener {
                SoundTool.playVideoTabMusic()
        }
        binding.contentViewPage.addOnPageChangeListener(object:ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Restyles the new tab and the one held in unselectedPosition, then records the
                // new position so the next change knows which tab to reset.
                setSelectTabTvColorNew(
                    binding.smartTopBar,
                    position,
                    resources.getColor(R.color.tab_normal_color),
                    resources.getColor(R.color.tab_select_color),
                    this@VideoFragment.categoryBeans,unselectedPosition
                )
                unselectedPosition = position
            }
        })
        // On the first build unselectedPosition is still -1, so tab 0 is styled as selected and
        // every other tab as normal.
        setSelectTabTvColorNew(
            binding.smartTopBar,
            0,
            resources.getColor(R.color.tab_normal_color),
            resources.getColor(R.color.tab_select_color),
            this.categoryBeans,unselectedPosition
        )
        // A limit equal to the tab count keeps every category page alive while swiping instead of
        // recreating it.
        binding.contentViewPage.offscreenPageLimit = categoryBeans.size
    }

    private fun showBabyCollectDialog() {
        // The flag is written before the dialog is shown, so the automatic dialog appears at most
        // once, even if it is dismissed without confirming.
        if (!Preferences.getPreferences().getBooleanByKey("collect_baby_info_first_show")) {
            Preferences.getPreferences().setBooleanByKey("collect_baby_info_first_show", true)
            initBabyInfoDialog( true)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Both requests go out together, and their results arrive through onGetHotAlbum and
        // onGetCategorySuc in either order.
        mPresenter.getHotVideoAlbum()
        mPresenter.getCategoryList()
        showBabyCollectDialog()

    }

    //分类列表加载成功
    override fun onGetCategorySuc(categoryBeans: List<CategoryBean>) {
        // Replaces the list rather than appending to it, so a repeated load does not duplicate
        // entries in the list used for styling.
        this.categoryBeans.clear()
        this.categoryBeans.addAll(categoryBeans)
        //预加载分类图标
        preLoadCategoryIcon(categoryBeans)
        initViewPage(categoryBeans)
    }

    override fun onGetCategoryFailure(msg: String) {
        Log.i(TAG, "onGetCategoryFailure: $msg")
    }

    override fun onGetHotAlbum(albums: List<AlbumModel>) {
        albumList = albums
        // If the result arrives while the fragment is paused, the timer waits for onResume, which
        // starts it from the stored list.
        if (isResumed) {
            startAlbumTimer()
        }
    }

    private fun startAlbumTimer() {
        // Cancelling first keeps at most one timer running when both onGetHotAlbum and onResume
        // start it.
        stopAlbumTimer()
        albumList?.let{
            // An empty list starts no timer, and a null list skips the block entirely.
            if (albumList?.size == 0) {
                return@let
            }
            // Counts down Integer.MAX_VALUE ms, about 24.8 days, with a tick every 23000 ms, so
            // the switcher is handed the album list roughly every 23 seconds while the screen
            // stays resumed.
            albumCountDownTimer = object : CountDownTimer(Integer.MAX_VALUE.toLong(), 23000) {

                override fun onTick(millisUntilFinished: Long) {
                    if (binding.switchAnim == null) {
                        return
                    }
                    binding.switchAnim.startSwitch(albumList)
                }

                override fun onFinish() {}
            }
            albumCountDownTimer?.start()
        }

    }

    private fun stopAlbumTimer() {
        albumCountDownTimer?.let{
            albumCountDownTimer!!.cancel()
            albumCountDownTimer = null
        }
    }


    lateinit var mPageAdapter: FragmentPagerItemAdapter
    /**
     * Index of the previously selected tab; it stays -1 until the first page change, and -1 makes
     * a styling pass reset every unselected tab.
     */
    var unselectedPosition = -1

    /**
     * 设置tab上面的文字颜色
     * */
    fun setSelectTabTvColorNew(
        tabLayout: SmartTabLayout,
        position: Int,
        normal: Int,
        selected: Int,
        categoriesModels: ArrayList<CategoryBean>,
        unselectedPosition: Int
    ) {
        // Without tab 0 nothing is styled. Its parent is the strip holding all tab views, and that
        // strip's child count sets how many tabs are styled.
        val tabStrip = tabLayout.getTabAt(0)?.parent
        if (tabStrip != null) {
            val childCount = (tabStrip as ViewGroup).childCount
            for (i in 0 until childCount) {
                // categoriesModels is indexed by tab position, so it must list the categories in
                // the same order the tabs were built.
                val bean = categoriesModels[i]
                val tabView = tabLayout.getTabAt(i)
                val tvTitle = tabView!!.findViewById<TextView>(R.id.tv_tab_title)
                val ivIcon = tabView.findViewById<ImageView>(R.id.tv_tab_icon)
                val indicatorView = tabView.findViewById<View>(R.id.tv_tab_indicator)
                // The selected tab gets the selected colour, bold 14sp text, a visible indicator
                // and the active icon.
                if (position == i) {
                    tvTitle.setTextColor(selected)
                    tvTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    tvTitle.textSize = 14f
                    indicatorView.visibility = View.VISIBLE
                    ivIcon.load(bean.active_icon)
                } else {
                    // Unselected tabs are reset only on a pass with -1 or, when the selection
                    // moved, for the previous tab. For example, moving from 2 to 4 bolds tab 4 and
                    // resets only tab 2, while reselecting 4 with 4 stored resets nothing.
                    if (unselectedPosition == -1 ||
                        unselectedPosition != position &&
                        unselectedPosition == i) {
                        tvTitle.setTextColor(normal)
                        tvTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        tvTitle.textSize = 12f
                        indicatorView.visibility = View.INVISIBLE
                        ivIcon.load(bean.icon)
                    }
                }
            }
        }
    }





    fun preLoadCategoryIcon(categories: List<CategoryBean>?) {
        // Returns early when the fragment has no context or the list is null or empty.
        if (context == null || categories == null || categories.size == 0) {
            return
        }
        for (category in categories) {
            preLoadImage(category.icon)
            preLoadImage(category.active_icon)
        }
    }

    private fun preLoadImage(url: String) {
        // Loads each URL into Glide's caches with no target, so later swaps between icon and
        // active_icon can be served from cache.
        Glide.with(mContext!!)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .preload()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so the album rotation runs only while the screen is resumed.
        startAlbumTimer()
    }

    override fun onPause() {
        super.onPause()
        stopAlbumTimer()
    }

}
