/*
 * Shows the app's offline cache page: a storage usage bar, an album list paired with a video list
 * of album headers and their videos, a recommendation list when nothing is cached, and empty and
 * error states. The presenter drives the page through the IView callbacks, and the show methods
 * make one of four containers visible. onVisible subscribes to history data and attaches the
 * sticky decoration, and onInvisible undoes both, so the two calls must stay paired. Clean mode
 * lives in albumAdapter.isCleanState: selections update the delete button, and deletion passes
 * through a confirmation dialog before reaching the presenter.
 */
package com.dalnotra.ddenglishsong.ui.mine.mine

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.dalnotra.commonlib.base.recycler.DefaultAdapter
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.api.model.HomeItem
import com.dalnotra.ddenglishsong.app.ClearCacheEvent
import com.dalnotra.ddenglishsong.base.BaseFragment
import com.dalnotra.ddenglishsong.databinding.FragmentMineBinding
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.VideoModel
import com.dalnotra.ddenglishsong.ui.mine.feedback.FeedbackActivity
import com.dalnotra.ddenglishsong.ui.mine.mine.adapter.CacheAlbumAdapter
import com.dalnotra.ddenglishsong.ui.mine.mine.adapter.CacheRecommendAdapter
import com.dalnotra.ddenglishsong.ui.mine.mine.adapter.CacheVideoAdapter
import com.dalnotra.ddenglishsong.ui.mine.setting.SettingActivity
import com.dalnotra.ddenglishsong.util.StorageUtils
import com.dalnotra.ddenglishsong.util.TrackUtil
import com.dalnotra.ddenglishsong.view.dialog.UnlockDialog
import com.dalnotra.ddenglishsong.view.stick.StickyItemDecoration

import java.util.ArrayList

import kotlin.math.abs

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the presenter's view contract, so every screen change below arrives as a callback
 * from MinePresenter.
 */
class MineFragment : BaseFragment<IMineContract.IPresenter, FragmentMineBinding>("mine"), IMineContract.IView {
    /**
     * In clean mode a tap toggles the album's selection and relabels the delete button. Otherwise
     * it highlights the album and jumps the video list to that album's header.
     */
    private val albumAdapter = CacheAlbumAdapter().apply {
        setOnItemClickListener(object : DefaultAdapter.OnRecyclerViewItemClickListener<AlbumModel> {
            override fun onItemClick(view: View, viewType: Int, model: AlbumModel, position: Int) {
                // The event reports the position one-based, so the first row is sent as 1.
                TrackUtil.trackEvent(pv, "item.click", hashMapOf("name" to model.name, "position" to (position + 1)))
                if (isCleanState) {
                    selectCleanItem(position, model)
                    refreshDeleteView()
                } else {
                    // Set before scrolling so that toAlbumByVideoPosition searches outward from
                    // this album.
                    selectIndex = position
                    toVideoByAlbum(model)
                }
            }
        })
    }
    private val videoAdapter = CacheVideoAdapter(pv)
    private val recommendAdapter = CacheRecommendAdapter(pv)

    /**
     * The same instance is added in onVisible and removed in onInvisible, which keeps a single
     * copy attached while the page shows.
     */
    private var stickyItemDecoration = StickyItemDecoration()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineBinding {
        return FragmentMineBinding.inflate(inflater, container, false)
    }

    override fun obtainPresenter(): IMineContract.IPresenter {
        return MinePresenter()
    }

