/*
 * Requests one page of at most 20 albums for a category from the video API, starting at the given
 * item offset, and applies RetrofitHelper.apiObservableHandle(true) to the stream.
 */
package com.dalnotra.ddenglishsong.ui.video.watch.category

import com.dalnotra.ddenglishsong.api.RetrofitHelper
import com.dalnotra.ddenglishsong.db.AlbumModel
import io.reactivex.Observable

class CategoryModel : CategoryContract.ICategoryModel {
    override fun queryAlbums(categoryId: Int?, offset: Int): Observable<List<AlbumModel>> {
        return RetrofitHelper.video()
            .getAlbumByCategoryId(categoryId, "new", offset, 20, 8L)
            .compose(RetrofitHelper.apiObservableHandle(true))
    }

}
