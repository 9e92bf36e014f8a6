/*
 * Declares the screen contract for virtual category goods. The view receives either a goods list
 * or one of two error callbacks. The model returns the list wrapped in a response bean as an
 * RxJava Observable, and an empty abstract presenter binds the two types.
 */
package cn.dorbebex.qinxuan.category;

import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsListBean;

import com.hihonor.honorchoice.basic.base.mvp.BasePresenter;
import com.hihonor.honorchoice.basic.base.mvp.IModel;
import com.hihonor.honorchoice.basic.base.mvp.IView;
import com.hihonor.honorchoice.basic.entity.ResponseBean;

import io.reactivex.rxjava3.core.Observable;

public interface VirtualCategoryContract {

    interface ContractView extends IView {

        void showGoodsList(GoodsListBean goodsListBean);

        void onError(int errorNo, String message);

        void onNetworkError(int errorNo, String message);

    }

    interface Model extends IModel {

        Observable<ResponseBean<GoodsListBean>> requestGoodsList(String type, String categoryId,
            String isVirtal, String sortType, String sortOrder, int pageIndex, int pageSize);

    }

    abstract class Presenter extends BasePresenter<ContractView,Model> {

    }

}
