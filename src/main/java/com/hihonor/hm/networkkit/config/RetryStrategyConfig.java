/*
 * Mutable retry settings that default to a 100 ms first delay, 50 ms between attempts and at most
 * 3 retries. Setters return this so calls chain, e.g. new
 * RetryStrategyConfig().setRetryCount(5).setDelayMillis(200).
 */
package com.hihonor.hm.networkkit.config;

/**
 * Request retry policy configuration
 */
public class RetryStrategyConfig {

    public long delayMillis = 100L; // 首次重试的延迟时间（毫秒）

    public long intervalMillis = 50L; // 每次重试间的间隔时间（毫秒）

    public int retryCount = 3; // 设置最大重试次数

    public long getDelayMillis() {
        return delayMillis;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * The value is stored as given with no range check, so zero or negative delays pass through
     * unchanged.
     */
    public RetryStrategyConfig setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    public RetryStrategyConfig setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        return this;
    }

    public RetryStrategyConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }
}
