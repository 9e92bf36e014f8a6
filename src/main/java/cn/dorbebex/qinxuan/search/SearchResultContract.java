/*
 * Declares the model, presenter and view roles for the search result screen. The model returns
 * Observables for association words, paged product search and active campaigns. The presenter base
 * ties the view and model types together, and the view gets results, the no-result state, errors,
 * campaigns and guess modules.
 */
package cn.dorbebex.qinxuan.search;

import cn.dorbebex.qinxuan.honorchoice.home.bean.ActiveModel;
import cn.dorbebex.qinxuan.honorchoice.home.bean.GuessModule;
import cn.dorbebex.qinxuan.honorchoice.home.bean.SearchBean;

import com.hihonor.honorchoice.basic.base.mvp.BasePresenter;
import com.hihonor.honorchoice.basic.base.mvp.IModel;
import com.hihonor.honorchoice.basic.base.mvp.IView;
import com.hihonor.honorchoice.basic.entity.AssociationEntity;
import com.hihonor.honorchoice.basic.entity.ResponseBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface SearchResultContract {
    interface Model extends IModel {
        Observable<AssociationEntity> searchAssociation(String key);

        /**
         * searchSortField and searchSortType are passed to the search request together, along with
         * a channel and flag.
         */
        Observable<ResponseBean<SearchBean>> searchRecommendProducts(String keyword, int pageNum,
                                                                     String searchSortField, String searchSortType,
                                                                     String searchFlag, String searchChannel);

        Observable<List<ActiveModel>> queryActiveModels(String keyword);
    }

    /**
     * Binds BasePresenter to this screen's view and model types; subclasses add the loading logic.
     */
    abstract class Presenter extends BasePresenter<SearchResultContract.ContractView, SearchResultContract.Model> {
    }

    interface ContractView extends IView {
        void showSearchResult(SearchBean searchBean);

        void showAssociation(List<AssociationEntity.SearchWord> wordList);

        void showNoResult();

        void showError(int code, String msg);

        void showActiveModels(List<ActiveModel> entityList);

        void showGuess(GuessModule guessModule);
    }
}
