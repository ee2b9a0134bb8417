/*
 * Interfaces for the search screen's view, presenter and model. The presenter asks the model for
 * hot albums and keyword searches, handles stored keywords, and reports back through the view's
 * callbacks: hot albums, history keywords, a combined search result, or the not-found view.
 */
package com.dalnotra.ddenglishsong.ui.video.search;

import com.dalnotra.commonlib.base.mvp.MvpView;
import com.dalnotra.commonlib.base.mvp.Presenter;
import com.dalnotra.ddenglishsong.api.model.SearchResultBean;
import com.dalnotra.ddenglishsong.db.AlbumModel;
import com.dalnotra.ddenglishsong.db.VideoModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Groups the view, presenter and model of the search screen.
 */
public interface SearchContract {
    /**
     * Hot albums shown under the history.
     */
    int HOT_LIMIT = 15;
    /**
     * Albums and videos asked for per search page.
     */
    int SEARCH_LIMIT = 20;

    interface ISearchModel {
        /**
         * Hot albums come as a List while searches return ArrayList, so callers should not assume
         * one concrete type.
         */
        Observable<List<AlbumModel>> getHotSearchAlum();

        Observable<ArrayList<AlbumModel>> searchAlbumByKeyWord(String keyWord);

        /**
         * Only video search takes an offset. Album search has none here, even though SearchService
         * accepts one, so paging through this interface applies to videos only.
         */
        Observable<ArrayList<VideoModel>> searchVideoByKeyWord(String keyWord, int offset);
    }

    interface ISearchView extends MvpView {
        void onGetHotAlbum(List<AlbumModel> albums);

        void onGetHistoryKeyWords(List<String> keyWords);

        void onGetSearchResult(SearchResultBean searchResultBean);

        void showNotFoundView();
    }

    /**
     * The view type is fixed to ISearchView, so attachView accepts only that view.
     */
    interface ISearchPresenter extends Presenter<ISearchView> {
        void getHotSearchAlum();

        void getKeyWords();

        void saveKeyWord(String keyWord);

        void searchByKeyWord(String keyWord, int videosCount);
    }
}
