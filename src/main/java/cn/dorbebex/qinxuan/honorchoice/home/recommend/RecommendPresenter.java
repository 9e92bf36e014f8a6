/*
 * Connects the recommend view to RecommendModel in MVP style: each load method returns at once
 * when no MCP URL is configured, subscribes through RxSchedulers.applySchedulers, and registers
 * the subscription with addDisposable. Results and API error messages go to the view only while it
 * is non-null.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend;

import android.content.Context;

import cn.dorbebex.qinxuan.honorchoice.home.bean.HomeRecommendResp;
import cn.dorbebex.qinxuan.honorchoice.home.bean.HotSearchBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeModuleBean;

import com.hihonor.honorchoice.basic.base.mvp.IView;
import com.hihonor.honorchoice.basic.rx.ApiException;
import com.hihonor.honorchoice.basic.rx.RxSchedulers;
import com.hihonor.honorchoice.basic.rx.RxSubscriber1;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.LogUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecommendPresenter extends RecommendContract.Presenter {

    /**
     * Creates its own RecommendModel, then stores and attaches the view.
     */
    public RecommendPresenter(RecommendContract.ContractView view) {
        this.model = new RecommendModel();
        this.view = view;
        attachView(view);
    }

    // Accessors that let the login callback reach the attached view
    public static IView viewForFailureCheck(RecommendPresenter presenter) {
        return presenter.view;
    }

    public static IView viewForFailureMessage(RecommendPresenter presenter) {
        return presenter.view;
    }

    public static IView viewForResponseCheck(RecommendPresenter presenter) {
        return presenter.view;
    }

    public static IView viewForLoginState(RecommendPresenter presenter) {
        return presenter.view;
    }

    /**
     * Loads the whole home module list once; API errors are shown as the subtitle.
     */
    public void loadHomeModules() {
        // With no MCP URL configured, nothing is requested and the view is not updated.
        if (!HShopBasicConfig.Companion.hasMcpUrl()) {
            return;
        }
        model.observeHomeModules()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new RxSubscriber1<List<HomeModuleBean>>() {
                    @Override
                    public void onApiError(ApiException e) {
                        if (view != null) {
                            view.showSubtitle(e.getMsg());
                        }
                    }

                    @Override
                    public void onNext(List<HomeModuleBean>  list) {
                        if (view != null) {
                            LogUtil.logDebug("queryHomeRegionInfo+" + "lasd");
                            view.showHomeModules(list);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets the base presenter cancel the request,
                        // which the constructor's attachView ties to the view.
                        RecommendPresenter.this.addDisposable(d);
                    }
                });
    }

    /**
     * Loads one recommendation page; API errors are shown as the title.
     */
    public void loadHomeRecommend(int pageNum) {
        if (!HShopBasicConfig.Companion.hasMcpUrl()) {
            return;
        }
        model.observeRecommend(pageNum).compose(RxSchedulers.applySchedulers()).subscribe(new RxSubscriber1<HomeRecommendResp>() {
            @Override
            public void onApiError(ApiException e) {
                if (view != null) {
                    view.showTitle(e.getMsg());
                }
            }

            @Override
            public void onNext(@NotNull HomeRecommendResp homeRecommendResp) {
                if (view != null) {
                    view.showRecommend(homeRecommendResp);
                }
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                RecommendPresenter.this.addDisposable(d);
            }
        });
    }

    /**
     * Loads hot words, saves them to the database, then shows them. API errors are shown as a
     * toast.
     */
    public void loadHotSearch(Context context) {
        if (!HShopBasicConfig.Companion.hasMcpUrl()) {
            return;
        }
        this.model.observeHotSearch()
                .compose(RxSchedulers.applySchedulers())
                .map(hotSearchBean -> saveAndPassHotSearch(context, hotSearchBean))
                .subscribe(new RxSubscriber1<HotSearchBean>() {
                    @Override
                    public void onApiError(ApiException e) {
                        if (view != null) {
                            view.showToast(e.getMsg());
                        }
                    }

                    @Override
                    public void onNext(HotSearchBean hotSearchBean) {
                        if (view != null) {
                            view.showHotSearch(hotSearchBean);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable onSubscribe) {
                        RecommendPresenter.this.addDisposable(onSubscribe);
                    }
                });
    }

    /**
     * Saves a non-null bean through the model, then returns it unchanged so the subscriber still
     * receives it.
     */
    public final HotSearchBean saveAndPassHotSearch(Context ctx, HotSearchBean hotSearchBean) throws Throwable {
        if (hotSearchBean != null) {
            model.saveHotSearch(hotSearchBean, ctx);
        }
        return hotSearchBean;
    }

}
