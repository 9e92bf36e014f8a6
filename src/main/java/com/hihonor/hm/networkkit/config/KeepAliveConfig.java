/*
 * Holds a connection pool's keep-alive settings as two public second counts. The nested Builder
 * keeps its own default fields, and these are not copied into a config here. A new KeepAliveConfig
 * therefore starts with both values at 0.
 */
package com.hihonor.hm.networkkit.config;

import com.hihonor.hm.networkkit.util.TimeUtils;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class KeepAliveConfig {
    public long keepAliveSeconds; // 连接池最大存活的时间
    public long intervalSeconds; // keepAlive连接池中的时间间隔

    @NotNull
    @Override
    public String toString() {
        return "KeepAliveConfig [" + "keepAliveSeconds=" + keepAliveSeconds + ", intervalSeconds="
                + intervalSeconds + "]";
    }

    public static class Builder {
        /**
         * Defaults to 10 minutes, converted to seconds by TimeUtils.
         */
        public long keepAliveTime = TimeUtils.convertToSeconds("keepAliveTime", 10L, TimeUnit.MINUTES);

        public long intervalSeconds = TimeUtils.convertToSeconds("intervalSeconds", 50L,
                TimeUnit.SECONDS);

        public Builder() { }
    }
}
