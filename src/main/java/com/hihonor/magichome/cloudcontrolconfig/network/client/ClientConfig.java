/*
 * Holds the settings that decide which OkHttpClient a service gets; getCacheKey turns them into
 * the string OkHttpClientCache uses as its key.
 */
package com.hihonor.magichome.cloudcontrolconfig.network.client;

import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.network.ssl.SslSocketFactoryType;

/**
 * OkHttpClient配置类 影响OkHttpClient对象性能的配置都可以在此类中添加
 */
public class ClientConfig {
    public SslSocketFactoryType sslSocketFactoryType;

    public boolean logEnabled;

    public String host;

    // 生成缓存Key
    public String getCacheKey() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("sslType:");
        stringBuilder.append(sslSocketFactoryType.toString());
        stringBuilder.append(" ").append("log_enable:").append(logEnabled);
        // hostname仅在v2证书中生效
        if (!TextUtils.isEmpty(host) && sslSocketFactoryType == SslSocketFactoryType.SSL_V2) {
            stringBuilder.append(" ").append("hostName:").append(host);
        }
        return stringBuilder.toString();
    }
}
