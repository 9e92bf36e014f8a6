/*
 * Holds one update-check result: the new version number, an update flag, package size and URL,
 * change log, app identity and market data. It serializes itself through GsonUtil. hasNewVersion
 * reads the flag against the three constants, and getAppName falls back to the desktop name from
 * AppUpdateConfig. getSizeStr turns the raw byte-count text into a readable size.
 */
package com.hihonor.magichome.appupdate.app.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.StringUtil;

@Keep
public class AppUpdateInfo {
    public static final int NO_NEW_VERSION = 0;

    public static final int NEW_VERSION = 1;

    public static final int NEW_VERSION_FORCE = 2;

    private String updateVersionNum;

    /**
     * Compared against the three constants above. An unset flag is 0, which reads as no new
     * version.
     */
    private int updateFlag;

    /**
     * Byte count kept as text; getSizeStr parses it.
     */
    private String updatePackageSize;

    private String updatePackageUrl;

    private String updateLog;

    private String appName;

    private String appId;

    private String marketAppJson;

    private long marketAppVersionCode;

    public static int getNoNewVersion() {
        return NO_NEW_VERSION;
    }

    public static int getNewVersion() {
        return NEW_VERSION;
    }

    public static int getNewVersionForce() {
        return NEW_VERSION_FORCE;
    }

    /**
     * A null or empty stored name is replaced by the desktop app name string resource.
     */
    public String getAppName() {
        if (StringUtil.isNotEmpty(appName)) {
            return appName;
        } else {
            return AppUpdateConfig.getDesktopAppName();
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getUpdateVersionNum() {
        return updateVersionNum;
    }

    /**
     * 是否有新版本(普通更新或强制更新)
     *
     * @return 是否有新版本
     */
    public boolean hasNewVersion() {
        // Any flag other than 1 or 2, including the default 0, counts as no update.
        return updateFlag == NEW_VERSION || updateFlag == NEW_VERSION_FORCE;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public String getUpdatePackageSize() {
        return updatePackageSize;
    }

    public String getUpdatePackageUrl() {
        return updatePackageUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateVersionNum(String updateVersionNum) {
        this.updateVersionNum = updateVersionNum;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public void setUpdatePackageSize(String updatePackageSize) {
        this.updatePackageSize = updatePackageSize;
    }

    public void setUpdatePackageUrl(String updatePackageUrl) {
        this.updatePackageUrl = updatePackageUrl;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMarketAppJson() {
        return marketAppJson;
    }

    public void setMarketAppJson(String marketAppJson) {
        this.marketAppJson = marketAppJson;
    }

    public String getSizeStr() {
        // Null, empty or non-numeric sizes give an empty string instead of throwing.
        if (TextUtils.isEmpty(updatePackageSize)) {
            return "";
        }
        float fSize = 0.0F;
        try {
            fSize = Float.parseFloat(updatePackageSize);
        } catch (NumberFormatException e) {
            return "";
        }

        // Units step by 1024 and print two decimals in the system locale's number format. For
        // example, 512 gives "512.00B", 2048 gives "2.00KB" and 3145728 gives "3.00MB". Values of
        // 1024 MB and above still print in MB.
        if (fSize < 1024.0F) {
            return String.format(LocaleManager.getInstance().getSystemLocale(), "%.2f", fSize) + "B";
        }

        fSize /= 1024.0F;
        if (fSize < 1024.0F) {
            return String.format(LocaleManager.getInstance().getSystemLocale(), "%.2f", fSize) + "KB";
        }

        return String.format(LocaleManager.getInstance().getSystemLocale(), "%.2f", fSize / 1024.0F) + "MB";
    }

    public long getMarketAppVersionCode() {
        return marketAppVersionCode;
    }

    public void setMarketAppVersionCode(long marketAppVersionCode) {
        this.marketAppVersionCode = marketAppVersionCode;
    }

    public String toJson() {
        return GsonUtil.toJson5(this);
    }
}
