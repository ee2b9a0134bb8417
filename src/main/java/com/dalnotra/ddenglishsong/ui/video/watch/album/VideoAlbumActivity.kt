/*
 * Screen that lists the videos of one album, with pull-to-refresh and load-more. intentActivity
 * stores the AlbumModel as JSON in an extra. initData parses it back, sets the title, keeps the id
 * and loads the first page. The first load and both gestures all go through getVideos. The
 * presenter then calls onGetVideos to replace or append the list, and showLoadMoreData to stop the
 * spinners.
 */
package com.dalnotra.ddenglishsong.ui.video.watch.album

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.base.BaseActivity
import com.dalnotra.ddenglishsong.databinding.ActivityVideoAlbumBinding
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.VideoModel
import com.dalnotra.ddenglishsong.ui.video.watch.album.VideoAlbumContract.IVideoAlbumPresenter
import com.dalnotra.ddenglishsong.ui.video.watch.album.VideoAlbumContract.IVideoAlbumView
import com.dalnotra.ddenglishsong.util.JSONUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class VideoAlbumActivity :
    BaseActivity<IVideoAlbumPresenter, ActivityVideoAlbumBinding>(),
    IVideoAlbumView {
    /**
     * Null until initData runs, and passed to the presenter unchanged.
     */
    var mAlbumId: Int? = null
    /**
     * The RecyclerView and getVideos share this one lazily created instance, so dataCount matches
     * what is on screen.
     */
    val mVideoAdapter: VideoAdapter by lazy { VideoAdapter() }
    override fun obtainPresenter(): IVideoAlbumPresenter = VideoAlbumPresenter()

    override fun getViewBinding(): ActivityVideoAlbumBinding {
        return ActivityVideoAlbumBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        binding.videoAlbumRv.layoutManager = LinearLayoutManager(this)
        binding.videoAlbumRv.adapter = mVideoAdapter
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getVideos(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getVideos(true)
            }
        })
        mMYTopBarLeftActionFrame.setOnClickListener {
            finish()
        }
        mMYTopBarContainer.setBackgroundResource(R.drawable.video_top_bg)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val model = JSONUtil.toObject(
            intent.getStringExtra(video_album_flag),
            AlbumModel::class.java
        )
        // If the extra cannot be turned into an AlbumModel, the screen closes before any request
        // is made.
        if (model == null) {
            finish()
            return
        }
        mMYTopBarTitle.text = model.name
        mAlbumId = model.id
        getVideos(true)
    }

    /**
     * For example, with 40 videos shown a load-more asks for offset 40, while a refresh asks for
     * offset 0.
     */
    private fun getVideos(isRefresh: Boolean) {
        // a refresh starts from the beginning, loading more continues after the loaded items
        mPresenter.getVideos(mAlbumId, if (isRefresh) 0 else mVideoAdapter.dataCount, isRefresh)
    }

    /**
     * A refresh replaces the list so earlier pages are dropped, and load-more appends the new page
     * after them.
     */
    override fun onGetVideos(videos: ArrayList<VideoModel>, isRefresh: Boolean) {
        if (isRefresh) {
            mVideoAdapter.setDataList(videos)
        } else {
            mVideoAdapter.addDataList(videos)
        }
    }

    /**
     * Both finish calls run whatever gesture started the request, since the callback does not say
     * which one it was. Passing true stops SmartRefreshLayout from offering further load-more.
     */
    override fun showLoadMoreData(noMoreData: Boolean) {
        hideLoadingView()
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.setNoMoreData(noMoreData)
    }

    override fun showErrorView(): Boolean {
        return true
    }

    companion object {
        private const val video_album_flag = "video_album_flag"
        /**
         * With a null context nothing is started.
         */
        fun intentActivity(context: Context?, album: AlbumModel) {
            context?.startActivity(Intent(context, VideoAlbumActivity::class.java).apply {
                putExtra(video_album_flag, JSONUtil.toJSON(album))
            })
        }
    }
}
