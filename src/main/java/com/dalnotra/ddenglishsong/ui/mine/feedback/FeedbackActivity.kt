/*
 * Lists submitted feedback page by page, 20 items per request, with load-more enabled and
 * pull-to-refresh disabled. initData asks the presenter for page 1. The presenter calls back
 * onGetFeedbackList, which replaces the adapter's list for page 1 and appends for later pages,
 * while the total count in the response decides when loading stops. A FeedbackEvent received on
 * the main thread resets to page 1 and reloads. A network error steps the page back, so the same
 * page is asked for again.
 */
package com.dalnotra.ddenglishsong.ui.mine.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnotra.ddenglishsong.api.model.FeedbackItemModelList
import com.dalnotra.ddenglishsong.app.FeedbackEvent
import com.dalnotra.ddenglishsong.base.BaseActivity
import com.dalnotra.ddenglishsong.databinding.ActivityFeedbackBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedbackActivity :
    BaseActivity<FeedbackContract.IFeedbackPresenter, ActivityFeedbackBinding>(),
    FeedbackContract.IFeedbackView {
    /**
     * The total the server reports; load-more compares the adapter's size with it.
     */
    private var mFeedbackCount = 0
    private val mFeedListAdapter: FeedbackListAdapter by lazy { FeedbackListAdapter() }
    /**
     * The last page requested, counted from 1. It is raised before the response arrives, so
     * showNetErrorView steps it back on failure.
     */
    private var mPage = 1

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FeedbackActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun obtainPresenter(): FeedbackContract.IFeedbackPresenter {
        return FeedbackPresenter()
    }

    override fun getViewBinding(): ActivityFeedbackBinding {
        return ActivityFeedbackBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initDefaultTitle("建议反馈")
        binding.feedbackListRv.layoutManager = LinearLayoutManager(this)
        binding.feedbackListRv.adapter = mFeedListAdapter
        binding.addFeedbackLy.setOnClickListener {
            SubmitFeedbackActivity.start(this)
        }
        binding.feedbackRefreshLayout.setEnableRefresh(false)
        binding.feedbackRefreshLayout.setOnLoadMoreListener {
            // Example: with 45 items on the server and 40 shown, the next page is requested; with
            // 45 shown, the footer closes and is marked as having no more data.
            if (mFeedListAdapter.dataCount < mFeedbackCount) {
                mPage++
                mPresenter.getFeedbackList(mPage, 20)
            } else {
                binding.feedbackRefreshLayout.finishLoadMore()
                binding.feedbackRefreshLayout.setNoMoreData(true)
            }
        }
    }

    override fun showNoDataView() {
        binding.noDataView.visibility = View.VISIBLE
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getFeedbackList(mPage, 20)
    }

    override fun showErrorView(): Boolean {
        return true
    }

    override fun showNetErrorView() {
        super.showNetErrorView()
        // The failed page was not loaded: the next load-more asks for it again.
        if (mPage > 1) mPage--
        binding.feedbackRefreshLayout.finishLoadMore(false)
    }

    override fun onLeftBtnFramePress() {
        super.onLeftBtnFramePress()
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(feedbackEvent: FeedbackEvent) {
        // Starting again at page 1 makes onGetFeedbackList replace the list rather than append to
        // it, and clearing no-more-data lets load-more run again.
        mPage = 1
        binding.feedbackRefreshLayout.setNoMoreData(false)
        mPresenter.getFeedbackList(mPage, 20)
    }

    override fun onGetFeedbackList(feedbackItemModelList: FeedbackItemModelList) {
        mFeedbackCount = feedbackItemModelList.count
        // The no-data view is hidden only here, after an empty first page may have shown it.
        if (mFeedbackCount > 0) {
            binding.noDataView.visibility = View.GONE
        }
        if (mPage == 1) {
            mFeedListAdapter.setDataList(feedbackItemModelList.data)
        } else {
            mFeedListAdapter.addDataList(feedbackItemModelList.data)
        }
        // Once the adapter holds everything the server counts, load-more stops offering further
        // pages.
        if (mFeedListAdapter.dataCount >= mFeedbackCount) {
            binding.feedbackRefreshLayout.setNoMoreData(true)
        }
        binding.feedbackRefreshLayout.finishLoadMore()
    }
}
