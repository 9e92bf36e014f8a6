/*
 * Records whether the app runs in the sandbox service environment, as the string "on" or "off"
 * chosen in getDefault.
 */
package com.hihonor.magichome.aiagent.timbre.bean;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.app.BuildConfigUtil;

/***
 * 标记手机当前所处的服务环境
 */
@Keep
public class DeveloperOptionInfo {
    /***
     * 是否沙盒环境
     */
    public String debugMode;

    public static DeveloperOptionInfo getDefault(Context context) {
        DeveloperOptionInfo developerOptionInfo = new DeveloperOptionInfo();
        // Asks the BuildConfigUtil singleton at call time: isSandbox() true gives debugMode "on",
        // and false gives "off".
        developerOptionInfo.setDebugMode(BuildConfigUtil.getInstance().isSandbox() ? DebugMode.ON : DebugMode.OFF);
        return developerOptionInfo;
    }

    public String getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(String debugMode) {
        this.debugMode = debugMode;
    }

    public interface DebugMode {
        String ON = "on";
        String OFF = "off";

    }

}