    override fun initView(view: View) {
        hideTitleViewLayout()
        // Gives the spacer the status bar's height so the content starts below it.
        binding?.vStatusBar?.layoutParams = ConstraintLayout.LayoutParams(1, ImmersionBar.getStatusBarHeight(this))
        binding?.ivSetting?.setOnClickListener {
            TrackUtil.trackEvent("video.home", "setting.click")
            mContext.startActivity(Intent(mContext, SettingActivity::class.java))
        }
        binding?.tvFeedback?.setOnClickListener {
            TrackUtil.trackEvent(pv, "feedback.click")
            FeedbackActivity.start(mContext)
        }
        binding?.rcyRecommend?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = recommendAdapter
        }
        binding?.tvPlayMsg?.let {
            val spannable = SpannableString(getString(R.string.cache_play_msg))
            // Replaces the character at index 3 with the cached icon, so the string resource needs
            // at least four characters or setSpan throws.
            spannable.setSpan(ImageSpan(requireContext(), R.drawable.icon_had_cached_in_msg), 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            it.text = spannable
        }
        binding?.rcyAlbum?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = albumAdapter
            // Disabling the animator lets selectIndex rebinds redraw in place with no change
            // animation.
            it.itemAnimator = null
        }
        binding?.rcyVideo?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = videoAdapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Each listener keeps its own scroll total, which is reset after every sync.
                private var curDy = 0
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Sync the album list only after at least 20px of accumulated scroll
                    curDy += dy
                    // For example, dy values of 8, 8 and 8 give totals of 8, 16 and 24. Only the
                    // third reaches the threshold, and the direction comes from that last dy
                    // alone.
                    if (abs(curDy) < 20) return
                    curDy = 0
                    toAlbumByVideoPosition((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition(), dy > 0)
                }
            })
            it.itemAnimator = null
        }
        binding?.tvClearCache?.setOnClickListener {
            // The same button enters clean mode or leaves it.
            if (!albumAdapter.isCleanState) {
                TrackUtil.trackEvent("video.home", "clearcache.click")
                showCleanState()
            } else {
                showUnCleanState()
            }
        }
        binding?.ivSelectAll?.setOnClickListener { clickSelectAll() }
        binding?.tvSelectAll?.setOnClickListener { clickSelectAll() }
        binding?.tvDelete?.setOnClickListener {
            // With nothing selected the button does nothing and no dialog opens.
            if (albumAdapter.getSelectCleanItemCount() == 0) return@setOnClickListener
            UnlockDialog.show(requireContext(), UnlockDialog.TYPE_DELETE, object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Only the albums marked in clean mode are passed for deletion.
                    mPresenter?.deleteCached(albumAdapter.getCleanAlbum())
                }
            })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onVisible() {
        super.onVisible()
        // Each time the page shows, it recomputes usage, rebinds both lists and leaves clean mode,
        // so no earlier selection stays visible.
        renderCacheUsage()
        binding?.rcyVideo?.addItemDecoration(stickyItemDecoration)
        videoAdapter.notifyDataSetChanged()
        albumAdapter.notifyDataSetChanged()
        mPresenter?.subHistoryData()
        showUnCleanState()
    }

    override fun onInvisible() {
        super.onInvisible()
        binding?.rcyVideo?.removeItemDecoration(stickyItemDecoration)
        mPresenter?.disSubHistoryData()
    }

    /**
     * The bar works in thousandths. With cache at 5 MB and total at 10 GB, 5 × 1000 / 10240 rounds
     * down to 0. The check below bumps that to 1, so any non-empty cache still shows a sliver.
     */
    override fun setCacheData(cache: Long, total: Long) {
        binding?.pbCacheSize?.max = 1000
        var progress = (cache * 1000f / total).toInt()
        if (progress == 0 && cache > 0) {
            progress = 1
        }
        binding?.pbCacheSize?.progress = progress
        binding?.tvCachedSize?.let {
            // The second figure is total minus cache and is formatted the same way as the first.
            it.text = String.format("已占用空间 %1s / 可用空间 %2s", StorageUtils.formatBytes(cache), StorageUtils.formatBytes((total - cache)))
        }
    }

    override fun showCacheView(albums: ArrayList<AlbumModel>, videos: ArrayList<VideoModel>) {
        binding?.clCached?.visibility = View.VISIBLE
        binding?.clRecommend?.visibility = View.GONE
        binding?.clNoRecommend?.visibility = View.GONE
        binding?.clError?.visibility = View.GONE
        albumAdapter.setDataList(albums)
        // The video adapter receives the albums as well as the videos, and its data mixes
        // AlbumModel headers with VideoModel rows. Both sync helpers below depend on that layout.
        videoAdapter.setData(videos, albums)
    }

    override fun showRecommendView(videos: ArrayList<HomeItem>) {
        binding?.clCached?.visibility = View.GONE
        binding?.clRecommend?.visibility = View.VISIBLE
        binding?.clNoRecommend?.visibility = View.GONE
        binding?.clError?.visibility = View.GONE
        recommendAdapter.setDataList(videos)
    }

    override fun showNoItemView() {
        binding?.clCached?.visibility = View.GONE
        binding?.clRecommend?.visibility = View.GONE
        binding?.clNoRecommend?.visibility = View.VISIBLE
        binding?.clError?.visibility = View.GONE
    }

    override fun showErrorView() {
        binding?.clCached?.visibility = View.GONE
        binding?.clRecommend?.visibility = View.GONE
        binding?.clNoRecommend?.visibility = View.GONE
        binding?.clError?.visibility = View.VISIBLE
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * MAIN delivery keeps these view calls on the UI thread. The page resets to the first album,
     * scrolls both lists to the top and leaves clean mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(e: ClearCacheEvent) {
        renderCacheUsage()
        albumAdapter.selectIndex = 0
        binding?.rcyAlbum?.scrollToPosition(0)
        binding?.rcyVideo?.scrollToPosition(0)
        showUnCleanState()
    }

    private fun showCleanState() {
        albumAdapter.isCleanState = true
        binding?.clCleanCache?.visibility = View.VISIBLE
    }

    private fun showUnCleanState() {
        albumAdapter.isCleanState = false
        binding?.clCleanCache?.visibility = View.GONE
        refreshDeleteView()
    }

    /**
     * With no selection the button is grey and shows the plain label. With three selected it turns
     * orange and shows the label followed by (3). The select-all icon shows as checked when the
     * selected count equals the album count, which also holds when there are no albums.
     */
    fun refreshDeleteView() {
        if (albumAdapter.getSelectCleanItemCount() == 0) {
            binding?.tvDelete?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_D4D4D4))
            binding?.tvDelete?.setText(R.string.delete)
        } else {
            binding?.tvDelete?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_FF7A59))
            binding?.tvDelete?.text = String.format("%s(%d)", getString(R.string.delete), albumAdapter.getSelectCleanItemCount())
        }
        binding?.ivSelectAll?.setImageResource(if (albumAdapter.getSelectCleanItemCount() == albumAdapter.data.size) R.drawable.icon_cache_clean_select else R.drawable.icon_cache_clean)
    }

    private fun clickSelectAll() {
        albumAdapter.selectAll()
        refreshDeleteView()
    }

    /**
     * Scans for the header whose id matches the album and pins it to the top with offset 0. If no
     * header matches, nothing scrolls.
     */
    fun toVideoByAlbum(albumModel: AlbumModel) {
        for (i in videoAdapter.data.indices) {
            val item = videoAdapter.data[i]
            if (item is AlbumModel) {
                if (item.id == albumModel.id) {
                    (binding?.rcyVideo?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(i, 0)
                    return
                }
            }
        }
    }

    /**
     * Maps the first visible row to an album id, using album_id for video rows and id for header
     * rows. It then searches forward from selectIndex when scrolling down, or backward from
     * selectIndex - 1 when scrolling up, which assumes both lists keep the same album order. For
     * example, with selectIndex at 2 and an upward scroll into album 0's videos, indices 1 and
     * then 0 are checked and 0 is selected. An upward scroll that stays inside the current album
     * finds no match, so nothing changes.
     */
    private fun toAlbumByVideoPosition(pos: Int, scrollingDown: Boolean) {
        val item = videoAdapter.data[pos]
        val albumId = if (item is VideoModel) item.album_id else (item as AlbumModel).id
        if (scrollingDown) {
            for (i in albumAdapter.selectIndex until albumAdapter.data.size) {
                val albumModel = albumAdapter.data[i]
                if (albumModel.id == albumId) {
                    smoothAlbumRcy(i)
                    return
                }
            }
        } else {
            for (i in albumAdapter.selectIndex - 1 downTo 0) {
                val albumModel = albumAdapter.data[i]
                if (albumModel.id == albumId) {
                    smoothAlbumRcy(i)
                    return
                }
            }
        }
    }

    private fun smoothAlbumRcy(pos: Int) {
        // The highlight is updated before the list starts to move.
        albumAdapter.selectIndex = pos
        binding?.rcyAlbum?.smoothScrollToPosition(pos)
    }

    private fun renderCacheUsage() {
        // Delegates to the presenter. The bar and text change only through setCacheData.
        mPresenter?.calculateCacheUseRate()
    }
}
