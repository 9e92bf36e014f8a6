/*
 * Carries device-option policy values for Gson: ten int fields whose values this class does not
 * interpret, plus a String market-control value and a String version. Several public MSG_KEY_
 * constants repeat the JSON keys used in @SerializedName, so one value can be addressed by the
 * same name it has on the wire. The DB_KEY_ constants are separate strings for stored values.
 * MSG_KEY_POWER_SAVE_MODE and DB_KEY_POWER_SAVE_MODE have no matching field here. Absent keys
 * leave int fields 0 and String fields null.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>开发者选项的策略参数，比如开发者选项开关是否打开</p>
 */
public class DevOptPttInfo extends BaseStrategyInfo {

    /**
     * 应用市场控制的消息key
     */
    public static final String MSG_KEY_MARKET_CONTROL = "devOptPttMarketControl";

    /**
     * subKey="devOptPttInstallControl"
     */
    @SerializedName("devOptPttInstallControl")
    @Expose
    private int mDevOptPttInstallControl;

    /**
     * subKey="devOptPttUninstallApp"
     */
    @SerializedName("devOptPttUninstallApp")
    @Expose
    private int mDevOptPttUninstallApp;

    /**
     * subKey="devOptPttMultiWindow"
     */
    @SerializedName("devOptPttMultiWindow")
    @Expose
    private int mDevOptPttMultiWindow;

    /**
     * subKey="devOptPttIntelligentRestrict"
     */
    @SerializedName("devOptPttIntelligentRestrict")
    @Expose
    private int mDevOptPttIntelligentRestrict;

    /**
     * subKey="devOptPttWifiAp"
     */
    @SerializedName("devOptPttWifiAp")
    @Expose
    private int mDevOptPttWifiAp;

    /**
     * subKey="devOptPttPwd"
     */
    @SerializedName("devOptPttPwd")
    @Expose
    private int mDevOptPttPwd;

    /**
     * subKey="isHasPwd"
     * <p>是否已设置密码</p>
     */
    @SerializedName("isHasPwd")
    @Expose
    private int mIsHasPwd;

    /**
     * subKey="devOptPttMarketControl"
     * <p>app市场控制策略参数</p>
     */
    @SerializedName("devOptPttMarketControl")
    @Expose
    private String mDevOptPttMarketControl;

    /**
     * 应用市场是否支持评分
     */
    @SerializedName("isSupportMarketRating")
    @Expose
    private int mIsSupportMarketRating;

    /**
     * isMdmActive
     */
    @SerializedName("isMdmActive")
    @Expose
    private int mIsMdmActive;

    /**
     * version
     */
    @SerializedName("version")
    @Expose
    private String mVersion;

    /**
     * updateVersion
     */
    @SerializedName("updateVersion")
    @Expose
    private int mUpdateVersion;

    private static final String TAG = "DevOptPttInfo";

    /**
     * 仅支持market评分/禁用
     */
    private static final int ONLY_FOR_MARKET_LEVEL = 1;

    /**
     * 安装控制的消息key
     */
    public static final String MSG_KEY_INSTALL_CONTROL = "devOptPttInstallControl";

    /**
     * 卸载应用控制的消息key
     */
    public static final String MSG_KEY_UNINSTALL_APP = "devOptPttUninstallApp";

    /**
     * 分屏多任务控制的消息key
     */
    public static final String MSG_KEY_MULT_WINDOW = "devOptPttMultiWindow";

    /**
     * 省电模式控制的消息key
     */
    public static final String MSG_KEY_POWER_SAVE_MODE = "devOptPttPowerSaveMode";

    /**
     * 智能限制控制的消息key
     */
    public static final String MSG_KEY_INTELLIGEN_RESTRICT = "devOptPttIntelligentRestrict";

    /**
     * wifiAp控制的消息key
     */
    public static final String MSG_KEY_WIFI_APP = "devOptPttWifiAp";

    /**
     * db存储卸载应用控制的key
     */
    public static final String DB_KEY_UNINSTALL_APP = "devOptPtt_uninstall_app";

    /**
     * db存储分屏多任务控制的key
     */
    public static final String DB_KEY_MULTI_WINDOW = "devOptPtt_Multi_Window";

    /**
     * db存储省电模式控制的key
     */
    public static final String DB_KEY_POWER_SAVE_MODE = "devOptPtt_Power_Save_Mode";

    /**
     * db存储wifiAp控制的key
     */
    public static final String DB_KEY_WIFI_AP = "devOptPtt_wifi_ap";

    /**
     * Read under the key devOptPttInstallControl, the same string as MSG_KEY_INSTALL_CONTROL. It
     * is 0 when the key was missing.
     */
    public int getDevOptPttInstallControl() {
        return mDevOptPttInstallControl;
    }

