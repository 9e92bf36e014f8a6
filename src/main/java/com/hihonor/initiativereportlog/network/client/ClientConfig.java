/*
 * Holds the settings that decide which OkHttpClient a service receives; describe() turns them into
 * the string key that OkHttpClientCache uses.
 */
package com.hihonor.initiativereportlog.network.client;

import android.text.TextUtils;

import com.hihonor.initiativereportlog.network.ssl.SslSocketFactoryType;

public class ClientConfig {
    public SslSocketFactoryType sslType;
    public String hostName;
    public boolean logEnabled;

    public String describe() {
        StringBuilder result = new StringBuilder();
        result.append("sslType:")
                .append(sslType.toString())
                .append(" log_enable:")
                .append(logEnabled);
        // hostName joins the key only for SSL_V2, whose hostname verifier is bound to one host;
        // SSL_V1 configs with equal log flags share one key across all hosts.
        if (!TextUtils.isEmpty(hostName) && sslType == SslSocketFactoryType.SSL_V2) {
            result.append(" hostName:")
                    .append(hostName);
        }
        return result.toString();
    }
}
