/*
 * Shows a paged list of albums for one category and opens the video player when an album is
 * tapped. The first load starts when the fragment first becomes visible to the user.
 * Pull-to-refresh and load-more both ask the presenter for albums starting at the adapter's
 * current item count, so that count is the paging offset. Results return through queryAlbumSuc,
 * which ends the refresh or load-more animation and appends the albums to the adapter.
 */
package com.dalnotra.ddenglishsong.ui.video.watch.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnotra.commonlib.base.recycler.DefaultAdapter
import com.dalnotra.ddenglishsong.databinding.FragmentCategoryBinding
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.ui.video.videoplayer.VideoPlayerActivity
import com.dalnotra.ddenglishsong.ui.video.watch.common.BaseCategoryFragment
import com.dalnotra.ddenglishsong.util.TrackUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class CategoryFragment : BaseCategoryFragment<CategoryContract.ICategoryPresenter, FragmentCategoryBinding>("video.home.tab"),
    CategoryContract.ICategoryView {

    lateinit var albumAdapter: AlbumAdapter
    /**
     * Becomes nonzero after the first visible call, so the loading view and first query run only
     * once.
     */
    private var visibleCount = 0
    override fun obtainPresenter(): CategoryPresenter {
        return CategoryPresenter()
    }

    override fun getViewBinding(inflater: LayoutInflater, view: ViewGroup?): FragmentCategoryBinding {
        return FragmentCategoryBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {
        super.initView(view)
        albumAdapter = AlbumAdapter(pv)
        albumAdapter.setOnItemClickListener(object : DefaultAdapter.OnRecyclerViewItemClickListener<AlbumModel> {
            override fun onItemClick(view: View, viewType: Int, data: AlbumModel, position: Int) {
                TrackUtil.trackEvent(pv, "album.click", data.name, "")

                VideoPlayerActivity.start(context ?: requireActivity(),
                    0,
                    0,
                    data,
                    data.rc,
                    "albums")
            }
        })
        binding?.videoAlbumRv?.adapter = albumAdapter
        binding?.videoAlbumRv?.layoutManager = LinearLayoutManager(context)

        binding?.refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The refresh indicator is also closed after one second, whether or not a result
                // has arrived.
                refreshLayout.layout.postDelayed({ refreshLayout.finishRefresh() }, 1000)
                // Clearing first makes dataCount zero, so the query below fetches from offset 0
                // and replaces the list rather than extending it.
                albumAdapter.data.clear()
                albumAdapter.notifyDataSetChanged()
                mPresenter.queryAlbums(getCategoryId(), albumAdapter.dataCount)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPresenter.queryAlbums(getCategoryId(), albumAdapter.dataCount)
            }
        })
    }

    override fun initData(data: Bundle?) {
        super.initData(data)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && visibleCount == 0) {
            visibleCount ++
            showLoadingView()
            mPresenter.queryAlbums(getCategoryId(), albumAdapter.dataCount)
        }
    }

    override fun queryAlbumSuc(albums: ArrayList<AlbumModel>) {
        // An empty adapter means this page came from a refresh or the first load, otherwise it
        // came from load-more.
        if (albumAdapter.data.size == 0) {
            binding?.refreshLayout?.finishRefresh()
        } else {
            binding?.refreshLayout?.finishLoadMore()
        }
        // CategoryModel requests 20 albums per page. A reply of 13 therefore marks the end, while
        // a reply of exactly 20 keeps load-more enabled.
        binding?.refreshLayout?.setNoMoreData(albums.size < 20)
        albumAdapter.addDataList(albums)
    }

    override fun queryAlbumFail() {
    }


}
