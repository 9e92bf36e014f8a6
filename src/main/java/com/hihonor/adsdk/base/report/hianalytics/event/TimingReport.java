/*
 * Collects seventeen timing values into one analytics event through a fluent Builder. The caller
 * creates a Builder with an event name and common params, calls any of the setters in any order,
 * then calls build, which hands the Builder to the private constructor. The constructor copies
 * every timing into the params map as a string under keys t1 to t14, t13_t6, t10_callEnd and
 * callEnd_onResult, so all seventeen keys are present in every report. Unlike the sibling events,
 * it also overrides getAppId with a fixed value.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 【功能】：
 * 耗时上报<br>
 */
public class TimingReport extends BaseEvent2 {
    /**
     * 耗时上报
     *
     * @param builder 入参
     */
    private TimingReport(Builder builder) {
        // The name and common params are passed up first so the parent's params map is ready
        // before the puts below.
        super(Builder.getEventName(builder), Builder.getEventSource(builder));
        // Every timing is written whether or not it was set; one never set keeps its default of -1
        // and is sent as "-1". t1 reads the field directly, while the rest go through static
        // getters that return the same fields.
        params.put("t1", String.valueOf(builder.timing1));
        params.put("t2", String.valueOf(Builder.getTiming2(builder)));
        params.put("t3", String.valueOf(builder.getTiming3(builder)));
        params.put("t4", String.valueOf(builder.getTiming4(builder)));
        params.put("t5", String.valueOf(builder.getTiming5(builder)));
        params.put("t6", String.valueOf(builder.getTiming6(builder)));
        params.put("t7", String.valueOf(builder.getTiming7(builder)));
        params.put("t8", String.valueOf(Builder.getTiming8(builder)));
        params.put("t9", String.valueOf(builder.getTiming9(builder)));
        params.put("t10", String.valueOf(Builder.getTiming10(builder)));
        params.put("t11", String.valueOf(builder.getTiming11(builder)));
        params.put("t12", String.valueOf(builder.getTiming12(builder)));
        params.put("t13", String.valueOf(builder.getTiming13(builder)));
        params.put("t14", String.valueOf(builder.getTiming14(builder)));
        // Each of the three combined keys carries only the value given to its own setter; nothing
        // here computes it from t13, t6, t10 or any other timing.
        params.put("t13_t6", String.valueOf(builder.getTiming13To6(builder)));
        params.put("t10_callEnd", String.valueOf(builder.getTiming10ToCallEnd(builder)));
        params.put("callEnd_onResult", String.valueOf(builder.getCallEndToOnResult(builder)));
    }

    /**
     * 返回事件所属的APPID。
     *
     * @return APPID。
     */
    @Override
    public String getAppId() {
        // This event reports under its own fixed app id instead of the value the parent returns.
        return "900000703";
    }

    /**
     * 返回事件标识。
     *
     * @return 事件ID。
     */
    @Override
    public String getEventId() {
        return "8817000050";
    }

    /**
     * 返回事件的类型。
     *
     * @return 事件类型。
     */
    @Override
    public int getEventType() {
        return 1;
    }

    /**
     * 返回事件的级别。
     *
     * @return 事件的级别。
     */
    @Override
    public int getEventLevel() {
        return 1;
    }

    /**
     * Builder 用于流式初始化构建
     */
    public static class Builder {
        /**
         * The name and params are fixed when the Builder is created; only the timing fields change
         * afterwards.
         */
        private final String eventName;
        private final ReportParams eventSource;
        // 耗时
        private long timing1 = -1;
        /**
         * Every timing field starts at -1, so any timing the caller never sets is reported as -1.
         */
        private long timing2 = -1;
        private long timing3 = -1;
        private long timing4 = -1;
        private long timing5 = -1;
        private long timing6 = -1;
        private long timing7 = -1;
        private long timing8 = -1;
        private long timing9 = -1;
        private long timing10 = -1;
        private long timing11 = -1;
        private long timing12 = -1;
        private long timing13 = -1;
        private long timing14 = -1;
        private long timing13To6 = -1;
        private long timing10ToCallEnd = -1;
        private long callEndToOnResult = -1;
        /**
         * Builder
         *
         * @param eventName   事件名称
         * @param eventSource 公共参数
         */
        public Builder(String eventName, ReportParams eventSource) {
            // The event source is kept by reference and is not checked for null here.
            this.eventName = eventName;
            this.eventSource = eventSource;
        }

