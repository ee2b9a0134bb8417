/*
 * Runs a search screen. While the editor is empty, a three-column grid shows hot albums and
 * keyword history; once a search returns, a linear result list takes its place. A search can start
 * from the button, the IME search key, a tapped history keyword, or scrolling near the end of the
 * results. Every path goes through searchByKeyWord(String), which asks the presenter for a page
 * starting at the number of videos already loaded. The presenter answers with onGetSearchResult or
 * showNotFoundView, and these maintain isSearching and isReachEnd, the two flags that gate scroll
 * paging. Fresh searches call clearData on the result adapter first, while load-more scrolling
 * does not.
 */
package com.dalnotra.ddenglishsong.ui.video.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.dalnotra.commonlib.util.ToastUtil
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.api.model.SearchResultBean
import com.dalnotra.ddenglishsong.base.BaseActivity
import com.dalnotra.ddenglishsong.databinding.ActivitySearchBinding
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.util.TrackUtil

class SearchActivity : BaseActivity<SearchContract.ISearchPresenter, ActivitySearchBinding>("video.search")
    , SearchContract.ISearchView {
    /**
     * Recomputed from every result page. Once true, the load-more listener stops asking for pages,
     * but button and IME searches do not check it.
     */
    private var isReachEnd = false // 搜索结果已加载完，直接跳过
    /**
     * Set when a request goes out and cleared by either presenter callback. Only the scroll
     * listener checks it.
     */
    private var isSearching = false // 正在搜索中，暂时不许搜索

    /**
     * A tap on a hot-list item puts its keyword into the editor, moves the cursor to the end and
     * runs a fresh search. The setText call also fires afterTextChanged, which relabels the
     * button. A blank keyword skips tracking, and searchByKeyWord then does nothing beyond hiding
     * the keyboard.
     */
    private val mSearchHotAdapter: SearchHotAdapter by lazy {
        SearchHotAdapter { view, keyWord ->
            binding.searchEditor.setText(keyWord)
            binding.searchEditor.setSelection(keyWord.length)
            if (keyWord.isNotBlank()) {
                TrackUtil.trackEvent(
                    pv,
                    "history.keyword.click",
                    "keyword", keyWord
                )
            }
            mSearchResultAdapter.clearData()

            searchByKeyWord(keyWord)
        }
    }

    val mSearchResultAdapter: SearchResultAdapter by lazy {
        SearchResultAdapter()
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    override fun obtainPresenter(): SearchContract.ISearchPresenter {
        return SearchPresenter()
    }

    override fun getViewBinding(): ActivitySearchBinding = ActivitySearchBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()

        hideTitleViewLayout()

        binding.hotListRv.layoutManager = GridLayoutManager(this, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Position 0 spans all three columns, so the first item fills a whole row and
                    // later items sit three to a row.
                    if (position == 0) {
                        return 3
                    }
                    return 1
                }

            }
        }
        binding.hotListRv.adapter = mSearchHotAdapter
        binding.hotListRv.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (dy > 0) {
                        hideKeyBoard()
                    }
                }
            }
        )

        // 搜索按钮
        binding.searchTv.setOnClickListener({
            // The label doubles as the mode. afterTextChanged writes "取消" when the editor is empty
            // and "搜索" otherwise, so this comparison chooses between closing the screen and
            // searching.
            if (binding.searchTv.text == "取消") {
                TrackUtil.trackEvent(pv, "cancel")
                finish()
            } else {
                mSearchResultAdapter.clearData()
                searchByKeyWord()
            }
        })

        // 搜索结果列表
        binding.searchResultRv.layoutManager = LinearLayoutManager(this)
        binding.searchResultRv.adapter = mSearchResultAdapter

        // 添加监听输入
        binding.searchEditor.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Emptying the editor, including through the clear icon, returns to the hot
                    // list. It drops loaded results and the not-found note, then reopens the
                    // keyboard.
                    if ((s?.length ?: 0) < 1) {
                        binding.hotListRv.visibility = View.VISIBLE
                        binding.searchResultRv.visibility = View.GONE

                        mSearchResultAdapter.clearData()
                        mSearchHotAdapter.showSearchNotFound(false)

                        showKeyBoard()

                        // 显示取消
                        binding.searchTv.text = "取消"
                    } else {
                        // 显示搜索
                        binding.searchTv.text = "搜索"
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            }
        )

        binding.searchEditor.setOnEditorActionListener(
            object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        mSearchResultAdapter.clearData()
                        searchByKeyWord()
                    }
                    // Returns true for every action id, so the editor treats each action as
                    // handled, not only search.
                    return true
                }
            }
        )

        // 清空关键词
        binding.clearTextIv.setOnClickListener({
            binding.searchEditor.setText("")
        })

        // Pads the top bar by the status bar height so its content sits below the status bar.
        val height = ImmersionBar.getStatusBarHeight(this)
        binding.searchTopBar.setPadding(0, height, 0, 0)

        // 加载更多
        binding.searchResultRv.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (dy > 0) {
                        hideKeyBoard()
                    }

                    // With no results there is nothing to page from.
                    if (mSearchResultAdapter.itemCount == 0) {
                        return
                    }

                    val layoutManager = binding.searchResultRv.layoutManager as LinearLayoutManager
                    val lastItemPos = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount

                    if (isReachEnd) {
                        return
                    }

                    if (isSearching) {
                        return
                    }

                    // Fires two items before the end. For example, with 20 items at positions 0 to
                    // 19, a downward scroll that shows position 18 requests the next page.
                    if (lastItemPos >= totalItemCount - 2 && dy > 0) {
                        searchByKeyWord()
                    }
                }
            }
        )
    }

    private fun showKeyBoard() {
        // Focus comes first because the soft input attaches to the focused view.
        binding.searchEditor.requestFocus()
        binding.searchEditor.isFocusable = true
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.searchEditor, 0)
    }

    private fun hideKeyBoard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchEditor.windowToken, 0)
    }

    internal fun searchByKeyWord(keyWord: String) {
        // Rejected with a toast before the keyboard is hidden or any request is made.
        if (keyWord.contains("%")){
            ToastUtil.show(R.string.please_do_not_input_special_character)
            return
        }

        hideKeyBoard()
        if (keyWord.isNotBlank()) {
            isSearching = true
            mPresenter.saveKeyWord(keyWord)
            // The offset is the number of videos already held. With 20 loaded, the next request
            // starts at 20. After clearData on a fresh search, it is whatever the cleared bean
            // holds.
            mPresenter.searchByKeyWord(keyWord, mSearchResultAdapter.mSearchResultBean.videos.size)
            // 获取记录
            mPresenter.getKeyWords()

            TrackUtil.trackEvent(
                pv,
                "input.keyword.submit",
                "keyword", keyWord
            )
        }
    }

    private fun searchByKeyWord() {
        // Used by the button, the IME action and paging, all of which read the current editor
        // text.
        searchByKeyWord(binding.searchEditor.text.toString())
    }

    /**
     * The answers arrive through onGetHistoryKeyWords and onGetHotAlbum.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // 获取记录
        mPresenter.getKeyWords()
        // 获取热门搜索
        mPresenter.getHotSearchAlum()
    }

    override fun onGetHotAlbum(albums: MutableList<AlbumModel>) {
        // The adapter takes a list of Any, so the album list is cast to that type.
        mSearchHotAdapter.setDataList(albums as List<Any>)
    }

    override fun onGetHistoryKeyWords(keyWords: MutableList<String>) {
        // History keywords go to the same adapter that holds the hot albums, through a separate
        // setter.
        mSearchHotAdapter.setSearchHistoryList(keyWords)
    }

    override fun onGetSearchResult(searchResultBean: SearchResultBean) {
        // Clearing the flag lets the scroll listener request the next page.
        isSearching = false
        // A page with fewer videos than asked for is the last one.
        isReachEnd = searchResultBean.videos.size < SearchContract.SEARCH_LIMIT

        binding.hotListRv.visibility = View.GONE
        binding.searchResultRv.visibility = View.VISIBLE
        // Assigning the bean hands the adapter this result, which it then displays.
        mSearchResultAdapter.mSearchResultBean = searchResultBean

        mSearchHotAdapter.showSearchNotFound(false)
    }

    override fun showNotFoundView() {
        // Cleared here too, so an empty page does not leave paging blocked.
        isSearching = false
        // The not-found note heads the hot list, which earlier results have hidden; an empty
        // further page leaves the results shown.
        if (mSearchResultAdapter.itemCount == 0) {
            binding.hotListRv.visibility = View.VISIBLE
            binding.searchResultRv.visibility = View.GONE
        }

        // Always shown, even when earlier results stay visible and the hot list stays hidden.
        mSearchHotAdapter.showSearchNotFound(true)
    }

    override fun onPause() {
        super.onPause()

        // Hides the keyboard whenever the screen leaves the foreground.
        hideKeyBoard()
    }
}
