/*
 * Groups the string constants used for network requests: an SDK name, the JSON content type and a
 * placeholder value, plus two nested sets of names, one for HTTP header keys and one for URL query
 * keys. The constants hold names and fixed values only; nothing here builds or sends a request.
 */
package com.dorbebex.updater.upsdk.constants;

public interface NetworkConstants2 {
    String sdkName = "update-sdk";
    String jsonContentType = "application/json";
    /**
     * Placeholder value kept as the string "-1" rather than as a number.
     */
    String defaultValue = "-1";

    /**
     * Header names; each one uses the lowercase x- prefix except groupIdHeader, which is plain
     * groupId.
     */
    interface HeaderKeys {
        String udidHeader = "x-udid";
        String groupIdHeader = "groupId";
        String innerNameHeader = "x-inner-name";
        String traceIdHeader = "x-trace-id";
        String appPkgHeader = "x-app-pkg";
        String appVersionHeader = "x-app-version";
        String appVersionCodeHeader = "x-app-version-code";
        String androidVersionHeader = "x-android-version";
        String androidVersionCodeHeader = "x-android-version-code";
        String deviceModelHeader = "x-device-model";
        String deviceModelRealHeader = "x-device-model-real";
        String sysVersionHeader = "x-sys-version";
        String sysVersionExHeader = "x-sys-version-ex";
        String sysVersionPhysicalHeader = "x-sys-version-physical";
        String countryHeader = "x-country";
        String vendorHeader = "x-vendor";
        String countryNumHeader = "x-country-num";
        String userTypeHeader = "x-user-type";
        String deviceTypeHeader = "x-device-type";
        String networkTypeHeader = "x-network-type";
    }

    /**
     * Query parameter names; each is a plain camelCase word except uuidKey, which uses the
     * header-style x-uuid.
     */
    interface QueryKeys {
        String androidVersionKey = "androidVersion";
        String apkVersionKey = "apkVer";
        String areaIdKey = "areaId";
        String modelKey = "model";
        String modelRealKey = "modelReal";
        String sysVersionKey = "sysVersion";
        String magicSysVersionKey = "magicSysVersion";
        String sysVersionPhysicalKey = "sysVersionPhysical";
        String traceIdKey = "traceId";
        String uuidKey = "x-uuid";
        String unionSdkVersionKey = "unionSdkVer";
        String thirdApkVersionKey = "thirdApkVer";
        String thirdPkgNameKey = "thirdPkgName";
        String unionSdkPkgKey = "unionSdkPkg";
    }
}
