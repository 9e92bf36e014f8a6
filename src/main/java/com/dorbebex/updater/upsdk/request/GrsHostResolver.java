/*
 * Finds base URLs for the update services through GrsClient, keyed by the device's country code.
 * The market and system lookups each cache a host together with the country it was resolved for. A
 * cached host is reused only while the country is unchanged; otherwise GRS is queried
 * synchronously and a non-empty answer replaces the cache, while a failure returns a built-in
 * default without caching it. resolveHost adds a test-mode string swap on the market host, and
 * getHost can skip GRS when a meta-data flag is set. The defaults and the meta-data key are built
 * at class load by xorBytesToString.
 */
package com.dorbebex.updater.upsdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.dorbebex.updater.upsdk.api.UpdateCallAPI;
import com.dorbebex.updater.upsdk.util.CommonUtils2;
import com.dorbebex.updater.upsdk.util.DeviceUtils2;
import com.dorbebex.updater.upsdk.util.LogUtil2;

/**
 * GRS主机解析器
 *
 */
public class GrsHostResolver {

    private static final String TAG = "HostRequest";

    public static final String APP_DETAIL_LIST_PATH = "/appresource/v1/sdk/updater/appdetaillist";

    public static final String BASE_QUERY_PATH = "/distapi/updatersdkapi/v1/detail/base/query";

    /**
     * Together with cachedSystemCountry, this is the cache for getSystemHost, written only after a
     * non-empty GRS answer.
     */
    private static volatile String cachedSystemHost;

    private static volatile String cachedSystemCountry;

    /**
     * The same pairing, for getMarketHost.
     */
    private static volatile String cachedMarketHost;

    private static volatile String cachedMarketCountry;

    /**
     * Fallback from getMarketHost when GRS gives nothing; computed once at class initialization.
     */
    private static final String defaultMarketHost = xorBytesToString(new byte[]{});

    private static final String defaultHost = xorBytesToString(new byte[]{});

    private static final String defaultSystemHost = xorBytesToString(new byte[]{});

    private static final String preferenceKey = xorBytesToString(new byte[]{});

    /**
     * Search and replacement strings that resolveHost applies in test mode.
     */
    private static final String replaceSource = xorBytesToString(new byte[]{});
    private static final String replaceTarget = xorBytesToString(new byte[]{});

    /**
     * Both lookups share APP_NAME and the ROOT key; only the service id separates market from
     * system.
     */
    public interface HostConfig {
        // 应用标识
        String APP_NAME = "systemappsupdater";

        // grs请求hostService ID
        String SYSTEM_GRS_SERVICE_ID = "com.hihonor.systemappsupdater.server";

        // grs请求根结点
        String SYSTEM_GRS_ROOT_KEY = "ROOT";

        // grs请求hostService ID(应用市场)
        String MARKET_GRS_SERVICE_ID = "com.hihonor.upsdk.appmarket.server";

        // grs请求根结点(应用市场)
        String MARKET_GRS_ROOT_KEY = "ROOT";
    }

    /**
     * 解析基础主机地址
     *
     * @param context 应用上下文
     * @return 主机地址字符串
     */
    public static String resolveHost(Context context) {
        String host = getMarketHost(context);
        // Test mode is read on each call and applied after the cached lookup, so toggling it needs
        // no cache reset.
        if (!isTestMode()) {
            return host;
        }
        // String.replace swaps every occurrence; a host without replaceSource comes back
        // unchanged.
        return host.replace(replaceSource, replaceTarget);
    }

    /**
     * XORs each byte in place with the repeating key 10, 11, 12, so byte i uses key[i % 3], then
     * builds a String with the platform default charset; the array passed in is overwritten.
     */
    private static String xorBytesToString(byte[] data) {
        byte[] key = new byte[]{10, 11, 12};
        int keyIndex = 0;
        for (int i = 0; i < data.length; i++) {
            int dataPrev = data[i];
            data[i] = (byte) (key[keyIndex++] ^ dataPrev);
            if (keyIndex == key.length) {
                keyIndex = 0;
            }
        }
        return new String(data);
    }

    /**
     * 判断当前是否为测试模式状态
     *
     * @return 如果处于测试模式状态返回true，否则返回false
     */
    private static boolean isTestMode() {
        return UpdateCallAPI.isAppMarketTestMode();
    }

