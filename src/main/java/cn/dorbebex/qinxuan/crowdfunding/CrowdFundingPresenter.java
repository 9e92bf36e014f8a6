/*
 * Loads crowdfunding cards for a view: the current first page, and pages of earlier campaigns.
 * Each load returns at once when HShopBasicConfig reports offline. Otherwise it asks the model for
 * an OpenTestInfoListBean and turns it into view beans with a fresh OpenTestInfoConvertor. It then
 * starts a second request, querySkuDetailDispInfo, for the sbom codes of those cards and writes
 * the unit prices back onto the same CrowdfundingBean objects. The view is handed the beans as
 * soon as that price request starts, so prices land in objects the view already holds. Every
 * subscription's Disposable goes to addDisposable, and each view call is guarded against a null
 * view.
 */
package cn.dorbebex.qinxuan.crowdfunding;

import cn.dorbebex.qinxuan.crowdfunding.bean.BeforeCrowdFundingListBean;
import cn.dorbebex.qinxuan.crowdfunding.bean.CrowdFundingListBean;
import cn.dorbebex.qinxuan.crowdfunding.bean.CrowdfundingBean;
import cn.dorbebex.qinxuan.honorchoice.home.api.HomeApiFactory;
import cn.dorbebex.qinxuan.honorchoice.home.api.HomeApiService;
import cn.dorbebex.qinxuan.honorchoice.home.bean.DetailDispInfosBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.OpenTestInfoListBean;
import cn.dorbebex.qinxuan.utils.OpenTestInfoConvertor;

