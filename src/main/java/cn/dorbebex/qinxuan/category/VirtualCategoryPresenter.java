/*
 * Fetches a page of goods through its own model and hands the result to the contract view.
 * loadGoodsList subscribes on the IO scheduler and delivers on the Android main thread. Each
 * subscription is registered through addDisposable as it starts, so the base presenter holds it.
 * API errors are split into network errors and other errors before reaching the view.
 */
package cn.dorbebex.qinxuan.category;

import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsListBean;

import com.hihonor.honorchoice.basic.rx.ApiException;
import com.hihonor.honorchoice.basic.rx.RxSchedulers;
import com.hihonor.honorchoice.basic.rx.RxSubscriber1;
import com.hihonor.hshop.basic.config.HShopBasicConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class VirtualCategoryPresenter extends VirtualCategoryContract.Presenter {

    /**
     * Creates its own model; the view is both stored in the field and passed to attachView.
     */
    public VirtualCategoryPresenter(VirtualCategoryContract.ContractView view) {
        model = new VirtualCategoryModel();
        this.view = view;
        attachView(view);
    }

    public void loadGoodsList(String page, String canSell, String pageSize, String brand, int priceMin, int priceMax) {
        // Does nothing when the shop config reports offline, so the view receives neither data nor
        // an error callback.
        if (!HShopBasicConfig.Companion.getOnline()) {
            return;
        }
        ((VirtualCategoryContract.Model) model).requestGoodsList(page, null, canSell, pageSize, brand, priceMin, priceMax)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulers.transformer())
                .map(goodsListBean -> goodsListBean)
                .subscribe(new RxSubscriber1<GoodsListBean>() {
                    @Override
                    public void onNext(GoodsListBean value) {
                        // Results are dropped when no view is set.
                        if (null != view) {
                            ((VirtualCategoryContract.ContractView) view).showGoodsList(value);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs before any item arrives, so the subscription is tracked from the
                        // moment the request starts.
                        addDisposable(d);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        if (null != view) {
                            // Codes 1002 and 1003 go to onNetworkError; every other code goes to
                            // onError, both with the server message.
                            if (e.getCode() == 1002 || e.getCode() == 1003) {
                                ((VirtualCategoryContract.ContractView) view).onNetworkError(e.getCode(), e.getMsg());
                            } else {
                                ((VirtualCategoryContract.ContractView) view).onError(e.getCode(), e.getMsg());
                            }
                        }
                    }
                });
    }

}
