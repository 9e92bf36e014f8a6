/*
 * Holds one HTTP call's timing snapshot. A Builder collects the host, URL, method, protocol,
 * status code and twelve raw phase timestamps through chained setters. build() turns those
 * timestamps into per-phase durations and hands everything to the private constructor. The
 * resulting object never changes after construction and exposes its values through the Metrics
 * interface, with the nested Duration carrying the computed phase lengths. A timestamp left at
 * zero counts as unrecorded, so every phase that depends on it comes out as zero rather than as a
 * negative or huge number.
 */
package com.hihonor.hm.networkkit.listener;

import androidx.annotation.NonNull;

import com.hihonor.hm.networkkit.listener.model.Metrics;

/**
 * 包级私有的具体实现类，负责接收 Builder 传来的数据并保存。
 */
class RealMetrics implements Metrics
{
    /**
     * LOG TAG name
     */
    private static final String TAG = "RealMetrics";

    /**
     * 请求的主机名
     */
    public final String host;
    /**
     * 请求的 URL 全路径
     */
    public final String url;
    /**
     * 响应状态码
     */
    public final int code;
    /**
     * 协议版本名称 (如 http/1.1, h2)
     */
    public final String protocol;
    /**
     * 请求方法 (如 GET, POST)
     */
    public final String method;
    /**
     * 各阶段耗时数据
     */
    public final Metrics.Duration duration;

    /**
     * 各阶段的原始时间戳
     */
    public final long callStart, connectStart, connectEnd, dnsStart, dnsEnd;
    /**
     * All twelve timestamps share whatever clock the caller used; zero marks a phase that was
     * never recorded, which elapsed() relies on.
     */
    public final long secureStart, secureEnd, requestStart, requestEnd, responseStart, responseEnd, callEnd;

    /**
     * Private, so instances come only from Builder.build(), which always fills builder.duration
     * before calling here; the values are read once and the fields never change afterwards.
     */
    private RealMetrics(Builder builder) {
        this.host = builder.host;
        this.url = builder.url;
        this.code = builder.code;
        this.protocol = builder.protocol;
        this.method = builder.method;
        this.duration = builder.duration;
        this.callStart = builder.callStart;
        this.callEnd = builder.callEnd;
        this.connectStart = builder.connectStart;
        this.connectEnd = builder.connectEnd;
        this.dnsStart = builder.dnsStart;
        this.dnsEnd = builder.dnsEnd;
        this.secureStart = builder.secureStart;
        this.secureEnd = builder.secureEnd;
        this.requestStart = builder.requestStart;
        this.requestEnd = builder.requestEnd;
        this.responseStart = builder.responseStart;
        this.responseEnd = builder.responseEnd;
    }

    @NonNull
    @Override
    public String getProtocol() {
        return this.protocol;
    }

