/*
 * Defines the MVP pieces of the crowdfunding screen. The Model returns paged OpenTestInfoListBean
 * results as RxJava Observables, and the ContractView receives top data, past lists, past details,
 * and failure or message text. The abstract Presenter binds the view to the model and adds no
 * members of its own.
 */
package cn.dorbebex.qinxuan.crowdfunding;

import cn.dorbebex.qinxuan.crowdfunding.bean.BeforeCrowdFundingListBean;
import cn.dorbebex.qinxuan.crowdfunding.bean.CrowdFundingListBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.OpenTestInfoListBean;

import com.hihonor.honorchoice.basic.base.mvp.BasePresenter;
import com.hihonor.honorchoice.basic.base.mvp.IModel;
import com.hihonor.honorchoice.basic.base.mvp.IView;

import io.reactivex.rxjava3.core.Observable;

public interface CrowdFundingContract {
    abstract class Presenter extends BasePresenter<ContractView, Model> {


    }

    interface Model extends IModel {
        Observable<OpenTestInfoListBean> getFirstPage();

        /**
         * CrowdFundingModel passes index and page size straight through to the API.
         */
        Observable<OpenTestInfoListBean> getPage(int index, int bodyPageSize);
    }

    interface ContractView extends IView {
        void showTopData(CrowdFundingListBean stayCrowdFundingData);

        void showBeforeList(BeforeCrowdFundingListBean beforeCrowdFundingListBean);

        void showFailure(String msg);

        void showBeforeDetail(BeforeCrowdFundingListBean beforeCrowdFundingListBean);

        void showMessage(String msg);
    }

}
