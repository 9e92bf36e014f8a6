package com.hihonor.honorid.lite.grs;

import android.content.Context;

/**
 * Lookups are synchronous. GrsUrlProviderImpl throws IllegalThreadStateException when called on
 * the main thread.
 */
public interface GrsUrlProvider {
    /**
     * 同步获取GRS URL
     *
     * @param context     上下文
     * @param countryCode 国家码
     * @param service     微服务的名称
     * @param key         服务地址的key
     * @return URL or null
     */
    String getUrl(Context context, String countryCode, String service, String key);
}
