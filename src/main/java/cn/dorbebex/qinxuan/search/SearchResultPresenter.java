/*
 * Presenter for the search result screen. It builds its own SearchResultModel and stores and
 * attaches the given view. Its three load methods each run a model query on the IO scheduler and
 * deliver results on the Android main thread. Each subscription is registered through
 * addDisposable, and results reach the view as active models, search results or association words.
 * The static getters give the callbacks access to the view field. loadSearchResult and
 * loadAssociation return at once when HShopBasicConfig reports offline; loadActiveModels has no
 * such check.
 */
package cn.dorbebex.qinxuan.search;

import cn.dorbebex.qinxuan.honorchoice.home.bean.ActiveModel;
import cn.dorbebex.qinxuan.honorchoice.home.bean.SearchBean;

import com.hihonor.honorchoice.basic.base.mvp.IView;
import com.hihonor.honorchoice.basic.entity.AssociationEntity;
import com.hihonor.honorchoice.basic.rx.ApiException;
import com.hihonor.honorchoice.basic.rx.RxSchedulers;
import com.hihonor.honorchoice.basic.rx.RxSubscriber;
import com.hihonor.honorchoice.basic.rx.RxSubscriber1;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class SearchResultPresenter extends SearchResultContract.Presenter {

    /**
     * The model is created here rather than passed in. The view is both written to the field
     * directly and handed to attachView.
     */
    public SearchResultPresenter(SearchResultContract.ContractView view) {
        this.model = new SearchResultModel();
        this.view = view;
        this.attachView(view);
    }

    // Static accessors for the attached view, used by the subscribers
    public static IView getViewForSearchError(SearchResultPresenter presenter) {
        return presenter.view;
    }

    public static IView getViewForSearchFailure(SearchResultPresenter presenter) {
        return presenter.view;
    }

    public static IView getViewForSuggestError(SearchResultPresenter presenter) {
        return presenter.view;
    }

    public static IView getViewForSuggestFailure(SearchResultPresenter presenter) {
        return presenter.view;
    }

    public static IView getViewForSuggestSuccess(SearchResultPresenter presenter) {
        return presenter.view;
    }

    public static IView getViewForSuggestEmpty(SearchResultPresenter presenter) {
        return presenter.view;
    }

    public static IView getViewForSearchEmpty(SearchResultPresenter presenter) {
        return presenter.view;
    }

    public static IView getViewForSearchSuccessCheck(SearchResultPresenter presenter) {
        return presenter.view;
    }

    public static IView getViewForSearchSuccess(SearchResultPresenter presenter) {
        return presenter.view;
    }

    public static IView getViewForGuessError(SearchResultPresenter presenter) {
        return presenter.view;
    }

    public static IView getViewForGuessErrorNotify(SearchResultPresenter presenter) {
        return presenter.view;
    }

    public static IView getViewForGuessSuccessCheck(SearchResultPresenter presenter) {
        return presenter.view;
    }

    public static IView getViewForGuessSuccess(SearchResultPresenter presenter) {
        return presenter.view;
    }

    public static IView getViewForAssociation(SearchResultPresenter presenter) {
        return presenter.view;
    }

    /**
     * Unlike loadSearchResult, this method does not apply RxSchedulers.transformer and does not
     * check the online flag, so it issues the query even when offline.
     */
    public void loadActiveModels(String goodsModelId) {
        ((SearchResultContract.Model) model).queryActiveModels(goodsModelId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber1<List<ActiveModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        SearchResultPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // An API error shows the same no-result state as an empty list, so the
                        // view cannot tell the two apart.
                        if (getViewForSuggestError(SearchResultPresenter.this) != null) {
                            ((SearchResultContract.ContractView) getViewForSuggestFailure(SearchResultPresenter.this)).showNoResult();
                        }
                    }

                    @Override
                    public void onNext(List<ActiveModel> models) {
                        // A non-empty list goes to showActiveModels and an empty list goes to
                        // showNoResult. This branch does not null-check the view, so a view must
                        // still be attached when results arrive.
                        if (CollectionUtilEx.isNotEmpty(models)) {
                            ((SearchResultContract.ContractView) getViewForSuggestSuccess(SearchResultPresenter.this)).showActiveModels(models);
                        } else {
                            ((SearchResultContract.ContractView) getViewForSuggestEmpty(SearchResultPresenter.this)).showNoResult();
                        }
                    }
                });
    }

    /**
     * All six arguments are passed unchanged to searchRecommendProducts. RxSchedulers.transformer
     * is composed after the thread switch.
     */
    public void loadSearchResult(String category_id, int pageSize, String keyWord,
                                 String sort, String sortType, String oneLevel) {
        // When offline, no request is made and no view callback runs, so the screen keeps whatever
        // it showed before.
        if (!HShopBasicConfig.Companion.getOnline()) {
            return;
        }
        ((SearchResultContract.Model) model)
                .searchRecommendProducts(category_id, pageSize, keyWord, sort, sortType, oneLevel)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulers.transformer()).subscribe(new RxSubscriber1<SearchBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                SearchResultPresenter.this.addDisposable(d);
            }

            @Override
            public void onApiError(ApiException e) {
                if (getViewForSearchError(SearchResultPresenter.this) != null) {
                    // Codes 1002 and 1003 reach showError with the code and message. Any other
                    // code is shown as an empty result through showSearchResult(null).
                    if (e.getCode() == 1002 || e.getCode() == 1003) {
                        ((SearchResultContract.ContractView) getViewForSearchFailure(SearchResultPresenter.this)).showError(e.getCode(), e.getMsg());
                    } else {
                        ((SearchResultContract.ContractView) getViewForSearchEmpty(SearchResultPresenter.this)).showSearchResult(null);
                    }
                }
            }

            @Override
            public void onNext(SearchBean searchResult) {
                // A successful result is delivered only while a view is attached; otherwise it is
                // dropped.
                if (getViewForSearchSuccessCheck(SearchResultPresenter.this) != null) {
                    ((SearchResultContract.ContractView) getViewForSearchSuccess(SearchResultPresenter.this)).showSearchResult(searchResult);
                }
            }

        });
    }

    /**
     * Uses RxSubscriber rather than RxSubscriber1 and overrides only onSubscribe and onNext, so
     * errors are handled by that base class. The view gets no error callback.
     */
    public void loadAssociation(String key) {
        if (!HShopBasicConfig.Companion.getOnline()) {
            return;
        }

        ((SearchResultContract.Model) model).searchAssociation(key)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<AssociationEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        SearchResultPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onNext(AssociationEntity associationEntity) {
                        // A null entity is ignored. Otherwise whatever getWordList returns, empty
                        // or not, is passed to showAssociation without a null check on the view.
                        if (associationEntity != null) {
                            ((SearchResultContract.ContractView) getViewForAssociation(SearchResultPresenter.this)).showAssociation(associationEntity.getWordList());
                        }
                    }
                });
    }

}
