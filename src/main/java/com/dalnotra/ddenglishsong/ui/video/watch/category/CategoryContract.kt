/*
 * Connects the album-by-category screen: the presenter takes a category id and item offset, gets
 * an Observable page of albums from the model, and reports back through the view's success or
 * failure callback.
 */
package com.dalnotra.ddenglishsong.ui.video.watch.category

import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter
import com.dalnotra.ddenglishsong.db.AlbumModel
import io.reactivex.Observable

interface CategoryContract {

    interface ICategoryModel {
        fun queryAlbums(categoryId: Int?, offset: Int): Observable<List<AlbumModel>>
    }

    interface ICategoryView : MvpView {
        fun queryAlbumSuc(albums: ArrayList<AlbumModel>)
        fun queryAlbumFail()
    }

    interface ICategoryPresenter : Presenter<ICategoryView> {
        fun queryAlbums(categoryId: Int?, offset: Int)
    }

}