    /**
     * The key devOptPttIntelligentRestrict equals MSG_KEY_INTELLIGEN_RESTRICT, and no DB_KEY_
     * constant exists for this value.
     */
    public int getDevOptPttIntelligentRestrict() {
        return mDevOptPttIntelligentRestrict;
    }

    /**
     * This is the only String policy value. Its key equals MSG_KEY_MARKET_CONTROL, and it is null,
     * not empty, when the key was absent.
     */
    public String getDevOptPttMarketControl() {
        return mDevOptPttMarketControl;
    }

    /**
     * MSG_KEY_MULT_WINDOW matches the JSON key, but DB_KEY_MULTI_WINDOW is a different string,
     * devOptPtt_Multi_Window. The two names cannot be swapped when reading pushed and stored
     * values.
     */
    public int getDevOptPttMultiWindow() {
        return mDevOptPttMultiWindow;
    }

    /**
     * No public message-key constant names devOptPttPwd, so that key appears only in the
     * annotation.
     */
    public int getDevOptPttPwd() {
        return mDevOptPttPwd;
    }

    /**
     * The JSON key equals MSG_KEY_UNINSTALL_APP. DB_KEY_UNINSTALL_APP is spelled with underscores
     * and is never read by Gson.
     */
    public int getDevOptPttUninstallApp() {
        return mDevOptPttUninstallApp;
    }

    /**
     * The key devOptPttWifiAp is held in the constant MSG_KEY_WIFI_APP, and DB_KEY_WIFI_AP is the
     * separate stored-value key.
     */
    public int getDevOptPttWifiAp() {
        return mDevOptPttWifiAp;
    }

    public int getIsHasPwd() {
        return mIsHasPwd;
    }

    public int getIsMdmActive() {
        return mIsMdmActive;
    }

    /**
     * This accessor pair drops the Is prefix that both the field and the JSON key
     * isSupportMarketRating carry.
     */
    public int getSupportMarketRating() {
        return mIsSupportMarketRating;
    }

    /**
     * updateVersion is an int and version is a String, read from separate keys. Nothing here
     * compares the two or derives one from the other.
     */
    public int getUpdateVersion() {
        return mUpdateVersion;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setDevOptPttInstallControl(int devOptPttInstallControl) {
        mDevOptPttInstallControl = devOptPttInstallControl;
    }

    public void setDevOptPttIntelligentRestrict(int devOptPttIntelligentRestrict) {
        mDevOptPttIntelligentRestrict = devOptPttIntelligentRestrict;
    }

    public void setDevOptPttMarketControl(String devOptPttMarketControl) {
        this.mDevOptPttMarketControl = devOptPttMarketControl;
    }

    public void setDevOptPttMultiWindow(int devOptPttMultiWindow) {
        mDevOptPttMultiWindow = devOptPttMultiWindow;
    }

    public void setDevOptPttPwd(int devOptPttPwd) {
        mDevOptPttPwd = devOptPttPwd;
    }

    public void setDevOptPttUninstallApp(int devOptPttUninstallApp) {
        mDevOptPttUninstallApp = devOptPttUninstallApp;
    }

    public void setDevOptPttWifiAp(int devOptPttWifiAp) {
        mDevOptPttWifiAp = devOptPttWifiAp;
    }

    public void setIsHasPwd(int isHasPwd) {
        mIsHasPwd = isHasPwd;
    }

    public void setIsMdmActive(int isMdmActive) {
        mIsMdmActive = isMdmActive;
    }

    public void setSupportMarketRating(int isSupportMarketRating) {
        mIsSupportMarketRating = isSupportMarketRating;
    }

    public void setUpdateVersion(int updateVersion) {
        mUpdateVersion = updateVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    /**
     * Prints every instance field and shows mDevOptPttMarketControl and mVersion as null when
     * unset. State from BaseStrategyInfo is not included.
     */
    @Override
    public String toString() {
        return "DevOptPttInfo{" +
                "mDevOptPttInstallControl =" + mDevOptPttInstallControl +
                ", mDevOptPttMarketControl=" + mDevOptPttMarketControl +
                ", mIsSupportMarketRating=" +  mIsSupportMarketRating +
                ", mDevOptPttUninstallApp=" + mDevOptPttUninstallApp +
                ", mDevOptPttMultiWindow=" + mDevOptPttMultiWindow +
                ", mDevOptPttIntelligentRestrict=" + mDevOptPttIntelligentRestrict +
                ", mDevOptPttWifiAp=" + mDevOptPttWifiAp +
                ", mDevOptPttPwd=" + mDevOptPttPwd +
                ", mIsHasPwd=" + mIsHasPwd +
                ", mIsMdmActive=" + mIsMdmActive +
                ", mVersion=" + mVersion +
                ", mUpdateVersion=" + mUpdateVersion +
                '}';
    }
}
