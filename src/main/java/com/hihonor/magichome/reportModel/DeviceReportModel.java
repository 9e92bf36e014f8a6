/*
 * Device report body; stamps taskType "5" and, unlike the other registered subtypes, always asks
 * for a dialog.
 */
package com.hihonor.magichome.reportModel;

import androidx.annotation.Keep;

/**
 * 描述：设备上报体实体
 *
 */
@Keep
public class DeviceReportModel extends BaseReportModel {
    private static final String TAG = "DeviceReportModel";

    public DeviceReportModel() {
        setTaskType("5");
    }

    @Override
    public boolean isShowDlg() {
        return true;
    }


}
