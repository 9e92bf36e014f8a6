/*
 * Defines the MVP contract for the recommend home screen. Model exposes RxJava Observables for
 * paged recommendations, hot search and the home module list, and stores hot search data.
 * ContractView receives each result for display, and Presenter ties the two to BasePresenter.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend;

import android.content.Context;

import cn.dorbebex.qinxuan.honorchoice.home.bean.HomeRecommendResp;
import cn.dorbebex.qinxuan.honorchoice.home.bean.HotSearchBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeModuleBean;

import com.hihonor.honorchoice.basic.base.mvp.BasePresenter;
import com.hihonor.honorchoice.basic.base.mvp.IModel;
import com.hihonor.honorchoice.basic.base.mvp.IView;
import com.hihonor.hshop.basic.bean.AtLoginResp;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface RecommendContract {


    interface Model extends IModel{

        /**
         * get recommend data.
         */
        Observable<HomeRecommendResp> observeRecommend(int page);

        /**
         * 搜索
         */
        Observable<HotSearchBean> observeHotSearch();

        /**
         * 存储热搜
         * @param bean 热搜信息
         * @param context 上下文
         */
        void saveHotSearch(HotSearchBean bean, Context context);

        /**
         * 获取主页配置信息
         */
        Observable<List<HomeModuleBean>> observeHomeModules();
    }

    interface ContractView extends IView {
        /**
         * show login state.
         */
        void showLoginState(AtLoginResp state);

        /**
         * Shows a short text message to the user.
         */
        void showToast(String content);

        /**
         * Receives the same HomeRecommendResp type that HomeModulesConverter wraps as module type
         * 8.
         */
        void showRecommend(HomeRecommendResp recommendResp);

        /**
         * update title.
         */
        void showTitle(String title);


        /**
         * update subtitle.
         */
        void showSubtitle(String subTitle);

        /**
         * update hotsearch.
         */
        void showHotSearch(HotSearchBean bean);

        /**
         * message
         */
        void showMessage(String msg);

        /**
         * Takes the HomeModuleBean list type that observeHomeModules emits and that
         * buildHomeModules produces.
         */
        void showHomeModules(List<HomeModuleBean> list);
    }


    /**
     * Adds no members of its own. It fixes BasePresenter's type parameters to this contract's view
     * and model.
     */
    abstract class Presenter extends BasePresenter<ContractView, Model> {

    }


}
