/*
 * Records the user's choices around update prompts: whether the install reminder was shown,
 * whether the user started a download, and the do-not-remind and delete-after-install settings. It
 * also holds the last "ignore" time for each prompt kind. toJson serializes everything with
 * GsonUtil.
 */
package com.hihonor.magichome.appupdate.app.model;

import androidx.annotation.Keep;

import com.hihonor.magichome.utils.GsonUtil;

@Keep
public class UserActionInfo {
    public boolean isShowedInstallRemindDialog;

    public boolean isUserTriggerAppDownload;

    // 是否勾选不再提醒
    public boolean isCheckDoNotRemind;

    // 在线应用更新是否自动删除安装包
    public boolean isDeletePackageAfterInstalled;

    // App最近一次点击“忽略”的时间戳，指代当前Magic首页的
    public long lastIgnoreTime;

    // App最近一次点击“忽略”的时间戳，指代当前Magic发现设备弹框的
    public long lastIgnoreTimeForDeviceFound;

    // App最近一次点击“忽略”的时间戳，指代当前Magic插件更新弹框的
    public long lastIgnoreTimeForPluginUpdate;

    // App最近一次点击“忽略”的时间戳，指代当前Magic发现设置插件更新弹框的
    public long lastIgnoreTimeForSettingPluginUpdate;

    /**
     * Has one constant per lastIgnoreTime field, in the same order as those fields.
     */
    public enum IgnoreType {
        // IGNORE_FOR_HOME 代表当前忽略类型为首页
        IGNORE_FOR_HOME,

        // IGNORE_FOR_DEVICE_FOUND 代表当前忽略类型为发现设备弹框
        IGNORE_FOR_DEVICE_FOUND,

        // IGNORE_FOR_PLUGIN_UPDATE 代表当前忽略类型为插件更新弹框
        IGNORE_FOR_PLUGIN_UPDATE,

        // IGNORE_FOR_SETTING_PLUGIN_UPDATE 代表当前忽略类型为设置发现插件更新弹框
        IGNORE_FOR_SETTING_PLUGIN_UPDATE
    }

    public String toJson() {
        return GsonUtil.toJson5(this);
    }
}
