/*
 * Fixed identity data for two variants of a companion log-helper app. Each nested class holds the
 * same set of values: package name, app name, Chinese display name, version code and name, serial,
 * product type and product name. The service name begins with a dot, following the Android
 * convention for a class name relative to a package.
 */
package com.hihonor.crowdtestsdk.upgrade.constants;

public class UpgradeLogHelperConstants {
    /**
     * 服务的名字
     */
    public static final String SERVICE_NAME = ".CatchLogService";

    /**
     * 对应产品的信息
     */
    public static class OverseaLogHelper {
        public static final String OVERSEA_PACKAGE_NAME = "com.huawei.watchloghelper.oversea";

        public static final String OVERSEA_APP_NAME = "HwWatchLogHelper_oversea";

        public static final String OVERSEA_CHINESE_NAME = "华为手表海外版日志插件";

        /**
         * The int code and the version name string are kept separately, so bumping one leaves the
         * other unchanged.
         */
        public static final int OVERSEA_VERSION_CODE = 2;

        public static final String OVERSEA_VERSION_NAME = "2.1.2";

        public static final String OVERSEA_SERIAL = "HwMercuryTest_6.1.1";

        /**
         * Both variants share product type "1"; they differ in the remaining values.
         */
        public static final String OVERSEA_PRODUCT_TYPE = "1";

        public static final String PRODUCT_NAME = "merdevice";
    }

    public static class InternalLogHelper {
        public static final String INTERNAL_PACKAGE_NAME = "com.huawei.watchloghelper.internal";

        public static final String INTERNAL_APP_NAME = "HwWatchLogHelper_internal";

        public static final String INTERNAL_CHINESE_NAME = "华为手表国内版日志插件";

        public static final int INTERNAL_VERSION_CODE = 4;

        public static final String INTERNAL_VERSION_NAME = "2.1.4";

        public static final String INTERNAL_SERIAL = "HwSidewearTest_6.1.1";

        public static final String INTERNAL_PRODUCT_TYPE = "1";

        public static final String PRODUCT_NAME = "sidewear";
    }
}
