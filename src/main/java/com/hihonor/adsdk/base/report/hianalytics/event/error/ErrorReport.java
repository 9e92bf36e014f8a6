/*
 * Collects the details of one error through a chained Builder and turns them into a single
 * ErrorEvent. The Builder takes the event name, the report parameters, the operation type and the
 * action type up front, and each optional value through its own with-method. build() passes the
 * builder to the private constructor, which reads each value through the Builder's static getters
 * and adds a field only for values that are not null. Nothing is handed on until report() is
 * called, and each build() call yields a separate ErrorReport.
 */
package com.hihonor.adsdk.base.report.hianalytics.event.error;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 异常上报
 * <p>Exception reporting.</p>
 *
 */
public class ErrorReport {

    /**
     * Built once in the constructor and never replaced, so repeated report() calls act on the same
     * event with the same fields.
     */
    private final ErrorEvent event;

    private ErrorReport(Builder builder) {
        // Values are read at build time, so with-calls made on the builder after build() never
        // reach this event.
        event = new ErrorEvent(Builder.getEventName(builder), Builder.getParams(builder));
        // Each optional value is added only when it is non-null, so an unset value leaves its key
        // out instead of sending null. Numbers are turned into text; for example,
        // withErrorCode(404) gives error_code "404".
        if (Builder.getOperType(builder) != null) {
            event.putField("oper_type", String.valueOf(Builder.getOperType(builder)));
        }
        if (Builder.getActionType(builder) != null) {
            event.putField("action_type", String.valueOf(Builder.getActionType(builder)));
        }
        if (Builder.getErrorCode(builder) != null) {
            event.putField("error_code", String.valueOf(Builder.getErrorCode(builder)));
        }
        if (Builder.getLoadType(builder) != null) {
            event.putField("load_type", String.valueOf(Builder.getLoadType(builder)));
        }
        if (Builder.getDeleteType(builder) != null) {
            event.putField("delete_type", String.valueOf(Builder.getDeleteType(builder)));
        }
        if (Builder.getExTime(builder) != null) {
            event.putField("ex_time", String.valueOf(Builder.getExTime(builder)));
        }
        // The three String values are stored exactly as given, with no conversion.
        if (Builder.getMessage(builder) != null) {
            event.putField("msg", Builder.getMessage(builder));
        }
        if (Builder.getErrBody(builder) != null) {
            event.putField("err_body", Builder.getErrBody(builder));
        }
        if (Builder.getMediaRequestId(builder) != null) {
            event.putField("media_request_id", Builder.getMediaRequestId(builder));
        }
    }

    public void report() {
        event.report();
    }

    public static class Builder {

        /**
         * The name, parameters, operation type and action type are final and set only by the
         * constructors, while every other value can be changed until build().
         */
        private final String eventName;
        private final Integer operType;
        private final Integer actionType;
        /**
         * These values stay null until their with-method is called, and null is what makes the
         * ErrorReport constructor skip them.
         */
        private Integer errorCode;
        private Integer loadType;
        private Integer deleteType;
        private Long exTime;
        private String message;
        private String errBody;
        private final ReportParams params;
        private String mediaRequestId;

        /**
         * 创建构建类
         * <p>Create a building class.</p>
         *
         * @param operType 操作类型
         * @param params   上报参数
         *                 <p>Report parameters.</p>
         */
        public Builder(@NonNull Integer operType, @NonNull Integer actionType, @NonNull ReportParams params) {
            // This form takes no event name and stores an empty string instead, so getEventName
            // never returns null for a builder made this way.
            this.eventName = "";
            this.operType = operType;
            this.actionType = actionType;
            this.params = params;
        }

        /**
         * 创建构建类
         * <p>Instantiate a build class</p>
         *
         * @param operType  操作类型
         * @param eventName 上报事件
         * @param params    上报参数
         *                  <p>Report parameters.</p>
         */
        public Builder(@NonNull Integer operType, @NonNull Integer actionType, @NonNull String eventName, @NonNull ReportParams params) {
            this.operType = operType;
            this.actionType = actionType;
            this.eventName = eventName;
            this.params = params;
        }

        /**
         * The static getters let the enclosing class read builder state by passing the builder in.
         * They only return the stored field.
         */
        public static Integer getOperType(Builder builder) {
            return builder.operType;
        }

        public static Integer getActionType(Builder builder) {
            return builder.actionType;
        }

        public static Integer getErrorCode(Builder builder) {
            return builder.errorCode;
        }

        public static Integer getLoadType(Builder builder) {
            return builder.loadType;
        }

        public static Integer getDeleteType(Builder builder) {
            return builder.deleteType;
        }

        public static Long getExTime(Builder builder) {
            return builder.exTime;
        }

        public static String getMessage(Builder builder) {
            return builder.message;
        }

        public static String getErrBody(Builder builder) {
            return builder.errBody;
        }

        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static ReportParams getParams(Builder builder) {
            return builder.params;
        }

        public static String getMediaRequestId(Builder builder) {
            return builder.mediaRequestId;
        }

        /**
         * 错误码
         * <p>Error code</p>
         *
         * @param errorCode 错误码
         * @return this
         */
        public Builder withErrorCode(Integer errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        /**
         * 广告删除类型
         * <p>Ad deletion type</p>
         *
         * @param deleteType 广告删除类型
         * @return this
         */
        public Builder withDeleteType(Integer deleteType) {
            this.deleteType = deleteType;
            return this;
        }

        /**
         * 加载类型
         * <p>Load type</p>
         *
         * @param loadType 加载类型
         * @return this
         */
        public Builder withLoadType(Integer loadType) {
            this.loadType = loadType;
            return this;
        }

        /**
         * 耗时
         * <p>Elapsed time</p>
         *
         * @param exTime 耗时
         * @return this
         */
        public Builder withExTime(long exTime) {
            // The primitive parameter is boxed when stored, so once this is called exTime is never
            // null and ex_time is always added. For example, 1500 becomes "1500", and 0 is sent as
            // "0".
            this.exTime = exTime;
            return this;
        }

        /**
         * 错误条目
         * <p>Error body</p>
         *
         * @param errBody 错误条目
         * @return this
         */
        public Builder withErrBody(String errBody) {
            this.errBody = errBody;
            return this;
        }

        /**
         * 异常信息
         * <p>Error message</p>
         *
         * @param message 异常信息
         * @return this
         */
        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withMediaRequestId(String mediaRequestId) {
            this.mediaRequestId = mediaRequestId;
            return this;
        }

        /**
         * 创建报告
         * <p>Create a report</p>
         *
         * @return 报告
         */
        public ErrorReport build() {
            // Each call builds a new ErrorReport from the builder's current state, so the builder
            // can be changed and built again without affecting earlier reports.
            return new ErrorReport(this);
        }

    }
}
