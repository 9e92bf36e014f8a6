package com.hihonor.devicemanager.dfx;

/**
 * 独白上报相关参数
 */
public class DuBaiPointStatistics {
    /**
     * key
     */
    public static final String KEY = "key";
    /**
     * count
     */
    public static final String COUNT = "count";
    /**
     * type
     */
    public static final String TYPE = "type";
    /**
     * 上报数据：请求包名
     */
    public static final String PKG_NAME = "pkgName";
    /**
     * 上报数据：请求产品ID
     */
    public static final String PROD_ID = "prodId";
    /**
     * 上报数据：请求设备id
     */
    public static final String UDID = "udid";
}
