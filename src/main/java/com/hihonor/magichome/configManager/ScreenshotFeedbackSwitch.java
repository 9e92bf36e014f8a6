/*
 * Holds the screenshot_feedback_switch value parsed from JSON and reports whether the screenshot
 * feedback feature is on.
 */
package com.hihonor.magichome.configManager;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 动态配置 开关型配置 截屏反馈功能： 0：关闭，1：打开。
 */
@Keep
public class ScreenshotFeedbackSwitch {
    private static final String SWITCH_OPEN = "1";
    private static final String SWITCH_CLOSE = "0";

    @SerializedName("screenshot_feedback_switch")
    private String screenshotFeedbackSwitch;

    public String getScreenshotFeedbackSwitch() {
        return screenshotFeedbackSwitch;
    }

    public boolean isScreenshotFeedbackSwitch() {
        // On only for exactly "1"; null or empty means off, unlike ConfigSwitch, where an empty
        // value counts as on.
        return !TextUtils.isEmpty(screenshotFeedbackSwitch) && TextUtils.equals(screenshotFeedbackSwitch, SWITCH_OPEN);
    }

    public void setScreenshotFeedbackSwitch(String screenshotFeedbackSwitch) {
        this.screenshotFeedbackSwitch = screenshotFeedbackSwitch;
    }
}
