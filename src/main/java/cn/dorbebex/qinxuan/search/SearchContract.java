/*
 * Groups the three roles of the search screen's MVP split. Model supplies hot words, keyword
 * associations and the search ranking as RxJava Observables, ContractView receives each result
 * through a show method, and Presenter is the abstract base that binds the two through
 * BasePresenter.
 */
package cn.dorbebex.qinxuan.search;

import android.content.Context;

import cn.dorbebex.qinxuan.honorchoice.home.bean.HotSearchBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.SearchRankingResp;

import com.hihonor.honorchoice.basic.base.mvp.BasePresenter;
import com.hihonor.honorchoice.basic.base.mvp.IModel;
import com.hihonor.honorchoice.basic.base.mvp.IView;
import com.hihonor.honorchoice.basic.entity.AssociationEntity;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface SearchContract {
    interface Model extends IModel {
        /**
         * The only source that needs a Context.
         */
        Observable<HotSearchBean> getHotWords(Context context);

        Observable<AssociationEntity> getAssociations(String kWord);

        Observable<SearchRankingResp> getSearchRanking();
    }

    interface ContractView extends IView {
        void showHotWords(HotSearchBean data);

        void showAssociationWords(List<AssociationEntity.SearchWord> searchWords);

        void showTextHint(String hint);

        void showSearchRanking(SearchRankingResp searchRankingResp);
    }

    abstract class Presenter extends BasePresenter<ContractView, Model> {
    }
}