    @NonNull
    @Override
    public String getMethod() {
        return this.method;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    @NonNull
    public Metrics.Duration getDuration() {
        return this.duration;
    }

    @NonNull
    @Override
    public String getHost() {
        return this.host;
    }

    /**
     * 返回去掉查询参数后的 URL。
     */
    @NonNull
    @Override
    public String getUrl() {
        int queryIndex = this.url.indexOf("?");
        return queryIndex > 0 ? this.url.substring(0, queryIndex) : this.url;
    }

    /**
     * Metrics.Duration 的实现，存储各阶段的耗时。
     */
    public static class Duration implements Metrics.Duration
    {
        /**
         * 对应 Metrics.Duration 接口中的各项耗时字段
         */
        public long totalDuration, queueDuration, dnsDuration, connectStartDuration, secureDuration, connectDuration;
        /**
         * Mutable holders filled only by Builder.build(); each value is a non-negative span, or
         * zero when either of its endpoints was zero.
         */
        public long requestStartDuration, requestDuration, responseWaitDuration;
        public long responseDuration, responseEndDuration;

        @Override
        public long getQueueDuration() {
            return this.queueDuration;
        }

        @Override
        public long getConnectStartDuration() {
            return this.connectStartDuration;
        }

        @Override
        public long getDnsDuration() {
            return this.dnsDuration;
        }

        @Override
        public long getSecureDuration() {
            return this.secureDuration;
        }

        @Override
        public long getConnectDuration() {
            return this.connectDuration;
        }

        @Override
        public long getRequestStartDuration() {
            return this.requestStartDuration;
        }

        @Override
        public long getRequestDuration() {
            return this.requestDuration;
        }

        @Override
        public long getResponseWaitDuration() {
            return this.responseWaitDuration;
        }

        @Override
        public long getResponseDuration() {
            return this.responseDuration;
        }

        @Override
        public long getResponseEndDuration() {
            return this.responseEndDuration;
        }

        @Override
        public long getTotalDuration() {
            return this.totalDuration;
        }
    }

    /**
     * 内部静态 Builder 类，负责封装耗时计算逻辑。
     */
    public static class Builder
    {
        /**
         * 请求的主机名
         */
        public String host;
        /**
         * 请求的 URL 全路径
         */
        public String url;
        /**
         * HTTP 状态码
         */
        public int code;
        /**
         * 协议版本 (如 h2)
         */
        public String protocol;
        /**
         * 请求方法
         */
        public String method;
        /**
         * 细分耗时存储结构
         */
        public Metrics.Duration duration;
        /**
         * 原始时间戳存储
         */
        public long callStart, connectStart, connectEnd, dnsStart, dnsEnd;
        /**
         * Setters overwrite these without validation, and nothing is computed until build(), so
         * the order of setter calls does not matter.
         */
        public long secureStart, secureEnd, requestStart, requestEnd, responseStart, responseEnd, callEnd;

        /**
         * 核心构建方法。
         * 将分散的时间戳转化为结构化的耗时数据。
         *
         * @return 构建完成的 RealMetrics 实例
         */
        @NonNull
        public RealMetrics build() {
            Duration d = new Duration();
            d.totalDuration = this.elapsed(this.callStart, this.callEnd);
            // Queue time runs from call start to the first phase that actually began: DNS, else
            // connect, else TLS, else request. Example: callStart=100, dnsStart=0, connectStart=0,
            // secureStart=0 and requestStart=130 give 30.
            d.queueDuration = this.elapsed(this.callStart,
                    this.firstPositive(this.dnsStart, this.connectStart, this.secureStart, this.requestStart));
            d.dnsDuration = this.elapsed(this.dnsStart, this.dnsEnd);
            // Runs from connect start to TLS start, or to connect end when no TLS start was
            // recorded.
            d.connectStartDuration = this.elapsed(this.connectStart,
                    this.firstPositive(this.secureStart, this.connectEnd));
            d.secureDuration = this.elapsed(this.secureStart, this.secureEnd);
            // Spans connectStart to connectEnd, so any TLS time recorded between them is counted
            // both here and in secureDuration.
            d.connectDuration = this.elapsed(this.connectStart, this.connectEnd);
            // Gap between the connection being ready and the request starting. When connectEnd is
            // zero, firstPositive falls back to requestStart itself, which gives 0. Example:
            // connectEnd=150 and requestStart=152 give 2.
            d.requestStartDuration = this.elapsed(
                    this.firstPositive(this.connectEnd, this.requestStart), this.requestStart);
            d.requestDuration = this.elapsed(this.requestStart, this.requestEnd);
            d.responseWaitDuration = this.elapsed(this.requestEnd, this.responseStart);
            d.responseDuration = this.elapsed(this.responseStart, this.responseEnd);
            // Tail from the end of the response body until the call ended.
            d.responseEndDuration = this.elapsed(this.responseEnd, this.callEnd);
            // Stored on the builder because the constructor reads duration from it; a second
            // build() recomputes it from the current timestamps.
            this.duration = d;
            return new RealMetrics(this);
        }

        /**
         * 核心工具方法：安全计算两个时间戳的时间差。
         *
         * @param start 起始时间 (ms)
         * @param end   结束时间 (ms)
         * @return 耗时时长 (ms)
         */
        public final long elapsed(long start, long end) {
            // Zero on either side counts as unrecorded; otherwise a missing start would make end
            // minus 0 equal the raw clock value.
            if (start == 0 || end == 0) {
                return 0L;
            }
            // Clamps reversed timestamps to 0, so no duration is ever negative. Example: start=200
            // and end=150 give 0.
            return Math.max(end - start, 0L);
        }

        /**
         * 获取数组中第一个大于0的值，若所有值都无效则返回0。
         */
        public final long firstPositive(long... candidates) {
            // Argument order is the priority order, and zero and negative values are skipped
            // alike. Example: (0, 0, 120, 130) returns 120, and all zeros return 0.
            for (long val : candidates) {
                if (val > 0) {
                    return val;
                }
            }
            return 0L;
        }

        /**
         * 时间戳及请求信息的赋值方法 (链式调用)
         */
        public Builder setDnsEnd(long dnsEnd) {
            // Each setter only stores its value and returns this so calls can chain.
            this.dnsEnd = dnsEnd;
            return this;
        }

        public Builder setCallEnd(long callEnd) {
            this.callEnd = callEnd;
            return this;
        }

        public Builder setConnectStart(long connectStart) {
            this.connectStart = connectStart;
            return this;
        }

        public Builder setResponseEnd(long responseEnd) {
            this.responseEnd = responseEnd;
            return this;
        }

        public Builder setSecureStart(long secureStart) {
            this.secureStart = secureStart;
            return this;
        }

        public Builder setResponseStart(long responseStart) {
            this.responseStart = responseStart;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setDnsStart(long dnsStart) {
            this.dnsStart = dnsStart;
            return this;
        }

        public Builder setRequestEnd(long requestEnd) {
            this.requestEnd = requestEnd;
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setConnectEnd(long connectEnd) {
            this.connectEnd = connectEnd;
            return this;
        }

        public Builder setRequestStart(long requestStart) {
            this.requestStart = requestStart;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setProtocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public Builder setCallStart(long callStart) {
            this.callStart = callStart;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setSecureEnd(long secureEnd) {
            this.secureEnd = secureEnd;
            return this;
        }
    }
}
