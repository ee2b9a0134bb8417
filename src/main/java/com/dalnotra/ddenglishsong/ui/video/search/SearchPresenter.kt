/*
 * Backs the video search screen: it loads hot albums, reads and rewrites the locally stored
 * keyword history, and runs a combined album and video search, passing each outcome to the
 * attached view if there is one. The history lives in Preferences as one string of keywords, each
 * followed by "--" and newest first. getKeyWords only reads that string, while saveKeyWord
 * rebuilds it. Empty results lead to showNotFoundView, and so does a failed search.
 */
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
     * A non-empty list goes to the view and an empty one shows the not-found view; errors are
     * swallowed.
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
        Observable.create<String> {
            val preferences = Preferences.getPreferences()
            // A missing history is read as an empty string; splitting it on "--" yields one blank
            // piece that the filter drops, so the view receives an empty list.
            it.onNext(preferences.getLocalVideoSearchHistory() ?: "")
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { it.split("--").filter { it.isNotBlank() } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mvpView?.onGetHistoryKeyWords(it)
            }, {
                it.message?.let { message -> Log.e("--->", message) }
            })
    }

    override fun saveKeyWord(keyWord: String) {
        // The history is rewritten on the calling thread; for example, history "a--b--c--" with
        // keyword "b" becomes "b--a--c--".
        val builder = StringBuilder(keyWord)
        builder.append("--")
        val pre = Preferences.getPreferences()
        val history = pre.getLocalVideoSearchHistory() ?: ""

        // A repeated keyword is removed from the old list and re-added at the front, and the
        // oldest ones beyond 20 in all are dropped (最多存20条记录).
        history.split("--")
            .filter { it.isNotEmpty() && it != keyWord }
            .take(19)
            .forEach { builder.append(it).append("--") }

        Log.i(TAG, "saveKeyWord: $builder")
        pre.setLocalVideoSearchHistory(builder.toString())
    }


    override fun searchByKeyWord(keyWord: String, videosCount: Int) {
        // zip emits only when both searches have produced a result, pairing them in order, and an
        // error from either one goes to the error handler below.
        Observable.zip(
            mSearchModel.searchAlbumByKeyWord(keyWord), mSearchModel.searchVideoByKeyWord(keyWord, videosCount),
            { albums, videos -> SearchResultBean(albums = albums, videos = videos) }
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
