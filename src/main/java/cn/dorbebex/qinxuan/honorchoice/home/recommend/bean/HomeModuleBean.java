/*
 * Carries one home-page module: moduleType holds one of the TYPE_ codes, and separate payload
 * fields hold the data for banner carousel, crowdfunding, limited purchase, subject, headline
 * news, region products, smart recommendation, ads and squared info. The class keeps no link
 * between moduleType and the payload fields, so any number of them may be set, each starts as
 * null, and readers must choose which to read and null-check it. The string constants are position
 * codes plus one key name.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

import cn.dorbebex.qinxuan.honorchoice.home.bean.HomeRecommendResp;

/**
 * 首页模块ac位数据
 */
public class HomeModuleBean {

    /**
     * Each of these string constants holds exactly its own name as its value; VIRTUAL_CATEGORY_ID
     * is the one exception, holding the lower-camel key virtualCategoryId.
     */
    public static final String QX_NL_SEACH_BIND_CATEGORY = "QX_NL_SEACH_BIND_CATEGORY";
    public static final String AC_LOC_QX_APP_INDEX_SLIDE = "AC_LOC_QX_APP_INDEX_SLIDE";
    public static final String VIRTUAL_CATEGORY_ID = "virtualCategoryId";

    public static final String AC_LOC_QX_APP_INDEX_FIRST_SCREEN = "AC_LOC_QX_APP_INDEX_FIRST_SCREEN";
    //中奖位
    public static final String AC_LOC_QX_APP_INDEX_WINNERS = "AC_LOC_QX_APP_INDEX_WINNERS";
    public static final String AC_LOC_QX_WISDOM_INDEX_SINGLE = "AC_LOC_QX_WISDOM_INDEX_SINGLE";
    public static final String AC_LOC_QX_WISDOM_INDEX_2_AND_2 = "AC_LOC_QX_WISDOM_INDEX_2_AND_2";
    public static final String AC_LOC_QX_WISDOM_INDEX_SLIDE = "AC_LOC_QX_WISDOM_INDEX_SLIDE";
    //健康位-单品位
    public static final String AC_LOC_QX_HEALTH_INDEX_SINGLE = "AC_LOC_QX_HEALTH_INDEX_SINGLE";
    //健康位-轮播位
    public static final String AC_LOC_QX_HEALTH_INDEX_SLIDE = "AC_LOC_QX_HEALTH_INDEX_SLIDE";
    public static final String AC_LOC_QX_APP_INDEX_2_AND_2 = "AC_LOC_QX_APP_INDEX_2_AND_2";
    //众筹
    public static final String AC_LOC_QX_APP_INDEX_CROWDFUNDING = "AC_LOC_QX_APP_INDEX_CROWDFUNDING";
    public static final String AC_LOC_HOME_PAGE_CHANGE_PHONE = "AC_LOC_HOME_PAGE_CHANGE_PHONE";
    public static final String AC_LOC_QX_APP_INDEX_POPUP = "AC_LOC_QX_APP_INDEX_POPUP";
    public static final String AC_LOC_QX_APP_INDEX_FLOAT = "AC_LOC_QX_APP_INDEX_FLOAT";

    /**
     * The TYPE_ codes run from 0 to 8 with no gaps; setModuleType accepts any int without checking
     * it against them.
     */
    public static final int TYPE_BANNER = 0; //banner模块

    public static final int TYPE_QUICKENTRY = 1; //快捷入口模块

    public static final int TYPE_CROWDFUNDING = 2;  //众筹模块

    public static final int TYPE_LIMITPURCHASE = 3; //限时模块

    public static final int TYPE_HEADLINE = 4; //头条快讯模块

    public static final int TYPE_SUBJECT = 5;  //主题模块

    public static final int TYPE_POSTER = 6; //海报模块

    public static final int TYPE_SHOPWINDOW = 7; //橱窗模块

    public static final int TYPE_RECOMMEND = 8; //智能推荐

    /**
     * A mutable static, not a constant: it belongs to the class rather than to each bean, so any
     * write replaces the value for every reader.
     */
    public static String virtualCategoryId;

    /**
     * Defaults to 0, which equals TYPE_BANNER, so a bean whose type was never set reads as a
     * banner module.
     */
    private int moduleType;

    private SquaredInfoResp squaredInfoResp;

    private RoundcastModule roundcastModule;//轮播

    private CrowdfundingModule crowdfundingModule;//众筹

    private LimitedPurchaseModule limitedPurchaseModule;//限时购

    /**
     * Independent of moduleType like the other payloads; it stays null unless setAdsBean is
     * called.
     */
    private AdsBean adsBean;

    private SubjectModule subjectModule;//主题

    private ContentNewsResp contentNewsResp;//头条快讯

    private HomeRegionbean homeRegionInfo;//区域商品推荐

    private HomeRecommendResp smartRecommendPrdRsp;//智能推荐模块

    public AdsBean getAdsBean() {
        return adsBean;
    }

    public ContentNewsResp getContentNewsResp() {
        return contentNewsResp;
    }

    public CrowdfundingModule getCrowdfundingModule() {
        return crowdfundingModule;
    }

    /**
     * Typed as HomeRegionbean, the type HomeRegionInfo.adaptData returns, not the raw
     * HomeRegionInfo.
     */
    public HomeRegionbean getHomeRegionInfo() {
        return homeRegionInfo;
    }

    public LimitedPurchaseModule getLimitedPurchaseModule() {
        return limitedPurchaseModule;
    }

    public int getModuleType() {
        return moduleType;
    }

    public RoundcastModule getRoundcastModule() {
        return roundcastModule;
    }

    public HomeRecommendResp getSmartRecommendPrdRsp() {
        return smartRecommendPrdRsp;
    }

    public SquaredInfoResp getSquaredInfoResp() {
        return squaredInfoResp;
    }

    public SubjectModule getSubjectModule() {
        return subjectModule;
    }

    public void setAdsBean(AdsBean adsBean) {
        this.adsBean = adsBean;
    }

    public void setContentNewsResp(ContentNewsResp contentNewsResp) {
        this.contentNewsResp = contentNewsResp;
    }

    public void setCrowdfundingModule(CrowdfundingModule crowdfundingModule) {
        this.crowdfundingModule = crowdfundingModule;
    }

    public void setHomeRegionInfo(HomeRegionbean homeRegionInfo) {
        this.homeRegionInfo = homeRegionInfo;
    }

    public void setLimitedPurchaseModule(LimitedPurchaseModule limitedPurchaseModule) {
        this.limitedPurchaseModule = limitedPurchaseModule;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setRoundcastModule(RoundcastModule roundcastModule) {
        this.roundcastModule = roundcastModule;
    }

    public void setSmartRecommendPrdRsp(HomeRecommendResp smartRecommendPrdRsp) {
        this.smartRecommendPrdRsp = smartRecommendPrdRsp;
    }

    public void setSquaredInfoResp(SquaredInfoResp squaredInfoResp) {
        this.squaredInfoResp = squaredInfoResp;
    }

    public void setSubjectModule(SubjectModule subjectModule) {
        this.subjectModule = subjectModule;
    }

}
