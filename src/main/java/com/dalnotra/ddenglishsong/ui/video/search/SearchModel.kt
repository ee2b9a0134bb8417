/*
 * Fetches the search screen's album and video data from the network as RxJava Observables. Every
 * request goes through the same RetrofitHelper.apiObservableHandle(true) transformer. Limits come
 * from SearchContract.
 */
package com.dalnotra.ddenglishsong.ui.video.search

import com.dalnotra.ddenglishsong.api.RetrofitHelper
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.VideoModel

import io.reactivex.Observable

class SearchModel : SearchContract.ISearchModel {

    override fun getHotSearchAlum(): Observable<List<AlbumModel>> {
        return RetrofitHelper.api().getHotVideoAlbum(SearchContract.HOT_LIMIT)
            .compose(
                RetrofitHelper.apiObservableHandle(true)
            )
    }

    override fun searchAlbumByKeyWord(keyWord: String): Observable<ArrayList<AlbumModel>> {
        // The offset is fixed at 0, so keyword album searches only ever return the first page.
        return RetrofitHelper.searchService.searchAlbumByKeyword(
            keyWord,
            offset = 0,
            SearchContract.SEARCH_LIMIT,
            8L
        ).compose(
            RetrofitHelper.apiObservableHandle(true)
        )
    }

    /**
     * Unlike album search, the caller passes the offset here, which lets video results be paged.
     */
    override fun searchVideoByKeyWord(keyWord: String,offset: Int): Observable<ArrayList<VideoModel>> {
        return RetrofitHelper.searchService.searchVideoByKeyword(
            keyWord,
            offset,
            SearchContract.SEARCH_LIMIT,
            8L
        ).compose(
            RetrofitHelper.apiObservableHandle(true)
        )
    }
}
