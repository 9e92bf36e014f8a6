/*
 * Holds a single UserActionInfo record of the user's update-related choices and keeps it in the
 * key-value store. The constructor starts restoring the record from a channel-scoped key and uses
 * a fresh record when none is stored. Readers return false while the record is still null. Each
 * mutator changes one field and writes the whole record back as JSON under the same key.
 * SceneDownloadManager and SceneServiceUpdateService both reach it through getInstance.
 */
package com.hihonor.magichome.appupdate.app;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.hihonor.magichome.appupdate.app.model.AppUpdateConfig;
import com.hihonor.magichome.appupdate.app.model.UserActionInfo;
import com.hihonor.magichome.kvdb.KVHelper;
import com.hihonor.magichome.utils.GsonUtil;

import java.util.Optional;

/**
 * 用户行为信息管理类，用于记录用户在应用内与升级相关的行为。
 * <p>此类提供了单例模式，管理用户的行为数据，并支持本地存储。可以记录多个用户行为，包括下载触发、安装提示显示、用户的提醒不再提示等。
 */
public class UserActionInfoManager {

    public final Context context;
    // 单例实例
    @SuppressLint("StaticFieldLeak")
    public static volatile UserActionInfoManager instance;

    // 用户行为信息
    public UserActionInfo actionInfo;

    /**
     * 获取 {@link UserActionInfoManager} 的单例实例。
     *
     * @param context 上下文信息
     * @return {@link UserActionInfoManager} 的实例
     */
    public static UserActionInfoManager getInstance(Context context) {
        // Double-checked locking on a volatile field builds at most one instance; the application
        // context is kept so the static reference holds no activity.
        if (instance != null) {
            return instance;
        }

        synchronized (UserActionInfoManager.class) {
            if (instance == null) {
                instance = new UserActionInfoManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * 构造函数，初始化上下文并从本地存储中恢复用户行为信息。
     *
     * @param context 上下文信息
     */
    public UserActionInfoManager(Context context) {
        // The restore key must match the one every mutator writes, or saved choices are lost after
        // a restart; until the query delivers its value, actionInfo stays null.
        this.context = context;

        // 从本地存储中恢复用户行为信息
        KVHelper.getInstance(context).queryValue(AppUpdateConfig.getAppChannelId() + "APP_UPDATE_REPO_action")
                .subscribe(
                        this::restoreActionInfo // 将从存储中恢复的信息应用到 actionInfo
                );
    }

    /**
     * 获取用户行为信息的副本。
     *
     * @return 用户行为信息的副本
     */
    public UserActionInfo getActionInfoCopy() {
        // A null result means the record has not been restored yet.
        if (actionInfo == null) {
            return null;
        }
        // 通过 JSON 进行深拷贝，防止外部修改
        return GsonUtil.fromJson5(actionInfo.toJson(), UserActionInfo.class);
    }

    /**
     * 是否勾选不再提醒
     */
    public boolean isDoNotRemind() {
        // These readers treat a record that has not been restored yet as false.
        if (actionInfo == null) {
            return false;
        }
        return actionInfo.isCheckDoNotRemind;
    }

    /**
     * 是否显示了安装提示对话框
     */
    public boolean isInstallRemindShown() {
        if (actionInfo == null) {
            return false;
        }
        return actionInfo.isShowedInstallRemindDialog;
    }

    /**
     * 是否用户触发了应用下载
     */
    public boolean isUserTriggerAppDownload() {
        if (actionInfo == null) {
            return false;
        }
        return actionInfo.isUserTriggerAppDownload;
    }

    /**
     * 记录忽略时间，根据忽略类型更新相应的时间戳。
     *
     * @param ignoreType 忽略类型
     */
    public void recordIgnoreTime(UserActionInfo.IgnoreType ignoreType) {
        // Expects actionInfo to be restored already, since it reads it directly. Each listed type
        // stamps its own field with the current wall-clock time in milliseconds, and any other
        // type still saves the record unchanged.
        switch (ignoreType) {
            case IGNORE_FOR_HOME:
                actionInfo.lastIgnoreTime = System.currentTimeMillis();
                break;
            case IGNORE_FOR_DEVICE_FOUND:
                actionInfo.lastIgnoreTimeForDeviceFound = System.currentTimeMillis();
                break;
            case IGNORE_FOR_PLUGIN_UPDATE:
                actionInfo.lastIgnoreTimeForPluginUpdate = System.currentTimeMillis();
                break;
            case IGNORE_FOR_SETTING_PLUGIN_UPDATE:
                actionInfo.lastIgnoreTimeForSettingPluginUpdate = System.currentTimeMillis();
                break;
            default:
                break;
        }
        // 保存更新后的用户行为信息
        KVHelper.getInstance(context).putValue(AppUpdateConfig.getAppChannelId() + "APP_UPDATE_REPO_action", actionInfo.toJson());

    }

    /**
     * 标记安装提示对话框已显示。
     */
    public void markInstallRemindShown() {
        // Each setter below returns early when actionInfo is null, so a change made before the
        // restore finishes is neither applied nor saved.
        if (actionInfo == null) return;
        actionInfo.isShowedInstallRemindDialog = true;
        // The whole record is written, not just this flag, so after the call the stored JSON
        // matches the in-memory record.
        KVHelper.getInstance(context).putValue(AppUpdateConfig.getAppChannelId() + "APP_UPDATE_REPO_action", actionInfo.toJson());
    }

    /**
     * 设置安装完成后是否删除安装包。
     *
     * @param deletePackage 是否删除安装包
     */
    public void setDeletePackageAfterInstalled(boolean deletePackage) {
        if (actionInfo == null) return;
        actionInfo.isDeletePackageAfterInstalled = deletePackage;
        KVHelper.getInstance(context).putValue(AppUpdateConfig.getAppChannelId() + "APP_UPDATE_REPO_action", actionInfo.toJson());
    }

    /**
     * 设置是否不再提醒。
     *
     * @param checkDoNotRemind 是否用户选择了不再提醒
     */
    public void setDoNotRemind(boolean checkDoNotRemind) {
        if (actionInfo == null) return;
        actionInfo.isCheckDoNotRemind = checkDoNotRemind;
        KVHelper.getInstance(context).putValue(AppUpdateConfig.getAppChannelId() + "APP_UPDATE_REPO_action", actionInfo.toJson());
    }

    /**
     * 设置是否是用户触发的应用下载。
     *
     * @param userTriggerAppDownload 是否用户触发了应用下载
     */
    public void setUserTriggeredDownload(boolean userTriggerAppDownload) {
        if (actionInfo == null) return;
        actionInfo.isUserTriggerAppDownload = userTriggerAppDownload;
        KVHelper.getInstance(context).putValue(AppUpdateConfig.getAppChannelId() + "APP_UPDATE_REPO_action", actionInfo.toJson());
    }

    /**
     * 从本地存储中恢复用户行为信息。如果没有存储的信息，则初始化新的用户行为信息对象。
     *
     * @param value 存储的用户行为信息，使用 {@link Optional} 封装以处理可能的空值
     */
    private void restoreActionInfo(Optional<String> value) {
        if (value.isPresent()) {
            // 从 JSON 字符串恢复 actionInfo
            actionInfo = new Gson().fromJson(value.get(), UserActionInfo.class);
        } else {
            // With no stored value a fresh record is created, so the setters' null checks pass
            // from then on.
            actionInfo = new UserActionInfo();
        }
    }
}
