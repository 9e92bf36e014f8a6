/*
 * Loads association words, the search ranking and hot words for the search page. Each load method
 * takes an Observable from SearchModel, runs it on the IO scheduler, delivers on the main thread
 * and passes non-null results to the view. Each subscription's Disposable goes to addDisposable on
 * the base presenter. loadAssociation and loadHotSearch skip the request when no MCP URL is
 * configured, while loadRanking always requests.
 */
package cn.dorbebex.qinxuan.search;

import android.content.Context;

import cn.dorbebex.qinxuan.honorchoice.home.bean.HotSearchBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.SearchRankingResp;

import com.hihonor.honorchoice.basic.entity.AssociationEntity;
import com.hihonor.honorchoice.basic.rx.RxSubscriber;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SearchPresenter extends SearchContract.Presenter{
    /**
     * Sets model and view before attachView, so the load methods can use both once the constructor
     * returns.
     */
    public SearchPresenter(SearchContract.ContractView view) {
        super();
        this.model = new SearchModel();
        this.view = view;
        this.attachView(view);
    }

    /**
     * No view call is made for a null entity; otherwise its word list is shown.
     */
    public void loadAssociation(String key){
        if(!HShopBasicConfig.Companion.hasMcpUrl()){
            return;
        }
        model.getAssociations(key).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber<AssociationEntity>() {
                    @Override
                    public void onNext(AssociationEntity associationEntity) {
                        if(associationEntity != null){
                            view.showAssociationWords(associationEntity.getWordList());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * Logs the response and shows it; a null response is ignored.
     */
    public void loadRanking(){
        model.getSearchRanking().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber<SearchRankingResp>() {
                    @Override
                    public void onNext(SearchRankingResp searchRankingResp) {
                        if(searchRankingResp != null){
                            LogUtil.logDebug(searchRankingResp.toString());
                            view.showSearchRanking(searchRankingResp);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    public void loadHotSearch(Context context){
        //如果未设置MCP访问url，则不去获取热搜词
        if(!HShopBasicConfig.Companion.hasMcpUrl()){
            return;
        }
        model.getHotWords(context).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<HotSearchBean>() {
                    @Override
                    public void onNext(HotSearchBean hotSearchBean) {
                        // A non-null result is shown only while a view is set; a null result
                        // clears the text hint with an empty string.
                        if(hotSearchBean != null) {
                            if (view != null) {
                                view.showHotWords(hotSearchBean);
                            }
                        } else {
                            view.showTextHint("");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
