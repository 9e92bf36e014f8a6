/*
 * Holds the report_log_sdk_switch string, filled from JSON by Gson, and answers whether it is set.
 */
package com.hihonor.magichome.configManager;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * config 开关型配置
 */
@Keep
public class ReportLogSdkSwitch {
    private static final String SWITCH_OPEN = "1";
    private static final String SWITCH_CLOSE = "0";

    @SerializedName("report_log_sdk_switch")
    private String reportLogSdkSwitch;
    public String getReportLogSdkSwitch() {
        return reportLogSdkSwitch;
    }

    public boolean isReportLogSdkSwitch() {
        // True when the value is null, empty or "0", and false for "1" or any other text, which is
        // the reverse sense of the checks where "1" means on.
        return TextUtils.isEmpty(reportLogSdkSwitch) || TextUtils.equals(reportLogSdkSwitch, SWITCH_CLOSE);
    }

    public void setReportLogSdkSwitch(String reportLogSdkSwitch) {
        this.reportLogSdkSwitch = reportLogSdkSwitch;
    }
}
