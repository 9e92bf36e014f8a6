package com.hihonor.hshop.basic.utils;

/**
 * WapOrderUrlUtils.java
 */
public class WapOrderUrlUtils {
    /**
     * orderDetail url
     */
    public static final String orderDetailUrl = EnvConstants.qxWapUrl + "pageOrder/orderDetail?id=%s&alive=1&idType=0";

    /**
     * returns List url
     */
    public static final String returnsListUrl = EnvConstants.qxWapUrl + "pageReturns/recordsList";

    /**
     * address List url
     */
    public static final String addressListUrl = EnvConstants.qxWapUrl + "pageAddress/addrList";

    /**
     * member Order url
     */
    public static final String memberOrderUrl = EnvConstants.qxWapUrl + "pageOrder/memberOrder?item=0&activityType=1";

    /**
     * createOrder Url
     */
    public static final String createOrderUrl = EnvConstants.qxWapUrl + "pageOrder/createOrder?createOrderParams=%s&cpsId=%s&cpsWi=%s&NID=%s&NWI=%s";

    /**
     * price protection Url
     */
    public static final String priceProtectionUrl = EnvConstants.qxWapUrl + "pageReturns/priceProtection";

    /**
     * commentCenter url
     */
    public static final String commentCenterUrl = EnvConstants.qxWapUrl + "pageMySettings/commentCenter";

    /**
     * trade-in order list url
     */
    public static final String aihuishouOrderListUrl = EnvConstants.qxWapUrl + "pageOrder/aihuishouOrderList";

}
