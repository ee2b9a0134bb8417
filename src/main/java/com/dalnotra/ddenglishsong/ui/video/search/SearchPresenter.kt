package com.dalnotra.ddenglishsong.ui.video.search

import android.util.Log
import com.dalnotra.commonlib.base.mvp.BasePresenter
import com.dalnotra.ddenglishsong.api.model.SearchResultBean
import com.dalnotra.ddenglishsong.util.Preferences
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchPresenter : BasePresenter<SearchContract.ISearchView>(), SearchContract.ISearchPresenter {
    private val TAG = "SearchPresenter"

    val mSearchModel:SearchModel by lazy { SearchModel() }

    /**
     * Load errors are swallowed; only an empty list shows the not-found view.
     */
    override fun getHotSearchAlum() {
        mSearchModel.hotSearchAlum
            .subscribe({
                if (it.size > 0) {
                    mvpView?.onGetHotAlbum(it)
                } else {
                    mvpView?.showNotFoundView()
                }
            }, {

            })
    }

    override fun getKeyWords() {
        // History is one string of keywords, each followed by "--", newest first; a missing value
        // reads as empty.
        Observable.create<String> {
            val preferences = Preferences.getPreferences()
            it.onNext(preferences.getLocalVideoSearchHistory() ?: "")
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { it.split("--").filter { it.isNotBlank() } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mvpView?.onGetHistoryKeyWords(it)
            }, {
                it.message?.let { it1 -> Log.e("--->", it1) }
            })
    }

    override fun saveKeyWord(keyWord: String) {
        val builder = StringBuilder(keyWord)
        builder.append("--")
        val pre = Preferences.getPreferences()
        var history = pre.getLocalVideoSearchHistory() ?: ""

        // Twenty keywords split into 21 pieces, the last one empty. Past that, the tail is cut by
        // the length of piece 20 plus its separator.
        val split = history.split("--")
        if (split.size > 20) {
            //最多存20条记录
            history = history.substring(0, history.length - (split[20].length + 2))
        }

        // The match includes the "--", so a repeated keyword is removed here and re-added at the
        // front.
        if (history.contains(builder)) {
            //如果已经包含 移到第一条
            history = history.replace(builder.toString(), "")
        }

        builder.append(history)
        Log.i(TAG, "saveKeyWord: $builder")
        val pre1 = Preferences.getPreferences()
        pre1.setLocalVideoSearchHistory(builder.toString())
    }


    override fun searchByKeyWord(keyWord: String, videosCount: Int) {
        // zip emits only when both searches succeed. An error from either shows the not-found
        // view.
        Observable.zip(
            mSearchModel.searchAlbumByKeyWord(keyWord), mSearchModel.searchVideoByKeyWord(keyWord, videosCount),
            { t1, t2 -> SearchResultBean(albums = t1, videos = t2) }
        ).subscribe({
                if (it.albums.isEmpty() && it.videos.isEmpty()) {
                    mvpView?.showNotFoundView()
                } else {
                    mvpView?.onGetSearchResult(it)
                }
            },
                {
                    mvpView?.showNotFoundView()
                }
            )

    }
}
