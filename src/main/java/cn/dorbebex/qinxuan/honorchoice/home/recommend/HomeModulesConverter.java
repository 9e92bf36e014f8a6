/*
 * Turns the responses and values stored through BaseConverter into an ordered list of
 * HomeModuleBean. Each entry carries a module type number and one payload. buildHomeModules runs
 * the converters in a fixed order: banner, squared icons, crowdfunding, sec kill, content news,
 * two-by-two subjects, single ad, regions and smart recommend. Each step is wrapped in its own
 * catch, so a failing section is logged and skipped while the others still appear. The ad
 * placement key is chosen from HealthRecommendActivity.isModeOne and HShopBasicConfig isDcTwelve.
 * Building also writes the static HomeModuleBean.virtualCategoryId. All responses must be added
 * before buildHomeModules is called.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend;

import android.text.TextUtils;

import cn.dorbebex.qinxuan.crowdfunding.bean.CrowdfundingBean;
import cn.dorbebex.qinxuan.health.home.recommend.HealthRecommendActivity;
import cn.dorbebex.qinxuan.honorchoice.home.bean.DetailDispInfosBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.HomeRecommendResp;
import cn.dorbebex.qinxuan.honorchoice.home.bean.Product;
import cn.dorbebex.qinxuan.honorchoice.home.bean.QueryOperateAdsInfoResp;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ServerTimeBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.AdsBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.ContentNewsResp;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.CrowdfundingModule;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeModuleBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeRegionInfo;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeRegionResp;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeRegionbean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeSecKillResponse;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.LimitedPurchaseModule;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.MobileHomeInfoResp;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.OpenTestInfoListBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.RoundcastModule;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.SecKillResponse;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.SquareIcon;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.SquaredInfoResp;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.SubjectModule;
import cn.dorbebex.qinxuan.utils.OpenTestInfoConvertor;

import com.google.gson.Gson;
import com.hihonor.honorchoice.basic.utils.MCPUtils;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeModulesConverter extends BaseConverter<HomeModulesConverter> {
    private static final String TAG = "HomeModulesConverter";

    /**
     * Returns true only when the response, its info and a server time that reports isValid are all
     * present. The item's own start and end times are checked later, in convertSecKillProducts.
     */
    public final boolean isSecKillValid(HomeSecKillResponse response, ServerTimeBean serverTimeBean) {
        if (response == null || response.info == null) {
            return false;
        }

        if (serverTimeBean == null || !serverTimeBean.isValid()) {
            return false;
        }

        return true;
    }

    /**
     * Dereferences response and serverTimeBean without null checks, so call it only after
     * isSecKillValid has passed. When it succeeds, it appends at most one module of type 3 holding
     * a LimitedPurchaseModule.
     */
    public final void convertSecKillProducts(List<HomeModuleBean> modules, HomeSecKillResponse response, ServerTimeBean serverTimeBean) {
        HomeModuleBean moduleBean = new HomeModuleBean();
        SecKillResponse.SecKillItem info = response.info;

        if (null != info && null != info.products && info.isValid()) {
            // These debug lines format info.endTime and the server's current time with a fixed
            // pattern. They rely on serverTimeBean being non-null, which isSecKillValid ensures.
            LogUtil.logDebug("convertSecKillProducts,info.endTime:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(response.info.endTime));
            LogUtil.logDebug("convertSecKillProducts,now time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(serverTimeBean.getNowTime())));
            // A second check of the item against the server clock. If it fails, the method returns
            // and no module is added.
            if (!info.isValid(serverTimeBean)) {
                LogUtil.logDebug("convertSecKillProducts,not isValid ...");
                return;
            }
            moduleBean.setModuleType(3);
            LimitedPurchaseModule limitedPurchaseModule = new LimitedPurchaseModule();
            limitedPurchaseModule.setServerTimeBean(serverTimeBean);
            List<GoodsBean> list = new ArrayList<>();
            for (Product product : info.products) {
                // Products with an empty id are dropped. For example, three products where one has
                // an empty id give a list of two GoodsBean.
                if (!TextUtils.isEmpty(product.getId())) {
                    GoodsBean adaptRecommendHandlePrice = product.adaptRecommendHandlePrice();
                    list.add(adaptRecommendHandlePrice);
                }
            }

            // When every product was dropped, nothing is added. startTime and endTime must be
            // non-null here, or getTime throws into convertSecKill's catch.
            if (!list.isEmpty()) {
                limitedPurchaseModule.setList(list);
                limitedPurchaseModule.setCountDownType(info.type);
                limitedPurchaseModule.setCountDownTime(info.startTime.getTime(), info.endTime.getTime());
                moduleBean.setLimitedPurchaseModule(limitedPurchaseModule);
                modules.add(moduleBean);
            }

        }
    }

    public final void convertSecKill(List<HomeModuleBean> modules) {
        try {
            // getResponse returns null when the sec kill call was missing or unsuccessful.
            // isSecKillValid then rejects it.
            HomeSecKillResponse resp = getResponse(HomeSecKillResponse.class);
            Object relativeServerTime = getValue(ServerTimeBean.class);
            ServerTimeBean serverTimeBean = null;

            // addValue keys by runtime class, so whatever sits under ServerTimeBean.class was
            // stored as a ServerTimeBean and the cast matches.
            if (relativeServerTime != null) {
                serverTimeBean = (ServerTimeBean) relativeServerTime;
            }

            if (isSecKillValid(resp, serverTimeBean)) {
                convertSecKillProducts(modules, resp, serverTimeBean);
            }
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "failed to convert HomeSecKill", e);
        }
    }

    /**
     * Reads the AC_LOC_QX_WISDOM_INDEX_SINGLE list when isDcTwelve is true, and otherwise reads
     * AC_LOC_QX_APP_INDEX_2_AND_2. It appends one module of type 5 whose subjects are the list's
     * non-null entries, converted through fillAdsBean.
     */
    public final void convertTwoByTwoSubjects(List<HomeModuleBean> modules, Map<String, List<MobileHomeInfoResp.AdsActivityInfo>> map) {
        if (!CollectionUtilEx.isNotEmptyMap(map)) {
            return;
        }

        List<MobileHomeInfoResp.AdsActivityInfo> subList;
        if (HShopBasicConfig.Companion.isDcTwelve()) {
            subList = map.get("AC_LOC_QX_WISDOM_INDEX_SINGLE");

        } else {
            subList = map.get("AC_LOC_QX_APP_INDEX_2_AND_2");
        }
        // At least two entries are required. A list of one entry adds no module.
        if (!CollectionUtilEx.isNotEmpty(subList) || subList.size() <= 1) {
            return;
        }

        HomeModuleBean bean = new HomeModuleBean();
        SubjectModule subjectBean = new SubjectModule();
        List<AdsBean> list = new ArrayList<>();
        for (int i = 0; i < subList.size(); i++) {
            MobileHomeInfoResp.AdsActivityInfo sublist = subList.get(i);
            if (null != sublist) {
                AdsBean adsBean = new AdsBean();
                fillAdsBean(sublist, adsBean);
                list.add(adsBean);
            }
        }
        subjectBean.setSubjects(list);
        bean.setModuleType(5);
        bean.setSubjectModule(subjectBean);
        modules.add(bean);

    }

    /**
     * Key precedence: the health key when isModeOne, then the wisdom key when isDcTwelve,
     * otherwise AC_LOC_QX_APP_INDEX_WINNERS. Only the first entry is used, as one module of type
     * 6.
     */
    public final void convertSingleAds(List<HomeModuleBean> modules, Map<String, List<MobileHomeInfoResp.AdsActivityInfo>> map) {
        if (!CollectionUtilEx.isNotEmptyMap(map)) {
            return;
        }
        List<MobileHomeInfoResp.AdsActivityInfo> subList;
        if (HealthRecommendActivity.isModeOne()) {
            subList = map.get("AC_LOC_QX_HEALTH_INDEX_SINGLE");
        } else if (HShopBasicConfig.Companion.isDcTwelve()) {
            subList = map.get("AC_LOC_QX_WISDOM_INDEX_SINGLE");
        } else {
            subList = map.get("AC_LOC_QX_APP_INDEX_WINNERS");
        }
        if (!CollectionUtilEx.isNotEmpty(subList)) {
            return;
        }
        MobileHomeInfoResp.AdsActivityInfo sublist = subList.get(0);
        // If the first entry is null, no module is added, even when later entries exist.
        if (null != sublist) {
            HomeModuleBean bean = new HomeModuleBean();
            AdsBean adsBean = new AdsBean();
            fillAdsBean(sublist, adsBean);
            bean.setModuleType(6);
            bean.setAdsBean(adsBean);
            modules.add(bean);

        }

    }

    public final void convertAds(List<HomeModuleBean> modules,
                            MobileHomeInfoResp resp,
                            QueryOperateAdsInfoResp adsInfoResp) {
        // A null adsInfoResp adds nothing. A thrown exception is logged, so later sections still
        // run.
        if (adsInfoResp != null) {
            try {
                convertSingleAds(modules, adsInfoResp.getAdsActivityInfo());
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(TAG,
                        "failed to convert Ads", e);
            }
        }
    }

    /**
     * Copies only non-empty picture, video and link strings. Fields whose source is empty keep the
     * AdsBean's existing values. A null argument makes the call a no-op.
     */
    public final void fillAdsBean(MobileHomeInfoResp.AdsActivityInfo sublist, AdsBean adsBean) {
        if (null == sublist || null == adsBean) {
            return;
        }
        if (StringUtilEx.isNotEmpty(sublist.adsPicPath)) {
            adsBean.setAdsPicPath(sublist.adsPicPath);
        }
        if (StringUtilEx.isNotEmpty(sublist.adsVideoPath)) {
            adsBean.setAdsVideoPath(sublist.adsVideoPath);
        }
        if (StringUtilEx.isNotEmpty(sublist.h5Link)) {
            adsBean.setH5Link(sublist.h5Link);
        }
    }

    /**
     * Returns null when there is no successful OpenTestInfoListBean or no card that has not ended.
     * Otherwise it keeps the first four cards and fills their unit prices from
     * DetailDispInfosBean. For example, six cards give four, and a price entry whose sbom code
     * equals card 2's code sets card 2's price to String.valueOf of the unit price.
     */
    public CrowdfundingModule buildCrowdfundingModule() {
        List<CrowdfundingBean> crowdfundingBeanList = new ArrayList<>();
        List<CrowdfundingBean> beanList = new ArrayList<>();
        OpenTestInfoListBean openTestInfoListBean = getResponse(OpenTestInfoListBean.class);
        if (null == openTestInfoListBean) {
            return null;
        }
        new OpenTestInfoConvertor()
                .addResponse(openTestInfoListBean)
                .addOpenTestCardsExcludingEnded(beanList);
        if (CollectionUtilEx.isEmpty(beanList)) {
            return null;
        }
        // Caps the module at four cards. getSbomCodes applies the same cap, so both see the same
        // cards.
        for (int i = 0; i < 4 && i < beanList.size(); i++) {
            crowdfundingBeanList.add(beanList.get(i));
        }
        DetailDispInfosBean detailDispInfosBean = getResponse(DetailDispInfosBean.class);

        if (null != detailDispInfosBean && !CollectionUtilEx.isEmpty(detailDispInfosBean.getDetailDispInfos())) {

            List<DetailDispInfosBean.DetailDispInfosBeanx> list = detailDispInfosBean.getDetailDispInfos();
            for (int i = 0; i < list.size(); i++) {
                DetailDispInfosBean.DetailDispInfosBeanx.SkuPriceInfoBean bean = list.get(i).getSkuPriceInfo();
                if (null != bean) {
                    if (CollectionUtilEx.isEmpty(crowdfundingBeanList)) {
                        continue;
                    }
                    for (int j = 0; j < crowdfundingBeanList.size(); j++) {
                        // equals is called on the price entry's code, so that code must be
                        // non-null, or the exception reaches buildHomeModules' catch. Only the
                        // first card with a matching code receives the price.
                        if (bean.getSbomCode().equals(crowdfundingBeanList.get(j).getSbomCode())) {
                            crowdfundingBeanList.get(j).setUnintPrice(String.valueOf(bean.getUnitPrice()));
                            break;
                        }
                    }
                }
            }

        }

        CrowdfundingModule moduleData = new CrowdfundingModule();
        LogUtil.logDebug("crowdfundingBeanList ,size:" + crowdfundingBeanList);
        moduleData.setCrowdfundingList(crowdfundingBeanList);
        return moduleData;
    }

    /**
     * Sets the show-more, top-line and title flags to 1 on every crowdfunding module, then appends
     * it as type 2. When buildCrowdfundingModule returns null, nothing is added.
     */
    public final void convertCrowdfunding(List<HomeModuleBean> modules) {
        CrowdfundingModule moduleData = buildCrowdfundingModule();
        if (null != moduleData) {
            moduleData.setShowMoreFlag(1);
            moduleData.setShow_top_line(1);
            moduleData.setShowTitleFlag(1);
            HomeModuleBean bean = new HomeModuleBean();
            bean.setModuleType(2);
            bean.setCrowdfundingModule(moduleData);
            modules.add(bean);
        }
    }

    public final void convertBanner(List<HomeModuleBean> modules,
                               QueryOperateAdsInfoResp adsInfoResp) {
        try {
            // Both a null response and an empty ad map skip the banner. Errors from
            // convertRoundcast, including malformed ad JSON, are logged here.
            if (adsInfoResp != null) {
                Map<String, List<MobileHomeInfoResp.AdsActivityInfo>> adsList
                        = adsInfoResp.getAdsActivityInfo();

                if (CollectionUtilEx.isNotEmptyMap(adsList)) {
                    convertRoundcast(modules, adsList);
                }
            }
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG,
                    "failed to convert Banner", e);
        }
    }

    // AC_LOC_QX_APP_INDEX_SLIDE
    public final void convertRoundcast(List<HomeModuleBean> modules,
                                  Map<String, List<MobileHomeInfoResp.AdsActivityInfo>> map) {
        // The slide key follows the same precedence as convertSingleAds: health, then wisdom, then
        // the default app slide key. Every non-null entry becomes an AdsBean in one module of type
        // 0. This holds even if every entry is null, in which case the module's list is empty.
        if (!CollectionUtilEx.isNotEmptyMap(map)) {
            return;
        }
        List<MobileHomeInfoResp.AdsActivityInfo> list;
        if (HealthRecommendActivity.isModeOne()) {
            list = map.get("AC_LOC_QX_HEALTH_INDEX_SLIDE");
        } else if (HShopBasicConfig.Companion.isDcTwelve()) {
            list = map.get("AC_LOC_QX_WISDOM_INDEX_SLIDE");
        } else {
            list = map.get("AC_LOC_QX_APP_INDEX_SLIDE");
        }

        if (!CollectionUtilEx.isNotEmpty(list)) {
            return;
        }
        HomeModuleBean bean = new HomeModuleBean();
        RoundcastModule roundcastModule = new RoundcastModule();
        // One Gson instance is reused to parse every entry's adsTxtJson.
        Gson gson = new Gson();
        List<AdsBean> adsBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MobileHomeInfoResp.AdsActivityInfo sublist = list.get(i);
            if (null != sublist) {
                AdsBean adsBean = new AdsBean();
                fillAdsBean(sublist, adsBean);
                if (!TextUtils.isEmpty(sublist.adsTxtJson)) {
                    // Only the background colour is taken from the parsed JSON. Gson throws on
                    // malformed JSON, which drops the whole banner through convertBanner's catch.
                    MobileHomeInfoResp.AdsActivityInfo.AdsTxtJsonItem keyValueMap = gson.fromJson(sublist.adsTxtJson,
                            MobileHomeInfoResp.AdsActivityInfo.AdsTxtJsonItem.class);
                    if (null != keyValueMap) {
                        adsBean.setBackgroundColor(keyValueMap.getBackgroundColor());
                    }
                }
                adsBeanList.add(adsBean);
            }
        }
        roundcastModule.setRoundcasts(adsBeanList);
        bean.setModuleType(0);
        bean.setRoundcastModule(roundcastModule);
        modules.add(bean);
    }

    /**
     * resp must be non-null, which buildHomeModules checks. A new ContentNewsResp carries only the
     * entries that are non-null and have a non-empty title. The module of type 4 is added only if
     * at least one entry remains.
     */
    public final void convertContentNews(List<HomeModuleBean> modules, ContentNewsResp resp) {
        List<ContentNewsResp.ContentNews> data = resp.getContentNewsList();
        ContentNewsResp rp = new ContentNewsResp();
        if (CollectionUtilEx.isNotEmpty(data)) {
            List<ContentNewsResp.ContentNews> newsList = new ArrayList<>();

            for (int i = 0; i < data.size(); i++) {
                ContentNewsResp.ContentNews newsBean = data.get(i);
                if (null == newsBean || !StringUtilEx.isNotEmpty(newsBean.getTitle())) {
                    continue;
                }
                newsList.add(newsBean);
            }
            if (CollectionUtilEx.isNotEmpty(newsList)) {
                rp.setContentNewsList(newsList);
                HomeModuleBean bean = new HomeModuleBean();
                bean.setContentNewsResp(rp);
                bean.setModuleType(4);
                modules.add(bean);
            }

        }
    }

    public final void convertSubjects(List<HomeModuleBean> modules,
                                 MobileHomeInfoResp resp,
                                 QueryOperateAdsInfoResp adsInfoResp) {
        try {
            if (adsInfoResp != null) {
                Map<String, List<MobileHomeInfoResp.AdsActivityInfo>> adsList
                        = adsInfoResp.getAdsActivityInfo();
                if (CollectionUtilEx.isNotEmptyMap(adsList)) {
                    // 2X2
                    convertTwoByTwoSubjects(modules, adsList);
                }
            }
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG,
                    "failed to convert Subjects", e);
        }
    }

    /**
     * Builds one module of type 1 from the diamond info's icon list. Each icon becomes a
     * SquaredInfo with a title, a link and a thumbnail URL from MCPUtils.buildThumbUrl, built from
     * the icon's photo path and name.
     */
    public final void convertSquared(List<HomeModuleBean> modules, MobileHomeInfoResp.MobileHomeInfo mobileHomeInfo) {
        if (mobileHomeInfo == null) {
            return;
        }

        if (mobileHomeInfo.getDiamondInfo() == null) {
            return;
        }

        if (CollectionUtilEx.isEmpty(mobileHomeInfo.getDiamondInfo().getSquareIconList())) {
            return;
        }
        List<SquareIcon> squareIconList = mobileHomeInfo.getDiamondInfo().getSquareIconList();
        if (CollectionUtilEx.isNotEmpty(squareIconList)) {
            HomeModuleBean bean = new HomeModuleBean();
            bean.setModuleType(1);
            SquaredInfoResp resp = new SquaredInfoResp();
            // The array is sized to the list, so items[i] matches icon i.
            resp.items = new SquaredInfoResp.SquaredInfo[squareIconList.size()];
            for (int i = 0; i < squareIconList.size(); i++) {

                SquareIcon squareIcon = squareIconList.get(i);
                // A null icon ends the method before bean is added, so that module is not
                // appended.
                if (squareIcon == null) {
                    return;
                }
                SquaredInfoResp.SquaredInfo squaredInfo = new SquaredInfoResp.SquaredInfo();
                squaredInfo.title = squareIcon.getIconName();
                // Link type 1 takes the URL and link type 3 takes the category id as the url. Any
                // other type leaves linkType and url at their defaults.
                if (squareIcon.getLinkType() == 1) {
                    squaredInfo.linkType = resp.LINK_TYPE_URL;
                    squaredInfo.url = squareIcon.getLinkUrl();
                } else if (squareIcon.getLinkType() == 3) {
                    squaredInfo.linkType = resp.LINK_TYPE_CATEGORY;
                    squaredInfo.url = squareIcon.getCategoryId();
                }
                squaredInfo.image = MCPUtils.buildThumbUrl(squareIcon.getIconPhotoPath(), squareIcon.getIconPhotoName());
                resp.items[i] = squaredInfo;
            }
            bean.setSquaredInfoResp(resp);
            modules.add(bean);
        }
    }

    /**
     * Each usable region becomes its own module of type 7. Regions are skipped when they are null,
     * when they have no products, or when adaptData yields null or no products.
     */
    public final void convertRegions(List<HomeModuleBean> modules, HomeRegionResp resp) {
        if (resp == null || CollectionUtilEx.isEmptyArray(resp.data)) {
            return;
        }
        if (!CollectionUtilEx.isNotEmptyArray(resp.data)) {
            return;
        }

        // Counts only regions that are added, starting at 1. For example, data [null, A, B without
        // products, C] gives A index 1 and C index 2.
        int regionIndex = 1;
        for (int i = 0; i < resp.data.length; i++) {
            HomeRegionInfo homeRegionInfo = resp.data[i];
            if (null == homeRegionInfo) {
                continue;
            }
            if (!CollectionUtilEx.isNotEmpty(homeRegionInfo.getProducts())) {
                continue;
            }
            HomeRegionbean data = homeRegionInfo.adaptData();
            if (null == data) {
                continue;
            }
            if (!CollectionUtilEx.isNotEmpty(data.getProducts())) {
                continue;
            }
            data.setIndex(regionIndex);

            HomeModuleBean itemBean = new HomeModuleBean();
            itemBean.setModuleType(7);
            itemBean.setHomeRegionInfo(data);
            modules.add(itemBean);

            regionIndex++;
        }
    }

    /**
     * recommendResp must be non-null. The whole response is stored in a module of type 8, but only
     * when its product list is non-empty.
     */
    public final void convertSmartRecommend(List<HomeModuleBean> modules, HomeRecommendResp recommendResp) {
        if (CollectionUtilEx.isNotEmpty(recommendResp.getProductList())) {
            HomeModuleBean bean = new HomeModuleBean();
            bean.setModuleType(8);
            bean.setSmartRecommendPrdRsp(recommendResp);
            modules.add(bean);
        }
    }

    /**
     * Returns a new list that is never null and may be empty. The order of the calls below is the
     * display order of the sections.
     */
    public List<HomeModuleBean> buildHomeModules() {
        ArrayList<HomeModuleBean> modules = new ArrayList<>();
        MobileHomeInfoResp resp = getResponse(MobileHomeInfoResp.class);
        // Written to a static field shared by every HomeModuleBean. When the home info is missing,
        // the previous value stays.
        if (null != resp && null != resp.mobileHomeInfo) {
            HomeModuleBean.virtualCategoryId =
                    MobileHomeInfoResp.getVirtualCategoryId(resp.mobileHomeInfo);
        }

        QueryOperateAdsInfoResp adsInfoResp = getResponse(QueryOperateAdsInfoResp.class);
        // convertBanner, convertSecKill, convertSubjects and convertAds catch their own errors.
        // The remaining steps are wrapped here.
        convertBanner(modules, adsInfoResp);

        if (null != resp && null != resp.mobileHomeInfo) {
            try {
                convertSquared(modules, resp.mobileHomeInfo);
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(TAG, "failed to convert Squared", e);
            }
        }
        try {
            convertCrowdfunding(modules);
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "failed to convert Crowdfunding", e);
        }
        convertSecKill(modules);
        try {
            ContentNewsResp contentNewsResp = getResponse(ContentNewsResp.class);
            if (null != contentNewsResp) {
                convertContentNews(modules, contentNewsResp);
            }
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "failed to convert ContentNews", e);
        }

        // Both receive adsInfoResp, which may be null. Each one returns without adding anything in
        // that case.
        convertSubjects(modules, resp, adsInfoResp);
        convertAds(modules, resp, adsInfoResp);
        try {
            HomeRegionResp homeRegionResp = getResponse(HomeRegionResp.class);
            if (homeRegionResp != null) {
                convertRegions(modules, homeRegionResp);
            }
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG,
                    "failed to convert Activities", e);
        }
        try {
            // Taken from the values map through addValue, not from responses, so no isSuccess
            // check applies.
            HomeRecommendResp recommendRresp = (HomeRecommendResp) getValue(HomeRecommendResp.class);
            if (recommendRresp != null) {
                convertSmartRecommend(modules, recommendRresp);
            }
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG,
                    "failed to convert Activities", e);
        }

        return modules;
    }

    /**
     * Repeats buildCrowdfundingModule's card selection and returns the sbom codes of the same
     * first four cards, in order. It returns null when there is no response or no card that has
     * not ended. These are the codes buildCrowdfundingModule matches against DetailDispInfosBean
     * prices.
     */
    public List<String> getSbomCodes() {
        List<CrowdfundingBean> crowdfundingBeanList = new ArrayList<>();
        List<CrowdfundingBean> beanList = new ArrayList<>();
        OpenTestInfoListBean openTestInfoListBean = getResponse(OpenTestInfoListBean.class);
        if (null == openTestInfoListBean) {
            return null;
        }
        new OpenTestInfoConvertor()
                .addResponse(openTestInfoListBean)
                .addOpenTestCardsExcludingEnded(beanList);
        if (CollectionUtilEx.isEmpty(beanList)) {
            return null;
        }
        for (int i = 0; i < 4 && i < beanList.size(); i++) {
            crowdfundingBeanList.add(beanList.get(i));
        }
        List<String> sbomCodes = new ArrayList<>();
        if (CollectionUtilEx.isNotEmpty(crowdfundingBeanList) && !CollectionUtilEx.isEmpty(crowdfundingBeanList)) {
            for (CrowdfundingBean crowdfundingBean : crowdfundingBeanList) {
                sbomCodes.add(crowdfundingBean.getSbomCode());
            }
        }
        return sbomCodes;
    }
}
