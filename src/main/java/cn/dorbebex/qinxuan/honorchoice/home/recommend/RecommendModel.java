/*
 * Loads the home page's data through HomeApiService as RxJava Observables and turns it into module
 * lists, hot-search words and pages of recommendations. observeHomeModules merges two streams that
 * share one HomeModulesConverter: a seven-way zip of home info, ads, news, seckill, regions, the
 * first recommend page and server time, and an open-test query followed by a SKU detail lookup.
 * The seckill and region responses pass through a price step. When UserGroupManager emits true,
 * their SKU codes are sent to querySkuDetailDispInfo, and every product whose skuCode matches a
 * returned sbomCode with a positive price type has its handPrice and priceType overwritten in
 * place. Every zipped call ends in an onErrorReturn, so one failed request yields an empty bean or
 * the unchanged response rather than failing the whole page.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.dorbebex.qinxuan.health.home.recommend.HealthRecommendActivity;
import cn.dorbebex.qinxuan.honorchoice.home.api.HomeApiFactory;
import cn.dorbebex.qinxuan.honorchoice.home.api.HomeApiService;
import cn.dorbebex.qinxuan.honorchoice.home.bean.DetailDispInfosBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.HomeRecommendReq;
import cn.dorbebex.qinxuan.honorchoice.home.bean.HomeRecommendResp;
import cn.dorbebex.qinxuan.honorchoice.home.bean.HotSearchBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.MCPHotSearchBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.Product;
import cn.dorbebex.qinxuan.honorchoice.home.bean.QueryOperateAdsInfoResp;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ServerTimeBean;
import cn.dorbebex.qinxuan.honorchoice.home.config.ChoiceHomeSdkConfig;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.ContentNewsResp;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeModuleBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeRegionInfo;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeRegionResp;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeSecKillResponse;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.MobileHomeInfoResp;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.OpenTestInfoListBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.SecKillResponse;
import cn.dorbebex.qinxuan.manager.UserGroupManager;
import cn.dorbebex.qinxuan.utils.SqliteDBHelper;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.hihonor.honorchoice.basic.rx.ApiException;
import com.hihonor.honorchoice.basic.utils.MCPUtils;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.honorchoice.basic.utils.Utils;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.LogUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class RecommendModel implements RecommendContract.Model {

    @Override
    public Observable<HotSearchBean> observeHotSearch() {
        // Has no error fallback, so a failed hot-word query reaches the subscriber's error path; a
        // successful MCP bean is converted by adaptHotSearch.
        return homeApiService()
                .queryHotWord()
                .flatMap(RecommendModel::adaptHotSearch);

    }

    /**
     * Stores the bean as Gson JSON in the key-value table of qinxuan.db, keyed by HotSearchBean's
     * fully qualified class name; a null bean writes nothing.
     */
    @Override
    public void saveHotSearch(HotSearchBean hotSearchBean, Context ctx) {
        if (hotSearchBean != null) {
            String json = new Gson().toJson(hotSearchBean);
            SqliteDBHelper dbHelper = createDbHelper(ctx);
            dbHelper.saveKeyValue(HotSearchBean.class.getName(), json);
        }
    }

    @Override
    public Observable<HomeRecommendResp> observeRecommend(int pageNum) {
        // Builds the same request as the home page's first page, with pageNum as given and a fixed
        // size of 20; errors go to ApiException.handleError with an empty HomeRecommendResp as the
        // default.
        HomeRecommendReq build = buildRecommendRequest(pageNum);
        return homeApiService().getRecommend(build).onErrorReturn(RecommendModel::moreRecommendFallback);
    }

    @Override
    public Observable<List<HomeModuleBean>> observeHomeModules() {
        HomeModulesConverter converter = new HomeModulesConverter();
        // Both merged streams write into the same converter; serialize keeps their emissions from
        // overlapping, and takeLast(1) emits only the list built last, once both streams have
        // completed.
        return Observable.merge(
                buildHomeModules(converter),
                homeApiService().queryOpenTestInfoList(0, 20, 1).onErrorReturn(RecommendModel::openTestFallback).map(converter::addResponse).flatMap((HomeModulesConverter converter2) -> detailModulesSource(converter, converter2))).serialize().takeLast(1);
    }

    /**
     * Builds the seven-source zip whose result is one full module list; the converter passed in
     * collects every response before building.
     */
    public final Observable<List<HomeModuleBean>> buildHomeModules(HomeModulesConverter converter) {
        List<String> operateAdPlanCodes;
        // The ad plan codes depend on mode and channel: two health codes in mode one, otherwise
        // three codes whose set depends on isDcTwelve.
        if (HealthRecommendActivity.isModeOne()) {// 效果1
            operateAdPlanCodes = Arrays.asList(
                    "AC_LOC_QX_HEALTH_INDEX_SLIDE",                 // 顶部banner图
                    "AC_LOC_QX_HEALTH_INDEX_SINGLE"               // 单品轮播
            );
        } else {// 效果2
            if (HShopBasicConfig.Companion.isDcTwelve()) {
                operateAdPlanCodes = Arrays.asList(
                        "AC_LOC_QX_WISDOM_INDEX_SLIDE",                 // 顶部banner图
                        "AC_LOC_QX_WISDOM_INDEX_2_AND_2",                // 两乘两广告
                        "AC_LOC_QX_WISDOM_INDEX_SINGLE"               // 单品轮播
                );
            } else {
                operateAdPlanCodes = Arrays.asList(
                        "AC_LOC_QX_APP_INDEX_SLIDE",                 // 顶部banner图
                        "AC_LOC_QX_APP_INDEX_2_AND_2",                // 两乘两广告
                        "AC_LOC_QX_APP_INDEX_WINNERS"
                );
            }
        }
        // Device model, cid and the config value are read once here and sent with the ads query
        // along with the JSON array of plan codes.
        String deviceModel = Utils.getDeviceModel();

        String cid = HShopBasicConfig.Companion.getCidValue();
        int configValue = ChoiceHomeSdkConfig.Companion.getConfigValue();
        // Zip waits for exactly one item from each source; because each source has its own
        // fallback, zip still emits when any single request fails.
        return Observable.zip(
                homeApiService().queryMobileHomeInfo().onErrorReturn(RecommendModel::mobileHomeInfoFallback),
                homeApiService().queryOperateAdsInfo(new Gson().toJson(operateAdPlanCodes), deviceModel, cid, "", configValue)
                        .map(RecommendModel::logAdsResponse).onErrorReturn(RecommendModel::operateAdsFallback),
                homeApiService().queryContentNewsList().onErrorReturn(RecommendModel::contentNewsFallback),
                homeApiService().getNewSeckillInfos().flatMap(this::recalculateSeckillPrice).onErrorReturn(RecommendModel::seckillFallback),
                //查询区域信息
                homeApiService().queryHomeRegionInfo().flatMap(this::recalculateHomeRegionPrice).onErrorReturn(RecommendModel::homeRegionFallback),
                //获取推荐
                homeApiService().getRecommend(buildRecommendRequest(1)).onErrorReturn(RecommendModel::homeRecommendFallback),
                //查询服务器时间
                homeApiService().getServerTime().onErrorReturn(RecommendModel::serverTimeFallback),
                (mobileHomeInfoResp, queryOperateAdsInfoResp, contentNewsResp1, homeSecKillResponse, homeRegionResp, homeRecommendResp, serverTimeBean) -> {
                    // Argument order matches the zip sources, which is the order in which
                    // convertHomeModules feeds the converter.
                    return convertHomeModules(converter, mobileHomeInfoResp, queryOperateAdsInfoResp, contentNewsResp1, homeSecKillResponse, homeRegionResp, homeRecommendResp, serverTimeBean);
                });
    }

    /**
     * The tid comes from the device UDID passed through StringUtilEx.transform; for example,
     * pageNum 3 gives pageNum 3 with pageSize 20, and the scene id is chosen by isDcTwelve.
     */
    public final HomeRecommendReq buildRecommendRequest(int pageNum) {
        String tid = StringUtilEx.transform(Utils.getUdid(HShopBasicConfig.Companion.getApplicationContext()));
        HomeRecommendReq build = new HomeRecommendReq();
        build.setPageNum(pageNum);
        build.setPageSize(20);
        // Personalised recommendations only when the switch is on and the fragment is not on its first show
        build.setRecommended(HShopBasicConfig.Companion.getApplicationContext().getSharedPreferences("share_data", Context.MODE_PRIVATE).getInt("switch_recommendation_app", 0) == 1
                && !RecommendFragment.isFirstShown);
        if (HShopBasicConfig.Companion.isDcTwelve()) {
            build.setSceneId("1,1,23,1810");
        } else {
            build.setSceneId("1,1,1,1801");
        }
        build.setTid(tid);
        // Uses Build.MODEL directly, while the ads query uses Utils.getDeviceModel.
        build.setDeviceType(Build.MODEL);
        return build;
    }

    /**
     * Splits the codes into chunks of 50, each sent as its own joined request; for example, 120
     * codes give batches of 50, 50 and 20. A failing batch becomes an empty bean so the later zip
     * still completes, and an empty input gives an empty list.
     */
    @NonNull
    public final List<Observable<DetailDispInfosBean>> fetchSkuDetailBatches(List<String> list) {
        List<List<String>> partition = Lists.partition(list, 50);
        List<Observable<DetailDispInfosBean>> detailBeanList = new ArrayList<>();
        for (List<String> strings : partition) {
            String s = StringUtilEx.join(strings, true);
            Observable<DetailDispInfosBean> source = fetchSkuDetails(s)
                    .onErrorReturn(RecommendModel::groupPriceFallback);
            detailBeanList.add(source);
        }
        return detailBeanList;
    }

    /**
     * Takes at most six codes per region, counting only non-null products whose type is not "6".
     * For example, products A, null, B(type 6), C, D, E, F, G yield A, C, D, E, F and G, because
     * the skipped entries do not count toward the limit.
     */
    @NonNull
    public final List<String> collectProductCodes(HomeRegionInfo[] homeRegionInfoList) {
        List<String> jsJoinSkuCode = new ArrayList<>();
        for (HomeRegionInfo homeRegionInfo : homeRegionInfoList) {
            List<Product> products = homeRegionInfo.getProducts();
            int productsCount = 0;
            for (Product product : products) {
                if (product == null
                        || Objects.equals(product.type, "6")) { //拼购6不接受私域会员价展示
                    continue;
                }

                productsCount++;
                jsJoinSkuCode.add(product.skuCode);
                if (productsCount >= 6) {
                    break;
                }
            }
        }
        return jsJoinSkuCode;
    }


    /**
     * Any error from the user-group query or the price lookup returns the original response
     * unchanged through regionPriceFallback.
     */
    public final Observable<HomeRegionResp> recalculateRegionPrices(HomeRegionResp response, List<String> list) {
        return (UserGroupManager.getInstance().queryUserGroup())
                .flatMap(hasLogin -> recalcRegionIfLoggedIn(response, list, hasLogin))
                .onErrorReturn(throwable -> regionPriceFallback(response, throwable));
    }

    /**
     * A false group result skips the lookup; otherwise all batches are zipped, flattened by
     * collectDetailInfos and applied to the response.
     */
    public final ObservableSource<HomeRegionResp> recalcRegionIfLoggedIn(HomeRegionResp response, List<String> list, Boolean hasLogin) throws Throwable {
        if (!hasLogin) {
            return Observable.just(response);
        }

        return Observable.zip(fetchSkuDetailBatches(list), objects -> collectDetailInfos(objects)).map(detailDispInfosBeanList -> applyPricesToRegion(response, detailDispInfosBeanList));
    }

    /**
     * Flattens the zipped batch results in batch order, ignoring entries that are not
     * DetailDispInfosBean and beans whose info list is empty.
     */
    public final List<DetailDispInfosBean.DetailDispInfosBeanx> collectDetailInfos(Object[] objects) {
        LogUtil.logDebug("lklk zip objects.length = " + objects.length);
        List<DetailDispInfosBean.DetailDispInfosBeanx> detailDispInfosBeanList = Lists.newArrayList();
        if (CollectionUtilEx.isArrayNotEmpty(objects)) {
            for (Object obj : objects) {
                if (obj instanceof DetailDispInfosBean) {
                    DetailDispInfosBean detailDispInfosBean = (DetailDispInfosBean) obj;
                    if (CollectionUtilEx.isNotEmpty(detailDispInfosBean.getDetailDispInfos())) {
                        detailDispInfosBeanList.addAll(detailDispInfosBean.getDetailDispInfos());
                    }
                }
            }
        }
        return detailDispInfosBeanList;
    }

    /**
     * Mutates the given response's products and returns that same object; entries failing
     * hasValidPrice are skipped.
     */
    public final HomeRegionResp applyPricesToRegion(HomeRegionResp homeRegionResp, List<DetailDispInfosBean.DetailDispInfosBeanx> detailDispInfosBeanList) throws Throwable {
        if (CollectionUtilEx.isNotEmpty(detailDispInfosBeanList)) {   //如果私域有会员价
            LogUtil.logDebug("lklk recalculateHomeRegionPrice detailDispInfosBean.getDetailDispInfos().size() = " + detailDispInfosBeanList.size());
            for (DetailDispInfosBean.DetailDispInfosBeanx detailDispInfosBeanx : detailDispInfosBeanList) {
                if (hasValidPrice(detailDispInfosBeanx)) {
                    replaceRegionPrice(detailDispInfosBeanx, homeRegionResp.data);
                }
            }
        }
        return homeRegionResp;
    }

    /**
     * For one price entry, scans every region and every product, so all products sharing the
     * matching code are updated, not only the first.
     */
    public final void replaceRegionPrice(DetailDispInfosBean.DetailDispInfosBeanx detailDispInfosBeanx, HomeRegionInfo[] homeRegionInfoList) {
        LogUtil.logDebug("lklk replaceHomeRegionPrice");
        for (HomeRegionInfo region : homeRegionInfoList) {
            List<Product> products = region.getProducts();
            // Regions without products are skipped before their list is iterated.
            if (CollectionUtilEx.isEmpty(products)) {
                continue;
            }
            for (Product product : products) {
                if (Objects.equals(product.type, "6")) {
                    continue; //拼购商品不走会员价逻辑
                }

                if (product.skuCode.equals(detailDispInfosBeanx.getSkuPriceInfo().getSbomCode())) {
                    product.handPrice = detailDispInfosBeanx.getSkuPriceInfo().getHandPrice();
                    product.priceType = detailDispInfosBeanx.getSkuPriceInfo().getPriceType();
                }
            }
        }
    }

    /**
     * An empty code string short-circuits to an empty bean with no network call; request errors go
     * to skuDetailErrorFallback.
     */
    public Observable<DetailDispInfosBean> fetchSkuDetails(String skuCodes){
        if (TextUtils.isEmpty(skuCodes)) {
            return Observable.just(new DetailDispInfosBean());
        }
        return homeApiService().querySkuDetailDispInfo(skuCodes).onErrorReturn(RecommendModel::skuDetailErrorFallback);
    }

    /**
     * A price counts only when the price info, a price type above zero and a hand price are all
     * present; for example, price type 0 leaves the product's price untouched.
     */
    public static boolean hasValidPrice(DetailDispInfosBean.DetailDispInfosBeanx detailDispInfosBeanx) {
        return (detailDispInfosBeanx != null)
                && (detailDispInfosBeanx.getSkuPriceInfo() != null)
                && (detailDispInfosBeanx.getSkuPriceInfo().getPriceType() != null)
                && (detailDispInfosBeanx.getSkuPriceInfo().getPriceType() > 0)
                && (detailDispInfosBeanx.getSkuPriceInfo().getHandPrice() != null);
    }


    /**
     * For each valid price entry, scans all seckill products and overwrites those whose non-empty
     * skuCode equals the entry's sbomCode.
     */
    public final void replaceSeckillPrice(HomeSecKillResponse newSeckillInfoResp, DetailDispInfosBean detailDispInfosBean) {
        for (DetailDispInfosBean.DetailDispInfosBeanx detailDispInfosBeanx : detailDispInfosBean.getDetailDispInfos()) {
            if (hasValidPrice(detailDispInfosBeanx)) {
                for (Product product : newSeckillInfoResp.info.products) {
                    if (product != null &&
                            !StringUtilEx.isEmpty(product.skuCode)) {
                        if (product.skuCode.equals(detailDispInfosBeanx.getSkuPriceInfo().getSbomCode())) {
                            product.handPrice = detailDispInfosBeanx.getSkuPriceInfo().getHandPrice();
                            product.priceType = detailDispInfosBeanx.getSkuPriceInfo().getPriceType();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the response untouched when info or products are missing, when info is not valid, or
     * when no product has a usable code. Otherwise all codes go into one joined request, unlike
     * the 50-code batches used for regions.
     */
    public final Observable<HomeSecKillResponse> recalculateSeckillPrice(HomeSecKillResponse newSeckillInfoResp) {
        LogUtil.logDebug("lklk recalculateSeckillPrice ");
        SecKillResponse.SecKillItem seckillDate = newSeckillInfoResp.info;
        if ((seckillDate == null || seckillDate.products == null) || !newSeckillInfoResp.info.isValid()) {
            return Observable.just(newSeckillInfoResp);
        }


        List<String> jsJoinSkuCode = new ArrayList<>();
        for (Product product : newSeckillInfoResp.info.products) {
            if (product != null &&
                    !StringUtilEx.isEmpty(product.skuCode)) {
                jsJoinSkuCode.add(product.skuCode);
            }
        }
        if (!CollectionUtilEx.isNotEmpty(jsJoinSkuCode)) {
            return Observable.just(newSeckillInfoResp);
        }

        // Errors here return the response unchanged through seckillResponseFallback, which does
        // not log.
        return (UserGroupManager.getInstance().queryUserGroup())
                .flatMap(hasLogin -> recalcSeckillIfLoggedIn(newSeckillInfoResp, jsJoinSkuCode, hasLogin))
                .onErrorReturn(throwable -> seckillResponseFallback(newSeckillInfoResp, throwable));
    }

    /**
     * Prices are applied only when the detail bean's error code is 0 and its info list is
     * non-empty; otherwise the response passes through as is.
     */
    public final HomeSecKillResponse applyPricesToSeckill(HomeSecKillResponse newSeckillInfoResp, DetailDispInfosBean detailDispInfosBean) throws Throwable {
        LogUtil.logDebug("lklk detailDispInfosBean" + detailDispInfosBean);
        if (detailDispInfosBean.getErrorCode() == 0) {   //如果私域有会员价
            if (CollectionUtilEx.isNotEmpty(detailDispInfosBean.getDetailDispInfos())) {
                replaceSeckillPrice(newSeckillInfoResp, detailDispInfosBean);
            }
        }
        return newSeckillInfoResp;
    }

    /**
     * A false group result skips the lookup; otherwise the single detail request is made and
     * applyPricesToSeckill mutates and returns the same response.
     */
    public final ObservableSource<HomeSecKillResponse> recalcSeckillIfLoggedIn(HomeSecKillResponse newSeckillInfoResp, List<String> jsJoinSkuCode, Boolean hasLogin) throws Throwable {
        if (!hasLogin) {
            return Observable.just(newSeckillInfoResp);
        }

        return fetchSkuDetails(StringUtilEx.join(jsJoinSkuCode, true))
                .onErrorReturn(RecommendModel::emptyDetailFallback)
                .map(detailDispInfosBean -> applyPricesToSeckill(newSeckillInfoResp, detailDispInfosBean));
    }

    /**
     * A non-zero error code or empty region data returns the response as is; otherwise the codes
     * from collectProductCodes drive recalculateRegionPrices.
     */
    public final ObservableSource<HomeRegionResp> recalculateHomeRegionPrice(HomeRegionResp homeRegionResp) {
        LogUtil.logDebug("lklk recalculateHomeRegionPrice");
        if (homeRegionResp.getErrorCode() != 0 ||
                CollectionUtilEx.isArrayEmpty(homeRegionResp.data)) {
            return Observable.just(homeRegionResp);
        }
        LogUtil.logDebug("lklk recalculateHomeRegionPrice homeRegionInfoList.size() = " + homeRegionResp.data.length);
        List<String> jsJoinSkuCode = collectProductCodes(homeRegionResp.data);
        if (CollectionUtilEx.isNotEmpty(jsJoinSkuCode)) {
            return recalculateRegionPrices(homeRegionResp, jsJoinSkuCode);
        }

        return Observable.just(homeRegionResp);

    }

    /**
     * Reads the sbom codes held by the shared converter. When there are none, it uses an empty
     * bean without a request; otherwise one joined detail query runs, and the result is added to
     * the converter before modules are built.
     */
    public final ObservableSource<List<HomeModuleBean>> detailModulesSource(HomeModulesConverter converter, HomeModulesConverter converter2) throws Throwable {
        List<String> sbomCodes = converter.getSbomCodes();
        return (CollectionUtilEx.isEmpty(sbomCodes) ?
                Observable.just(new DetailDispInfosBean()) :
                homeApiService()
                        .querySkuDetailDispInfo(StringUtilEx.join(sbomCodes, true))
                        .onErrorReturn(RecommendModel::skuDetailFallback)).map(detailDispInfosBean -> convertDetailModules(converter, detailDispInfosBean));
    }

    /**
     * Wraps the adapted bean in a single-item Observable for flatMap.
     */
    public static ObservableSource<HotSearchBean> adaptHotSearch(MCPHotSearchBean mcpHotSearchBean) throws Throwable {
        return Observable.just(mcpHotSearchBean.adapt());
    }

    /**
     * Adds the detail response to the converter and builds the module list from everything it
     * holds so far.
     */
    public static List<HomeModuleBean> convertDetailModules(HomeModulesConverter converter, DetailDispInfosBean detailDispInfosBean) throws Throwable {
        return converter.addResponse(detailDispInfosBean).buildHomeModules();
    }

    /**
     * Routed through ApiException.handleError, unlike the home page's first-page fallback, which
     * uses MCPUtils.logAndReturnDefault.
     */
    public static HomeRecommendResp moreRecommendFallback(Throwable it) throws Throwable {
        return ApiException.handleError(it, "getHomeMoreRecommend", new HomeRecommendResp());
    }

    /**
     * This and the similar fallbacks below pass the error, the query name and a new default bean
     * to MCPUtils.logAndReturnDefault; its result replaces the failed item in the stream.
     */
    public static OpenTestInfoListBean openTestFallback(Throwable it) throws Throwable {
        return MCPUtils.logAndReturnDefault(it, "queryOpenTestInfoList", new OpenTestInfoListBean());
    }

    public static HomeRegionResp homeRegionFallback(Throwable it) throws Throwable {
        return MCPUtils.logAndReturnDefault(it, "queryHomeRegionInfo", new HomeRegionResp());
    }

    public static HomeSecKillResponse seckillFallback(Throwable it) throws Throwable {
        return MCPUtils.logAndReturnDefault(it, "getNewSeckillInfos", new HomeSecKillResponse());
    }

    public static ContentNewsResp contentNewsFallback(Throwable it) throws Throwable {
        return MCPUtils.logAndReturnDefault(it, "queryContentNewsList", new ContentNewsResp());
    }

    public static QueryOperateAdsInfoResp operateAdsFallback(Throwable it) throws Throwable {
        return MCPUtils.logAndReturnDefault(it, "queryOperateAdsInfo", new QueryOperateAdsInfoResp());
    }

    /**
     * Passes the ads response through unchanged after a debug log.
     */
    public static QueryOperateAdsInfoResp logAdsResponse(QueryOperateAdsInfoResp response) throws Throwable {
        Log.d("lklk", "getMagicHomeDate: ");
        return response;
    }

    public static MobileHomeInfoResp mobileHomeInfoFallback(Throwable it) throws Throwable {
        return MCPUtils.logAndReturnDefault(it, "queryMobileHomeInfo", new MobileHomeInfoResp());
    }

    /**
     * Feeds the seven results into the converter in fixed order, using addResponse for the first
     * five and addValue for the recommend page and server time, then builds the list.
     */
    public static List<HomeModuleBean> convertHomeModules(HomeModulesConverter converter, MobileHomeInfoResp mobileHomeInfoResp, QueryOperateAdsInfoResp queryOperateAdsInfoResp, ContentNewsResp contentNewsResp, HomeSecKillResponse homeSecKillResponse, HomeRegionResp homeRegionResp, HomeRecommendResp homeRecommendResp, ServerTimeBean serverTimeBean) throws Throwable {
        return converter.addResponse(mobileHomeInfoResp)
                .addResponse(queryOperateAdsInfoResp)
                .addResponse(contentNewsResp)
                .addResponse(homeSecKillResponse)
                .addResponse(homeRegionResp)
                .addValue(homeRecommendResp)
                .addValue(serverTimeBean)
                .buildHomeModules();
    }

    public static ServerTimeBean serverTimeFallback(Throwable it) throws Throwable {
        return MCPUtils.logAndReturnDefault(it, "getServerTime", new ServerTimeBean());
    }

    public static HomeRecommendResp homeRecommendFallback(Throwable it) throws Throwable {
        return MCPUtils.logAndReturnDefault(it, "getHomeRecommend", new HomeRecommendResp());
    }

    public static DetailDispInfosBean groupPriceFallback(Throwable it) throws Throwable {
        return MCPUtils.logAndReturnDefault(it, "getRegionTargetedGroupPrice", new DetailDispInfosBean());
    }

    /**
     * Falls back to the original region response, so prices stay as the region query returned
     * them.
     */
    public static HomeRegionResp regionPriceFallback(HomeRegionResp response, Throwable it) throws Throwable {
        return MCPUtils.logAndReturnDefault(it, "getRegionTargetedGroupPrice", response);
    }

    public static DetailDispInfosBean skuDetailErrorFallback(Throwable it) throws Throwable {
        return ApiException.handleError(it, "querySkuDetailDispInfo", new DetailDispInfosBean());
    }

    /**
     * Returns the unpriced seckill response without logging the error.
     */
    public static HomeSecKillResponse seckillResponseFallback(HomeSecKillResponse response, Throwable it) throws Throwable {
        return response;
    }

    /**
     * Replaces any remaining lookup error with an empty bean without logging.
     */
    public static DetailDispInfosBean emptyDetailFallback(Throwable throwable) throws Throwable {
        return new DetailDispInfosBean();
    }

    public static DetailDispInfosBean skuDetailFallback(Throwable it) throws Throwable {
        return MCPUtils.logAndReturnDefault(it, "querySkuDetailDispInfo", new DetailDispInfosBean());
    }


    /**
     * Fetches the API from the factory on every call instead of keeping a field.
     */
    public HomeApiService homeApiService() {
        return HomeApiFactory.Companion.getOrCreateInstance().getApi();
    }

    /**
     * Opens a new helper per call on qinxuan.db at schema version 1.
     */
    public SqliteDBHelper createDbHelper(Context ctx) {
        return new SqliteDBHelper(ctx, "qinxuan.db", null, 1);
    }
}
