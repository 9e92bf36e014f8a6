/*
 * Builds requests for the search result screen on top of the base API service. A product search is
 * sent first, then the found product ids are used to fetch tags, and both are merged into one
 * SearchBean response. Active campaigns are fetched and reduced to those whose time window
 * contains the current moment. Device id, model and a personalization preference are added to each
 * request as it is built.
 */
package cn.dorbebex.qinxuan.search;

import android.os.Build;

import cn.dorbebex.qinxuan.honorchoice.home.api.BaseModel;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ActiveContentReq;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ActiveModel;
import cn.dorbebex.qinxuan.honorchoice.home.bean.GetRecommendProductReq;
import cn.dorbebex.qinxuan.honorchoice.home.bean.MCPPrdTagBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.MCPSearchPrdBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.SearchBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.SearchParams;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeModuleBean;

import com.hihonor.honorchoice.basic.entity.AssociationEntity;
import com.hihonor.honorchoice.basic.entity.ResponseBean;
import com.hihonor.honorchoice.basic.utils.DataUtils;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.honorchoice.basic.utils.Utils;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SearchResultModel extends BaseModel implements SearchResultContract.Model {
    @Override
    public Observable<AssociationEntity> searchAssociation(String key) {
        return getApiService().queryAssociationWordInfo(key, 0);
    }

    @Override
    public Observable<ResponseBean<SearchBean>> searchRecommendProducts(String keyword, int pageNum, String sortField, String sortType,
                                                                        String searchFlag, String searchChannel) {
        // The device id serves as tid for both the recommend request and the outer search params.
        String tid = StringUtilEx.toSafeString(Utils.getUdid(HShopBasicConfig.Companion.getApplicationContext()));
        GetRecommendProductReq getRecommendProductReq = new GetRecommendProductReq();
        getRecommendProductReq.setPageNum(pageNum);
        getRecommendProductReq.setPageSize(20);
        getRecommendProductReq.setPageType(12);
        getRecommendProductReq.setPlatformType(1);
        // Personalization is on only when the stored preference equals 1. The recommend request
        // gets a boolean, while SearchParams gets "1" for on and "2" for off.
        boolean personalizeSearch = HShopBasicConfig.Companion.getApplicationContext().getSharedPreferences("share_data", 0)
                .getInt("switch_recommendation_app", 0) == 1;
        getRecommendProductReq.setRecommended(personalizeSearch);
        getRecommendProductReq.setTid(tid);
        getRecommendProductReq.setDeviceType(Utils.getDeviceModel());
        getRecommendProductReq.setSearchKeyword(keyword);

        SearchParams params = new SearchParams();
        params.setKeyword(keyword);
        params.setPageNum(pageNum);
        params.setPageSize(20);
        params.setSearchSortField(sortField);
        params.setSearchSortType(sortType);
        params.setSearchFlag(searchFlag);
        params.setTid(tid);
        params.setPersonalizeSearch(personalizeSearch ? String.valueOf(1) : String.valueOf(2));
        params.setTerminalType(Utils.getDeviceModel());
        params.setRecommendProductReq(getRecommendProductReq);
        params.setSearchChannel(searchChannel);
        // A virtual category id is added only when isDcFourteen holds.
        if (HShopBasicConfig.Companion.isDcFourteen()) {
            params.setVirtualCategoryId(HomeModuleBean.virtualCategoryId);
        }

        // Each search result is passed to fetchSearchResult, which adds the tag lookup before
        // emitting.
        return getApiService().queryPrd(params)
                .flatMap((Function<MCPSearchPrdBean, ObservableSource<ResponseBean<SearchBean>>>) this::fetchSearchResult);
    }

    @Override
    public Observable<List<ActiveModel>> queryActiveModels(String keyword) {
        String tid = StringUtilEx.toSafeString(Utils.getUdid(HShopBasicConfig.Companion.getApplicationContext()));
        ActiveContentReq req = new ActiveContentReq();
        req.setKeyword(keyword);
        req.setPageSize(1);
        req.setEquipmentModel(Build.MODEL);
        req.setPageNum(1);
        req.setTid(tid);
        //请求接口，筛选出处于 活动起止时间内 的活动来展示
        return getApiService().queryActiveContent(req)
                .map(activeResp -> {
                    List<ActiveModel> activeModelList = new ArrayList<>();
                    //0表示请求成功
                    if (activeResp.getErrorCode() == 0 && CollectionUtilEx.isNotEmpty(activeResp.getResultList())) {
                        for (ActiveModel model : activeResp.getResultList()) {
                            long currentTimeMillis = System.currentTimeMillis();
                            long beginTime = DataUtils.parseTimeMillis(model.getBeginTime());
                            long endTime = DataUtils.parseTimeMillis(model.getEndTime());
                            // Both bounds are inclusive and the clock is read for each model.
                            // Example: begin 100, end 200, now 200 keeps the model, while now 201
                            // drops it.
                            if (currentTimeMillis <= endTime && currentTimeMillis >= beginTime) {
                                activeModelList.add(model);
                            }
                        }
                    }
                    return activeModelList;
                });
    }

    /**
     * With null tabs the result is adapted without tags. Empty tabs get a synthetic tag bean with
     * an empty array, so no tag request is sent. Otherwise one tag request carries all ids.
     */
    public final Observable<ResponseBean<SearchBean>> fetchSearchResult(MCPSearchPrdBean res) {
        List<String> prdIds = new ArrayList<>();
        if (res.tabs != null) {
            for (MCPSearchPrdBean.PrdInfo prdInfo : res.tabs) {
                prdIds.add(prdInfo.productId);
            }

            Observable<MCPPrdTagBean> sourceTagObservable;
            if (prdIds.size() == 0) {
                MCPPrdTagBean prdTagBean = new MCPPrdTagBean();
                prdTagBean.tabs = new MCPPrdTagBean.PrdTagInfo[0];
                sourceTagObservable = Observable.just(prdTagBean);
            } else {
                // List.toString sends the ids in bracketed, comma-separated form, for example
                // "[p1, p2]".
                sourceTagObservable = getApiService().queryNewTagPhoto(prdIds.toString());
            }

            return sourceTagObservable.flatMap((Function<MCPPrdTagBean, ObservableSource<ResponseBean<SearchBean>>>)
                    tagBean -> buildSearchResponse(res, tagBean));
        } else {
            return Observable.just(new ResponseBean<>(res.adapt()));
        }
    }

    /**
     * Adapts the search result once, then adapts again with the tag bean and that first SearchBean
     * to produce the final response.
     */
    private static ObservableSource<ResponseBean<SearchBean>> buildSearchResponse(MCPSearchPrdBean res, MCPPrdTagBean tagBean) {
        //对查询到的商品搜索数据进行封装
        SearchBean searchBean = res.adapt();
        //将搜索到的商品的标签传入
        return Observable.just(new ResponseBean<>(res.adapt(tagBean, searchBean)));
    }
}