    /**
     * 获取应用市场的GRS主机地址
     * 通过GRS（Global Resource Service）系统获取应用市场的服务器地址
     *
     * @param context 应用上下文，用于获取国家信息和网络服务
     * @return 应用市场的服务器地址
     */
    private static String getMarketHost(Context context) {
        // The country is read on every call; a change makes the cached pair stale and forces a new
        // GRS query.
        String country = DeviceUtils2.getCountryCode(context);

        // 检查缓存
        if (!TextUtils.isEmpty(cachedMarketCountry) && !TextUtils.isEmpty(cachedMarketHost) && cachedMarketCountry.equals(country)) {
            return cachedMarketHost;
        }

        String hostUrl = null;
        try {
            GrsBaseInfo grsBaseInfo = new GrsBaseInfo(context);
            grsBaseInfo.setAppName(HostConfig.APP_NAME);
            grsBaseInfo.setSerCountry(country);
            GrsClient client = new GrsClient(context, grsBaseInfo);

            // Runs on the caller's thread; any Throwable from building the client or from the
            // query is logged and treated like an empty answer.
            hostUrl = client.synGetGrsUrl(HostConfig.MARKET_GRS_SERVICE_ID, HostConfig.MARKET_GRS_ROOT_KEY);
        } catch (Throwable e) {
            LogUtil2.logWarn(TAG, "get grs host error " + e);
        }
        // Only a non-empty answer is cached, so after a failure the next call asks GRS again.
        if (!TextUtils.isEmpty(hostUrl)) {
            cachedMarketHost = hostUrl;
            cachedMarketCountry = country;
            return cachedMarketHost;
        } else {
            LogUtil2.logWarn(TAG, "grs host is empty");
            return defaultMarketHost;
        }
    }

    /**
     * 获取系统更新服务的GRS主机地址
     * 通过GRS（Global Resource Service）系统获取系统更新服务的服务器地址
     *
     * @param context 应用上下文，用于获取国家信息和网络服务
     * @return 系统更新服务的服务器地址，如果获取失败则返回默认地址
     */
    private static String getSystemHost(Context context) {
        String country = DeviceUtils2.getCountryCode(context);

        // 检查缓存
        if (!TextUtils.isEmpty(cachedSystemCountry) && !TextUtils.isEmpty(cachedSystemHost)
                && cachedSystemCountry.equals(country)) {
            return cachedSystemHost;
        }

        String hostUrl = null;
        try {
            GrsBaseInfo grsBaseInfo = new GrsBaseInfo(context);
            grsBaseInfo.setAppName(HostConfig.APP_NAME);
            grsBaseInfo.setSerCountry(country);
            GrsClient client = new GrsClient(context, grsBaseInfo);

            hostUrl = client.synGetGrsUrl(HostConfig.SYSTEM_GRS_SERVICE_ID, HostConfig.SYSTEM_GRS_ROOT_KEY);
        } catch (Throwable e) {
            LogUtil2.logWarn(TAG, "get grs host error " + e);
        }
        if (!TextUtils.isEmpty(hostUrl)) {
            cachedSystemHost = hostUrl;
            cachedSystemCountry = country;
            return cachedSystemHost;
        } else {
            LogUtil2.logWarn(TAG, "grs host is empty");
            return defaultSystemHost;
        }
    }

    /**
     * 获取当前可用的主机地址
     * 根据是否启用默认主机配置，返回对应的主机地址
     *
     * @param context 应用上下文，用于获取配置信息
     * @return 可用的主机地址，如果启用默认主机则返回预设地址，否则返回系统主机地址
     */
    public static String getHost(Context context) {
        // 检查是否启用默认主机，如果启用则返回预设的服务器地址
        if (isDefaultHostEnabled(context)) {
            // With the flag set, GRS and the system cache are bypassed entirely.
            return defaultHost;
        }
        // 否则返回系统主机地址
        return getSystemHost(context);
    }

    /**
     * 检查是否启用默认主机配置
     * 通过读取com.hihonor.systemappsupdater的元数据来确定是否使用默认的服务器地址
     *
     * @param context 应用上下文，用于获取应用的元数据信息
     * @return 如果启用了默认主机配置则返回true，否则返回false
     */
    private static boolean isDefaultHostEnabled(Context context) {
        // Reads a boolean from a fixed package's meta-data under preferenceKey, passing false as
        // the default.
        return CommonUtils2.getMetaBoolean(context, "com.hihonor.systemappsupdater", preferenceKey, false);
    }

}