import com.hihonor.honorchoice.basic.rx.ApiException;
import com.hihonor.honorchoice.basic.rx.RxSchedulers;
import com.hihonor.honorchoice.basic.rx.RxSubscriber1;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CrowdFundingPresenter extends CrowdFundingContract.Presenter {
    /**
     * Builds its own CrowdFundingModel and attaches the view. The casts to
     * CrowdFundingContract.Model further down depend on this model type.
     */
    public CrowdFundingPresenter(CrowdFundingContract.ContractView view) {
        model = new CrowdFundingModel();
        this.view = view;
        attachView(view);
    }

    /**
     * Common error path for API failures. It reports the exception message through showFailure and
     * does nothing once view is null.
     */
    private void showError(ApiException e) {
        if (view != null) {
            view.showFailure(e.getMsg());
        }
    }

    /**
     * Only errorCode 0 counts as success; the convertor then fills cards, passing false as the
     * second argument. A non-zero code reports the response message and still returns an empty
     * CrowdFundingListBean, so the subscriber's onNext runs anyway. The throws clause lets this
     * run inside the Rx map lambda.
     */
    private CrowdFundingListBean convertCrowdfundingList(OpenTestInfoListBean openTestInfoListBean) throws Throwable {
        CrowdFundingListBean result = new CrowdFundingListBean();
        if (openTestInfoListBean.getErrorCode() == 0) {
            OpenTestInfoConvertor convertor = new OpenTestInfoConvertor();
            convertor.setSourceBean(openTestInfoListBean);
            ArrayList<CrowdfundingBean> cards = new ArrayList<>();
            convertor.addOpenTestCards(cards, false);
            // With zero cards the list setter is never called, so the result keeps whatever list
            // the bean starts with.
            if (CollectionUtilEx.isNotEmpty(cards)) {
                result.setCrowdfundingList(cards);
            }
        } else if (view != null) {
            view.showFailure(openTestInfoListBean.getMsg());
        }
        return result;
    }

    /**
     * Loads the top page. When offline it returns without any callback, so the view gets neither
     * data nor a failure.
     */
    public void loadCrowdfundingList() {
        if (!HShopBasicConfig.Companion.getOnline()) {
            return;
        }
        ((CrowdFundingContract.Model) model).getFirstPage().compose(RxSchedulers.ioToMain()).map(openTestInfoListBean -> convertCrowdfundingList(openTestInfoListBean))
                .subscribe(new RxSubscriber1<CrowdFundingListBean>() {
                    // Errors from the request or from the map step arrive here and are shown
                    // through showFailure.
                    @Override
                    public void onApiError(ApiException e) {
                        if (view != null) {
                            view.showFailure(e.getMsg());
                        }
                    }

                    @Override
                    public void onNext(CrowdFundingListBean crowdFundingListBean) {
                        if (crowdFundingListBean != null) {
                            // The price lookup is subscribed on the io scheduler, so showTopData
                            // normally runs before any unit price has been filled in.
                            loadSkuPrices(crowdFundingListBean);
                            if (view != null) {
                                view.showTopData(crowdFundingListBean);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        // Registers the subscription with the presenter base, the same way every
                        // other subscription in this class is registered.
                        addDisposable(d);
                    }
                });
    }

    /**
     * Collects the sbom code of every card in list order, with duplicates kept, and fetches
     * display info for all of them in one call. With no cards, or a null list, it returns without
     * making a request.
     */
    private void loadSkuPrices(CrowdFundingListBean crowdFundingListBean) {
        final List<CrowdfundingBean> cards = crowdFundingListBean.getCrowdfundingList();
        final List<String> sbomCodeList = new ArrayList<>();
        if (!CollectionUtilEx.isEmpty(cards)) {
            for (CrowdfundingBean crowdfundingBean : cards) {
                sbomCodeList.add(crowdfundingBean.getSbomCode());
            }
        }
        if (CollectionUtilEx.isEmpty(sbomCodeList)) {
            return;
        }
        // All codes travel as one joined string, so a single response covers the whole page.
        final String sbomsCodeList = StringUtilEx.join(sbomCodeList, true);
        ((HomeApiService) HomeApiFactory.Companion.getOrCreateInstance().getApi())
                .querySkuDetailDispInfo(sbomsCodeList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber1<DetailDispInfosBean>() {
                    @Override
                    public void onApiError(ApiException e) {
                        // A price failure goes to showFailure even though the cards have already
                        // been shown.
                        showError(e);
                    }

                    @Override
                    public void onNext(DetailDispInfosBean detailDispInfosBean) {
                        // For each price entry, the first card with the same sbom code gets
                        // String.valueOf(unitPrice). Entries without skuPriceInfo are skipped, and
                        // cards with no match keep their previous price. Example: for cards A, B,
                        // A and one price entry for A, only the first A card is updated, because
                        // of the break.
                        if (detailDispInfosBean != null && !CollectionUtilEx.isEmpty(detailDispInfosBean.getDetailDispInfos())) {
                            List<DetailDispInfosBean.DetailDispInfosBeanx> detailDispInfosBeanxes = detailDispInfosBean.getDetailDispInfos();
                            for (int i = 0; i < detailDispInfosBeanxes.size(); i++) {
                                DetailDispInfosBean.DetailDispInfosBeanx.SkuPriceInfoBean skuPriceInfoBean = detailDispInfosBeanxes.get(i).getSkuPriceInfo();
                                if (skuPriceInfoBean == null) {
                                    continue;
                                }
                                // cards is the list captured from the outer method. Changing it in
                                // place is what makes the prices appear in the bean already passed
                                // to showTopData.
                                if (!CollectionUtilEx.isEmpty(cards)) {
                                    for (int m = 0; m < cards.size(); m++) {
                                        if (skuPriceInfoBean.getSbomCode().equals(cards.get(m).getSbomCode())) {
                                            cards.get(m).setUnintPrice(String.valueOf(skuPriceInfoBean.getUnitPrice()));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * Loads one page of earlier campaigns for showBeforeDetail. The conversion is the same as
     * convertBeforeList, but written as an anonymous Function. Failures of the inner price request
     * go to showMessage rather than showFailure.
     */
    public void loadBeforeCrowdFundingList(int start, int pageSize) {
        if (!HShopBasicConfig.Companion.getOnline()) {
            return;
        }
        ((CrowdFundingContract.Model) model).getPage(start, pageSize)
                .compose(RxSchedulers.ioToMain())
                .map(new Function<OpenTestInfoListBean, BeforeCrowdFundingListBean>() {
                    @Override
                    public BeforeCrowdFundingListBean apply(@NotNull OpenTestInfoListBean openTestInfoListBean) throws Exception {
                        OpenTestInfoConvertor convertor = new OpenTestInfoConvertor();
                        convertor.setSourceBean(openTestInfoListBean);
                        BeforeCrowdFundingListBean beforeCrowdFundingListBean = convertor.buildBeforeCrowdfundingList();
                        return beforeCrowdFundingListBean;
                    }
                })
                .subscribe(new RxSubscriber1<BeforeCrowdFundingListBean>() {
                    @Override
                    public void onApiError(ApiException e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(BeforeCrowdFundingListBean beforeCrowdFundingListBean) {
                        // The price lookup below follows the same matching rule as loadSkuPrices:
                        // the first card with an equal sbom code wins, and entries without price
                        // info are skipped.
                        if (beforeCrowdFundingListBean != null) {
                            final List<CrowdfundingBean> list = beforeCrowdFundingListBean.getList();
                            final List<String> sbomCodeList = new ArrayList<>();
                            if (!CollectionUtilEx.isEmpty(list)) {
                                for (CrowdfundingBean crowdfundingBean : list) {
                                    sbomCodeList.add(crowdfundingBean.getSbomCode());
                                }
                            }
                            if (!CollectionUtilEx.isEmpty(sbomCodeList)) {
                                // Skipped when the page has no cards, so an empty page is shown
                                // without a price request.
                                final String sbomsCodeList = StringUtilEx.join(sbomCodeList, true);
                                ((HomeApiService) HomeApiFactory.Companion.getOrCreateInstance().getApi())
                                        .querySkuDetailDispInfo(sbomsCodeList)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new RxSubscriber1<DetailDispInfosBean>() {
                                            @Override
                                            public void onApiError(ApiException e) {
                                                if (view != null) {
                                                    view.showMessage(e.getMsg());
                                                }
                                            }

                                            @Override
                                            public void onNext(DetailDispInfosBean detailDispInfosBean) {
                                                if (detailDispInfosBean != null && !CollectionUtilEx.isEmpty(detailDispInfosBean.getDetailDispInfos())) {
                                                    List<DetailDispInfosBean.DetailDispInfosBeanx> detailDispInfosBeanxes = detailDispInfosBean.getDetailDispInfos();
                                                    for (int i = 0; i < detailDispInfosBeanxes.size(); i++) {
                                                        DetailDispInfosBean.DetailDispInfosBeanx.SkuPriceInfoBean skuPriceInfoBean = detailDispInfosBeanxes.get(i).getSkuPriceInfo();
                                                        if (skuPriceInfoBean == null) {
                                                            continue;
                                                        }
                                                        if (!CollectionUtilEx.isEmpty(list)) {
                                                            for (int m = 0; m < list.size(); m++) {
                                                                if (skuPriceInfoBean.getSbomCode().equals(list.get(m).getSbomCode())) {
                                                                    // list belongs to the bean passed to
                                                                    // showBeforeDetail below, so this write changes the
                                                                    // data the view already holds.
                                                                    list.get(m).setUnintPrice(String.valueOf(skuPriceInfoBean.getUnitPrice()));
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                                                addDisposable(d);
                                            }
                                        });
                            }
                            // Runs right after the price request is started, not when it finishes.
                            if (view != null) {
                                view.showBeforeDetail(beforeCrowdFundingListBean);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * Same flow as loadBeforeCrowdFundingList, but the result goes to showBeforeList and inner
     * price failures go through showError. start and pageSize are passed to model.getPage
     * unchanged.
     */
    public void loadBeforeCrowdFundingPage(int start, int pageSize) {
        if (!HShopBasicConfig.Companion.getOnline()) {
            return;
        }
        ((CrowdFundingContract.Model) model).getPage(start, pageSize)
                .compose(RxSchedulers.ioToMain())
                .map(openTestInfoListBean -> convertBeforeList(openTestInfoListBean))
                .subscribe(new RxSubscriber1<BeforeCrowdFundingListBean>() {
                    @Override
                    public void onApiError(ApiException e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(BeforeCrowdFundingListBean beforeCrowdFundingListBean) {
                        if (beforeCrowdFundingListBean != null) {
                            // This list is shared with the price callback and with showBeforeList
                            // below, so later price writes land in the beans shown in the list.
                            final List<CrowdfundingBean> list = beforeCrowdFundingListBean.getList();
                            final List<String> sbomCodeList = new ArrayList<>();
                            if (!CollectionUtilEx.isEmpty(list)) {
                                for (CrowdfundingBean crowdfundingBean : list) {
                                    sbomCodeList.add(crowdfundingBean.getSbomCode());
                                }
                            }
                            if (!CollectionUtilEx.isEmpty(sbomCodeList)) {
                                final String sbomsCodeList = StringUtilEx.join(sbomCodeList, true);
                                ((HomeApiService) HomeApiFactory.Companion.getOrCreateInstance().getApi())
                                        .querySkuDetailDispInfo(sbomsCodeList)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new RxSubscriber1<DetailDispInfosBean>() {
                                            @Override
                                            public void onApiError(ApiException e) {
                                                // Unlike the detail variant, a price failure here is
                                                // reported through showFailure.
                                                showError(e);
                                            }

                                            @Override
                                            public void onNext(DetailDispInfosBean detailDispInfosBean) {
                                                if (detailDispInfosBean != null && !CollectionUtilEx.isEmpty(detailDispInfosBean.getDetailDispInfos())) {
                                                    List<DetailDispInfosBean.DetailDispInfosBeanx> detailDispInfosBeanxes = detailDispInfosBean.getDetailDispInfos();
                                                    for (int i = 0; i < detailDispInfosBeanxes.size(); i++) {
                                                        DetailDispInfosBean.DetailDispInfosBeanx.SkuPriceInfoBean skuPriceInfoBean = detailDispInfosBeanxes.get(i).getSkuPriceInfo();
                                                        if (skuPriceInfoBean == null) {
                                                            continue;
                                                        }
                                                        if (!CollectionUtilEx.isEmpty(list)) {
                                                            for (int m = 0; m < list.size(); m++) {
                                                                if (skuPriceInfoBean.getSbomCode().equals(list.get(m).getSbomCode())) {
                                                                    // The break stops at the first card with this sbom
                                                                    // code; later cards with the same code keep their
                                                                    // old price.
                                                                    list.get(m).setUnintPrice(String.valueOf(skuPriceInfoBean.getUnitPrice()));
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                                                addDisposable(d);
                                            }
                                        });
                            }
                            if (view != null) {
                                // Shows the page straight away, whether or not the price request
                                // above was made.
                                view.showBeforeList(beforeCrowdFundingListBean);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        addDisposable(d);
                    }
                });
    }


    /**
     * Static, and creates a new convertor for each response, so consecutive pages share no
     * conversion state. It is used by loadBeforeCrowdFundingPage.
     */
    public static BeforeCrowdFundingListBean convertBeforeList(OpenTestInfoListBean openTestInfoListBean) throws Throwable {
        OpenTestInfoConvertor convertor = new OpenTestInfoConvertor();
        convertor.setSourceBean(openTestInfoListBean);
        BeforeCrowdFundingListBean beforeCrowdFundingListBean = convertor.buildBeforeCrowdfundingList();
        return beforeCrowdFundingListBean;
    }
}
