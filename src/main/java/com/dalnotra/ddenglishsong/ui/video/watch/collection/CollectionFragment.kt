/*
 * Shows the collection screen as a list backed by CollectionAdapter, which the presenter fills
 * with banners, recommended albums and pages of collection items. The fragment owns the paging
 * counter mPage: pull-to-refresh resets it and load-more advances it. When a page arrives, mPage
 * decides whether it replaces or extends the list. Data first loads in initData, and
 * finishLoadMoreNoData later reports whether more pages remain.
 */
package com.dalnotra.ddenglishsong.ui.video.watch.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnotra.ddenglishsong.api.model.AiVideoBean
import com.dalnotra.ddenglishsong.api.model.BannerVideoBean
import com.dalnotra.ddenglishsong.databinding.FragmentCollectionBinding
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.ui.video.watch.collection.adapter.CollectionAdapter
import com.dalnotra.ddenglishsong.ui.video.watch.common.BaseCategoryFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class CollectionFragment : BaseCategoryFragment<CollectionContract.ICollectionPresenter, FragmentCollectionBinding>(),
    CollectionContract.ICollectionView {
    lateinit var mCollectionAdapter: CollectionAdapter

    /**
     * Page number of the latest collection request, starting at 1, so two load-mores after a reset
     * leave it at 3.
     */
    private var mPage: Int = 1

    override fun getViewBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragmentCollectionBinding.inflate(layoutInflater)

    override fun initView(view: View) {
        super.initView(view)
        mCollectionAdapter = CollectionAdapter()
        binding.videoAlbumRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mCollectionAdapter
        }
        binding.refreshLayout.apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // The indicator closes on a fixed one-second timer, not when data arrives. So
                    // it also closes when isAllowRecommend is false and nothing reloads.
                    refreshLayout.layout.postDelayed(
                        { refreshLayout.finishRefresh() },
                        1000
                    )
                    if (mPresenter.isAllowRecommend()){
                        mPage=1
                        mPresenter.loadPageData()
                    }
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Incremented before the request, so when the page arrives onGetCollectionList
                    // sees mPage above 1 and appends.
                    mPage++
                    mPresenter.getCollection(mPage)
                }
            })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.loadPageData()
    }

    override fun onGetBannerList(bannerList: ArrayList<BannerVideoBean>) {
        mCollectionAdapter.setBannerList(bannerList)
    }

    override fun onGetRecommendList(recommendList: ArrayList<AlbumModel>) {
        mCollectionAdapter.setRecommendList(recommendList)
    }

    override fun onGetCollectionList(collectionList: ArrayList<AiVideoBean>) {
        // Uses mPage as it stands when the list arrives: page 1 replaces the adapter's list, and
        // any later page is appended.
        if (mPage == 1) {
            mCollectionAdapter.setCollectionAlbumList(collectionList)
        } else {
            mCollectionAdapter.addCollectionAlbumList(collectionList)
        }

    }

    override fun finishLoadMoreNoData(noMoreData: Boolean) {
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.setNoMoreData(noMoreData)
    }

    override fun obtainPresenter(): CollectionPresenter {
        return CollectionPresenter()
    }

}
