/*
 * Report body for buying-device tasks; stamps taskType "10" and never asks for a dialog.
 */
package com.hihonor.magichome.reportModel;

import androidx.annotation.Keep;

/**
 * 描述：购买5端类设备任务上报体实体
 *
 */
@Keep
public class BuyTaskReportModel extends BaseReportModel {
    public BuyTaskReportModel() {
        setTaskType("10");
    }

    @Override
    public boolean isShowDlg() {
        return false;
    }
}
