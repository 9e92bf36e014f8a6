/*
 * Describes which OkHttp client a caller needs and turns that into a text key. describe() always
 * writes the SSL type and the log flag, then appends host name, extra tag and timeout only when
 * they are set, so configs that differ only in unset or ignored fields share one key.
 */
package com.hihonor.magichome.network.client;

import android.text.TextUtils;

import com.hihonor.magichome.network.ssl.SslSocketFactoryType;

/**
 * 客户端配置，其描述用作客户端缓存的键
 */
public class ClientConfig {
    /**
     * ssl类型
     */
    public SslSocketFactoryType sslType = null;

    /**
     * 超时时间
     */
    public long httpOutTime = 0;

    /**
     * 是否开启日志
     */
    public boolean logEnabled;

    /**
     * 域名，仅在SslSocketFactoryType.SSL_V2时写入描述
     */
    public String hostName;

    /**
     * 额外标记
     */
    public String extra;

    /**
     * 获取配置描述
     * @return 配置描述
     */
    public String describe() {
        StringBuilder describe = new StringBuilder();

        // sslType must be set before describe() runs, because toString() is called on it directly.
        describe.append("sslType:").append(sslType.toString());
        describe.append(" log_enable:").append(logEnabled);

        if (!TextUtils.isEmpty(hostName) && sslType == SslSocketFactoryType.SSL_V2) {
            describe.append(" hostName:").append(hostName);
        }

        // 可选字段
        if (!TextUtils.isEmpty(extra)) {
            describe.append(" extra:").append(extra);
        }

        if (httpOutTime > 0) {
            describe.append(" httpOutTime:").append(httpOutTime);
        }

        return describe.toString();
    }
}