        /**
         * Each setter overwrites its field and returns this, so calls chain. For example, new
         * Builder(n, p).setTiming1(5).setTiming3(120).build() gives t1 "5", t3 "120" and "-1" for
         * the other fifteen keys. Calling a setter twice keeps only the last value.
         */
        public Builder setCallEndToOnResult(long callEndToOnResult) {
            this.callEndToOnResult = callEndToOnResult;
            return this;
        }

        public Builder setTiming14(long timing14) {
            this.timing14 = timing14;
            return this;
        }

        public Builder setTiming12(long timing12) {
            this.timing12 = timing12;
            return this;
        }

        public Builder setTiming2(long timing2) {
            this.timing2 = timing2;
            return this;
        }

        public Builder setTiming6(long timing6) {
            this.timing6 = timing6;
            return this;
        }

        public Builder setTiming11(long timing11) {
            this.timing11 = timing11;
            return this;
        }

        public Builder setTiming13To6(long timing13To6) {
            this.timing13To6 = timing13To6;
            return this;
        }

        public Builder setTiming13(long timing13) {
            this.timing13 = timing13;
            return this;
        }

        public Builder setTiming8(long timing8) {
            this.timing8 = timing8;
            return this;
        }

        public Builder setTiming7(long timing7) {
            this.timing7 = timing7;
            return this;
        }

        public Builder setTiming10(long timing10) {
            this.timing10 = timing10;
            return this;
        }

        public Builder setTiming10ToCallEnd(long timing10ToCallEnd) {
            this.timing10ToCallEnd = timing10ToCallEnd;
            return this;
        }

        public Builder setTiming9(long timing9) {
            this.timing9 = timing9;
            return this;
        }

        public Builder setTiming5(long timing5) {
            this.timing5 = timing5;
            return this;
        }

        public Builder setTiming4(long timing4) {
            this.timing4 = timing4;
            return this;
        }

        public Builder setTiming3(long timing3) {
            this.timing3 = timing3;
            return this;
        }

        public Builder setTiming1(long timing1) {
            this.timing1 = timing1;
            return this;
        }

        /**
         * build
         *
         * @return TimingReport
         */
        public TimingReport build() {
            // Each call creates a new TimingReport from the Builder's current values, so the same
            // Builder can be built again after further setters.
            return new TimingReport(this);
        }

        /**
         * These static getters take a Builder and return one of its fields; the TimingReport
         * constructor uses them to read the Builder's private state.
         */
        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static ReportParams getEventSource(Builder builder) {
            return builder.eventSource;
        }

        public static long getTiming2(Builder builder) {
            return builder.timing2;
        }

        public static long getTiming10(Builder builder) {
            return builder.timing10;
        }

        public static long getTiming8(Builder builder) {
            return builder.timing8;
        }

        public static long getTiming13To6(Builder builder) {
            return builder.timing13To6;
        }

        public static long getTiming10ToCallEnd(Builder builder) {
            return builder.timing10ToCallEnd;
        }

        public static long getCallEndToOnResult(Builder builder) {
            return builder.callEndToOnResult;
        }

        public static long getTiming1(Builder builder) {
            return builder.timing1;
        }

        public static long getTiming3(Builder builder) {
            return builder.timing3;
        }

        public static long getTiming4(Builder builder) {
            return builder.timing4;
        }

        public static long getTiming5(Builder builder) {
            return builder.timing5;
        }

        public static long getTiming6(Builder builder) {
            return builder.timing6;
        }

        public static long getTiming7(Builder builder) {
            return builder.timing7;
        }

        public static long getTiming9(Builder builder) {
            return builder.timing9;
        }

        public static long getTiming11(Builder builder) {
            return builder.timing11;
        }

        public static long getTiming12(Builder builder) {
            return builder.timing12;
        }

        public static long getTiming13(Builder builder) {
            return builder.timing13;
        }

        public static long getTiming14(Builder builder) {
            return builder.timing14;
        }
    }
}
