/*
 * Per-card exposure record: the card's view and its wi, plus the start and stay times used to time
 * the exposure report.
 */
package com.hihonor.operation.report;

import android.view.View;

public class OperationReportData {
    // 上报时的wi
    public String wi;

    // 是否已上报，未上报为false，已上报为true
    public boolean isReported = false;

    // 当前view
    public View view;

    public int viewType;

    public int position;

    // 开始展示时,记录时间戳,最后取差值
    public long startTime;

    //视图停留时间
    public long stayTime;

    public String cardId;

}
