/*
 * Reports one phase of an operation, start, end or error, and callers build instances through
 * createStart, createEnd or createError. Each factory creates the event, then writes "stage" as
 * the decimal string of a StageDef value and "url_type" as the decimal string of the given
 * urlType. The error factory also adds error_code and error_msg. getEventCode returns a fixed code
 * whatever eventCode is passed in.
 */
package com.hihonor.adsdk.base.report.hianalytics.d.ad;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent2;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分阶段（开始、结束、错误）上报的事件
 */
public class StageEvent extends BaseEvent2 {

    /**
     * Stage values reach the params as strings, so STAGE_END is stored under "stage" as "1" and
     * STAGE_ERROR as "2"; with SOURCE retention the annotation leaves nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StageDef {
        /**
         * 事件的开始
         */
        int STAGE_START = 0;

        /**
         * 事件的结束
         */
        int STAGE_END = 1;

        /**
         * 事件的错误
         */
        int STAGE_ERROR = 2;
    }

    /**
     * UrlTypeDef only marks urlType parameters, and no code checks the value, so any int is stored
     * as its decimal string; TYPE_DEFAULT gives "0".
     */
    public @interface UrlTypeDef {
        /**
         * 默认类型
         */
        int TYPE_DEFAULT = 0;
    }

    /**
     * 初始化传参
     *
     * @param eventCode
     * @param reportParams
     */
    public StageEvent(String eventCode, @NonNull ReportParams reportParams) {
        super(eventCode, reportParams);
    }

    @Override
    public String getEventCode() {
        return "8817000075";
    }

    /**
     * 创建启动事件
     *
     * @param eventCode
     * @param urlType
     */
    public static StageEvent createStart(@NonNull ReportParams reportParams, String eventCode, @UrlTypeDef int urlType) {
        StageEvent stageEvent = new StageEvent(eventCode, reportParams);
        stageEvent.putParam("stage", String.valueOf(StageDef.STAGE_START));
        stageEvent.putParam("url_type", String.valueOf(urlType));
        return stageEvent;
    }

    /**
     * 创建结束事件
     *
     * @param eventCode
     * @param urlType
     */
    public static StageEvent createEnd(@NonNull ReportParams reportParams, String eventCode, @UrlTypeDef int urlType) {
        StageEvent stageEvent = new StageEvent(eventCode, reportParams);
        stageEvent.putParam("stage", String.valueOf(StageDef.STAGE_END));
        stageEvent.putParam("url_type", String.valueOf(urlType));
        return stageEvent;
    }

    /**
     * 创建异常事件
     *
     * @param eventCode
     * @param urlType
     */
    public static StageEvent createError(@NonNull ReportParams reportParams, String eventCode, @UrlTypeDef int urlType,
            String errorCode, String errorMsg) {
        StageEvent stageEvent = new StageEvent(eventCode, reportParams);
        stageEvent.putParam("stage", String.valueOf(StageDef.STAGE_ERROR));
        stageEvent.putParam("url_type", String.valueOf(urlType));
        // errorCode and errorMsg are stored exactly as passed, with no null-to-empty mapping like
        // the one ErrorEvent applies to AdLoadError fields.
        stageEvent.putParam("error_code", errorCode);
        stageEvent.putParam("error_msg", errorMsg);
        return stageEvent;
    }

    @Override
    public int getReportMode() {
        return 1;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public boolean isRealTime() {
        return false;
    }

}
