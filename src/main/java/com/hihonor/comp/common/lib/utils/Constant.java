/*
 * Gathers string constants for region and service configuration. The GRS keys name service
 * addresses in the network config file. The SP keys are SharedPreferences entries that store those
 * addresses from an earlier lookup for comparison, plus flags for the auto-bind prompt and
 * analytics consent. FILE_PATH names the mcc-to-country mapping file, and COM_HONOR_CLOUD holds
 * the domestic cloud domain string. The private constructor stops the class from being
 * instantiated.
 */
package com.hihonor.comp.common.lib.utils;

/**
 * 常量类
 */
public class Constant {

    /**
     * mcc code 和 countryCode的映射关系文件
     */
    public static final String FILE_PATH = "NewCountryCode";

    /**
     * 获取网络配置文件中，hiAnalytic网络数据上报服务地址的key值
     */
    public static final String GRS_CONFIG_KEY_HIA_CLOUD_URL = "hiAnalytic";

    /**
     * 获取网络配置文件中，MagicIOTCloud网络服务地址的key值
     */
    public static final String GRS_CONFIG_KEY_MAGIC_IOT_CLOUD_URL = "magicIOTCloud";

    /**
     * 获取网络配置文件中，routerIDImage网络服务地址的key值
     */
    public static final String GRS_CONFIG_KEY_ROUTER_ID_IMAGE_URL = "routerIDImage";

    /**
     * 服务化配置文件-路由器组件对应的描述
     */
    public static final String GRS_CONFIG_APP_NAME = "smartRouteCard";

    /**
     * 国内云域名
     */
    public static final String COM_HONOR_CLOUD = "com.hihonor.cloud";

    /**
     * 最近一次的mcc对应的地区代码
     */
    public static final String LATEST_MCC_COUNTRY_CODE = "mcc_country_code";

    /**
     * 存储SharedPreferences中获取到的hiAnalytic网络服务地址，用来与从grs获取到的地址进行对比使用
     */
    public static final String SP_ROUTER_HIA_URL_KEY = "routerHiaUrl";

    /**
     * 存储SharedPreferences中获取到的routerIDImage网络服务地址，用来与从grs获取到的地址进行对比使用
     */
    public static final String SP_ROUTER_ID_IMAGE_URL_KEY = "routerIDImageUrl";

    /**
     * 存储SharedPreferences中获取到的MagicIOTCloud网络服务地址，用来与从grs获取到的地址进行对比使用
     */
    public static final String SP_ROUTER_MAGIC_IOT_CLOUD_URL_KEY = "routerMagicIOTCloudUrl";

    /**
     * 存储是否弹出AutoBind弹框
     */
    public static final String SP_ROUTER_IS_AUTO_BIND_CHECKED_KEY = "isUserAutoBindChecked";

    /**
     * 存储是否同意过HiAnalytic上报服务协议
     */
    public static final String SP_ROUTER_IS_USER_HIA_CHECKED_KEY = "isUserHiaChecked";

    /**
     * 常量类的构造方法
     */
    private Constant() {
    }

    /**
     * 中国的地区码
     */
    public static final class CountryCode {
        /**
         * This nested holder contains only the China region code, compared as the plain string
         * "CN".
         */
        public static final String CN = "CN";
    }
}
