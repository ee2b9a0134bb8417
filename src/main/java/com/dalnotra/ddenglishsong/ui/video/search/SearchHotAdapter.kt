/*
 * Shows a search list whose row 0 is a header built from one shared history bean, and whose later
 * rows are hot albums from the adapter's data, shifted down by one. The header does one of three
 * things: it shows a not-found notice, hides itself when there are no keywords, or fills a
 * container with one clickable TextView per keyword. Each keyword view reports its keyword to the
 * constructor callback. Callers change the header through setSearchHistoryList and
 * showSearchNotFound, which both change the shared bean and refresh only row 0. Tapping an album
 * row starts the video player for that album.
 */
package com.dalnotra.ddenglishsong.ui.video.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dalnotra.commonlib.base.recycler.BaseHolder
import com.dalnotra.commonlib.base.recycler.DefaultAdapter
import com.dalnotra.commonlib.util.ScreenUtils
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.api.model.SearchHistoryBean
import com.dalnotra.ddenglishsong.databinding.ItemSearchHistoryBinding
import com.dalnotra.ddenglishsong.databinding.ItemSearchHotBinding
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.ui.video.videoplayer.VideoPlayerActivity
import com.dalnotra.ddenglishsong.util.load

class SearchHotAdapter(var historyItemClick: (View, String) -> Unit) :
    DefaultAdapter<Any>() {

    /**
     * Only position 0 gets this type; other rows keep the inherited type, and getLayoutId sends
     * every type except 0 to the history layout.
     */
    @JvmField
    val SEARCH_HISTORY_TYPE = 1

    /**
     * One instance serves as the header's data for the adapter's whole life; the two public
     * setters change it in place instead of replacing it.
     */
    private val searchHistoryBean: SearchHistoryBean by lazy {
        SearchHistoryBean()
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> SEARCH_HISTORY_TYPE
            else -> super.getItemViewType(position)
        }
    }

    // The first row is always the search history header
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    class SearchHistoryViewHolder(v: View, var block: (View, String) -> Unit) :
        BaseHolder<SearchHistoryBean, ItemSearchHistoryBinding>(v) {

        override fun setData(data: SearchHistoryBean, position: Int) {
            // The not-found state wins over any stored keywords and hides the whole history block.
            if (data.searchNotFound) {
                binding.apply {
                    searchNotFound.visibility = View.VISIBLE
                    btnSearchHistory.visibility = View.GONE
                    searchHistoryTitle.visibility = View.GONE
                    historyKeyFl.visibility = View.GONE
                }
            } else {
                binding.searchNotFound.visibility = View.GONE
                // An empty keyword list hides the title, button and container, leaving the header
                // with nothing visible.
                if (data.keyWords.size < 1) {
                    binding.historyKeyFl.apply {
                        visibility = View.GONE
                    }
                    binding.btnSearchHistory.visibility = View.GONE
                    binding.searchHistoryTitle.visibility = View.GONE
                } else {
                    binding.apply {
                        historyKeyFl.visibility = View.VISIBLE
                        btnSearchHistory.visibility = View.VISIBLE
                        searchHistoryTitle.visibility = View.VISIBLE
                        historyKeyFl.setMaxLines(2)
                        addViews(historyKeyFl, data)
                    }
                }
            }
        }

        override fun getViewBinding(view: View): ItemSearchHistoryBinding {
            return ItemSearchHistoryBinding.bind(view)
        }

        private fun addViews(viewGroup: ViewGroup, bean: SearchHistoryBean) {
            // Clearing first matters because a rebound or recycled holder would otherwise add a
            // second copy of every keyword view.
            viewGroup.removeAllViews()
            bean.keyWords.forEach {
                var textView = getTextView(it)
                viewGroup.addView(textView)
            }
        }

        private fun getTextView(keyWord: String): TextView {
            var textView = TextView(itemView.context)
            // The same 8dp pixel value is used as both the top and right margin of each keyword
            // view.
            ScreenUtils.dp2px(8f).run {
                val param = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                param.setMargins(0, this, this, 0)
                textView.layoutParams = param
            }
            textView.text = keyWord
            textView.background =
                textView.resources.getDrawable(R.drawable.search_history_item_bg)
            textView.setTextColor(textView.resources.getColor(R.color.color_B09675))
            textView.isClickable = true
            textView.isFocusableInTouchMode = true
            // The tapped view and its own keyword go to the adapter's historyItemClick, so the
            // header holds no search logic.
            textView.setOnClickListener {
                block.invoke(it, keyWord)
            }
            return textView
        }

    }

    class SearchHotViewHolder(view: View) :
        BaseHolder<AlbumModel, ItemSearchHotBinding>(view) {

        override fun setData(data: AlbumModel, position: Int) {
            binding.hotAlumIv.load(data.icon_url)
            binding.hotAlumTv.text = data.name
            // Each bind sets a new listener, so a recycled row always opens the album it currently
            // shows.
            itemView.setOnClickListener {
                VideoPlayerActivity.start(
                    itemView.context,
                    0,
                    data.id,
                    null,
                    data.rc,
                    "search_hot"
                )
            }
        }

        override fun getViewBinding(view: View): ItemSearchHotBinding {
            return ItemSearchHotBinding.bind(view)
        }

    }

    override fun getHolder(v: View, viewType: Int): BaseHolder<*, *> {
        return if (viewType == SEARCH_HISTORY_TYPE) {
            SearchHistoryViewHolder(v, historyItemClick)
        } else {
            SearchHotViewHolder(v)
        }
    }

    override fun onBindViewHolder(holder: BaseHolder<Any, *>, position: Int) {
        // Data rows are shifted by one to skip the header; with three albums the count is 4, and
        // position 2 binds data index 1, the second album.
        if (getItemViewType(position) != SEARCH_HISTORY_TYPE) {
            super.onBindViewHolder(holder, position - 1)
            return
        }
        holder.setData(searchHistoryBean, position)
    }

    fun setSearchHistoryList(keyWords: List<String>) {
        searchHistoryBean.apply {
            // The stored keywords are replaced, not appended, before row 0 is redrawn.
            this.keyWords.clear()
            this.keyWords.addAll(keyWords)
        }
        notifyItemChanged(0)
    }

    fun showSearchNotFound(isShow: Boolean) {
        searchHistoryBean.searchNotFound = isShow
        notifyItemChanged(0)
    }

    override fun getLayoutId(viewType: Int): Int {
        if (viewType == 0) {
            return R.layout.item_search_hot
        }
        return R.layout.item_search_history
    }
}
