/*
 * Report body for activity-center tasks; stamps taskType "6" and never asks for a dialog.
 */
package com.hihonor.magichome.reportModel;

import androidx.annotation.Keep;

/**
 * 描述：活动中心任务上报体实体
 *
 */
@Keep
public class ActivityReportModel extends BaseReportModel {
    public ActivityReportModel() {
        setTaskType("6");
    }

    @Override
    public boolean isShowDlg() {
        return false;
    }
}
