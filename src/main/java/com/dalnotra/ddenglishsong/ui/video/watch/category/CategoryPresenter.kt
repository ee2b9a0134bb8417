/*
 * Runs album queries for the category view. Each call subscribes to CategoryModel's page, casts it
 * to the ArrayList the view expects, and passes it to queryAlbumSuc. On error it calls
 * queryAlbumFail and showNetErrorView.
 */
package com.dalnotra.ddenglishsong.ui.video.watch.category

import com.dalnotra.commonlib.base.mvp.BasePresenter
import com.dalnotra.ddenglishsong.db.AlbumModel
import io.reactivex.functions.Consumer

class CategoryPresenter : BasePresenter<CategoryContract.ICategoryView>(), CategoryContract.ICategoryPresenter {
    val categoryModel = CategoryModel()
    override fun queryAlbums(categoryId: Int?, offset: Int) {
        mCompositeDisposable.add(
            categoryModel.queryAlbums(categoryId, offset)
                .map {
                    it as ArrayList<AlbumModel>
                }
                .doFinally {
                    mvpView?.hideLoadingView()
                }
                .subscribe(Consumer {
                    mvpView?.queryAlbumSuc(it)

                }, Consumer {
                    mvpView?.queryAlbumFail()
                    mvpView?.showNetErrorView()
                })
        )
    }
}
