/*
 * Declares a getter and setter for each of three string keys.
 */
package com.hihonor.hwddmp.ddmpdfx;

/**
 * 上报事件的关键信息：traceid、模块码和阶段码。
 *
 */
public interface IReportKey {
    String getTraceid();

    String getModule();

    String getStage();

    void setTraceid(String traceid);

    void setModule(String module);

    void setStage(String stage);
}
