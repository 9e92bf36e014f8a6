package com.hihonor.operation.Util;

/**
 * 操作与运营模块事件汇总类
 */
public class HAEvent {
    /**
     * EnterMyActivityPage 进入我的活动界面上报描述
     */
    public static final String ENTER_ACTIVITY_LIST_PAGE_EVENT_DESC = "enter_my_activity_page";

    /**
     * ClickDiscoverSearchPage 进入发现页面搜索页上报描述
     */
    public static final String CLICK_DISCOVER_SEARCH_PAGE_EVENT_DESC = "enter_discover_search_page";

    /**
     * ClickDiscoverSearchItem 点击发现页面搜索关键字描述
     */
    public static final String CLICK_DISCOVER_SEARCH_ITEM_EVENT_DESC = "click_discover_search_item";

    /**
     * ClickProductMainPageEventDesc 进入产品主页面上报描述
     */
    public static final String PRODUCT_MAIN_PAGE_EVENT_DESC = "enter_product_main_page";

    /**
     * ClickProductSearchEventDesc 点击商品搜索上报描述
     */
    public static final String PRODUCT_SEARCH_EVENT_DESC = "product_search";

    /**
     * ProductSearchContent 商品搜索内容
     */
    public static final String PRODUCT_SEARCH_CONTENT = "product_search_content";

    /**
     * EnterActivityListPageEventTAG 进入活动列表界面的事件标识
     */
    public static final String ENTER_ACTIVITY_LIST_PAGE_EVENT_TAG = "030000400";

    /**
     * ClickActivityListItemEventTAG 点击活动列表Item的事件标识
     */
    public static final String CLICK_ACTIVITY_LIST_ITEM_EVENT_TAG = "030000401";

    /**
     * ClickActivityListItemEventDesc 点击活动列表Item上报描述
     */
    public static final String CLICK_ACTIVITY_LIST_ITEM_EVENT_DESC = "click_activity_list_item";

    /**
     * ClickActivityListItemTitleName 进入活动列表标题名称
     */
    public static final String CLICK_ACTIVITY_LIST_ITEM_TITLE_NAME = "click_activity_list_item_title_name";

    /**
     * ClickActivityListItemID 进入活动列表CardId
     */
    public static final String CLICK_ACTIVITY_LIST_ITEM_ID = "click_activity_list_item_id";

    /**
     * ClickDiscoverSearchPageEventTAG 点击发现页面搜索框中位置
     */
    public static final String CLICK_DISCOVER_SEARCH_PAGE_EVENT_TAG = "030100010";

    /**
     * ClickDiscoverSearchItemEventTAG 点击发现页面搜索关键字标识
     */
    public static final String CLICK_DISCOVER_SEARCH_ITEM_EVENT_TAG = "030100011";

    /**
     * EventTag 通用值，事件标识事件
     */
    public static final String EVENT_TAG = "eventTag";

    /**
     * DiscoverSearchContentId 发现页面搜索内容id
     */
    public static final String CLICK_DISCOVER_SEARCH_ITEM_CONTENTID = "content_id";

    /**
     * DiscoverSearchTitle 发现页面搜索标题
     */
    public static final String CLICK_DISCOVER_SEARCH_ITEM_TITLE = "title";

    /**
     * ClickProductMainPageEventTAG 点击产品M主页面上报标识
     */
    public static final String PRODUCT_MAIN_PAGE_EVENT_TAG = "030100000";

    /**
     * EventDesc 通用值，事件描述事件
     */
    public static final String EVENT_DESC = "eventDesc";

    /**
     * DiscoverSearchWi  wi
     */
    public static final String CLICK_DISCOVER_SEARCH_ITEM_WI = "wi";

    /**
     * ENTER_TYPE 商品主页进入的事件类型
     */
    public static final String PAGE_ENTER_TYPE = "enter_type";

    /**
     * ClickProductSearchEventTAG 点击商品搜索事件标识
     */
    public static final String PRODUCT_SEARCH_EVENT_TAG = "030100001";

    /**
     * NoAdsRequestReason 无广告的状态
     */
    public interface NoAdsRequestReason { }
}
