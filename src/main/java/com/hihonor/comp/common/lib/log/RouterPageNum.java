/*
 * Assigns a fixed integer page number to each of a set of Android activity classes, so a page can
 * be identified by number. Each page is declared as a pair of constants: a string made of "class "
 * plus the fully qualified class name, and an int code. The static ACTIVITY_MAP is filled with
 * every pair while the class loads. Callers get the shared instance from getInstance and pass a
 * name to getPageNum, which looks it up in that static map. Null, empty or unknown names yield -1.
 */
package com.hihonor.comp.common.lib.log;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 关于log日志打印的路由管理类
 *
 */
public class RouterPageNum {
    /**
     * 路由主界面
     */
    private static final String HOME_ROUTER_MAIN_ACTIVITY = "class com.hihonor.smarthome.hilink.activity." +
            "HomeRouterMainActivity";
    /**
     * Every key string starts with "class " followed by the fully qualified name. That is the text
     * Class.toString() returns for a class, so a plain getName() value without the prefix matches
     * no entry. Codes start here at 0 for the main page.
     */
    private static final int HOME_ROUTER_MAIN_ACTIVITY_NUM = 0;

    /**
     * Returned by getPageNum for any name that is null, empty or not a key. It lies below the 0 to
     * 41 range used by the real codes, so it cannot be mistaken for a page.
     */
    private static final int ACTIVITY_NOT_FOUND = -1;

    /**
     * Initial capacity for ACTIVITY_MAP. HashMap rounds 50 up to a 64-bucket table whose resize
     * threshold, at the default 0.75 load factor, is 48. The 39 entries put below therefore fit
     * without rehashing, and growing past 48 pages would cost one resize at load time.
     */
    private static final int DEFAULT_LIST_SIZE = 50;

    /**
     * Created on the first call to getInstance and returned unchanged afterwards. It has no
     * instance fields, because all lookup data lives in static members.
     */
    private static RouterPageNum sSingleInstance;

    /**
     * 首页-访客wifi
     */
    private static final String GUEST_NETWORK_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "GuestnetworkActivity";
    private static final int GUEST_NETWORK_ACTIVITY_NUM = 1;

    /**
     * 网络优化
     */
    private static final String HILINK_INTELLIGENT_CONNECT_ACTIVITY = "class com.hihonor.smarthome.hilink.activity." +
            "HilinkIntelligentConnectActivity";
    private static final int HILINK_INTELLIGENT_CONNECT_ACTIVITY_NUM = 2;

    /**
     * 首页-更多-详情
     */
    private static final String DEVICE_DETAIL_ACTIVITY = "class com.hihonor.mw.plugin.wifiuser.moudel." +
            "DeviceDetailActivity";
    private static final int DEVICE_DETAIL_ACTIVITY_NUM = 3;

    /**
     * 网络优化立即检测
     */
    private static final String OPTIMIZE_CHANNEL_ACTIVITY = "class com.hihonor.mw.plugin.inspection.activity." +
            "OptimizeChannelActivity";
    private static final int OPTIMIZE_CHANNEL_ACTIVITY_NUM = 4;


    /**
     * 首页-设置界面
     */
    private static final String DEVICE_SETTING_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "DeviceSettingActivity";
    private static final int DEVICE_SETTING_ACTIVITY_NUM = 5;

    /**
     * 设备信息
     */
    private static final String DEVICE_INFO_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "DeviceInfoActivity";
    private static final int DEVICE_INFO_ACTIVITY_NUM = 6;

    /**
     * 设备法律信息
     */
    private static final String DEVICE_LEGAL_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "DeviceLegalActivity";
    /**
     * Codes are not contiguous. 7 is skipped before this entry, and 13 and 24 are skipped further
     * down, so the codes must not be used as dense indexes into a 39-slot array.
     */
    private static final int DEVICE_LEGAL_ACTIVITY_NUM = 8;

    /**
     * 安全信息
     */
    private static final String DEVICE_SAFE_INFORMATION_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "DeviceSafeInformationActivity";
    private static final int DEVICE_SAFE_INFORMATION_ACTIVITY_NUM = 9;

    /**
     * 问答
     */
    private static final String F_AQ_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "FAQActivity";
    private static final int FAQ_ACTIVITY_NUM = 10;

    /**
     * 已接入设备->点击其中设备
     */
    private static final String CONNECT_DEVICE_ACTIVITY = "class com.hihonor.mw.plugin.wifiuser.moudel." +
            "ConnectDeviceActivity";
    private static final int CONNECT_DEVICE_ACTIVITY_NUM = 11;


    /**
     * 拖动进度条界面
     */
    private static final String SPEED_LIMIT_ACTIVITY = "class com.hihonor.mw.plugin.wifiuser.activity." +
            "SpeedLimitActivity";
    private static final int SPEED_LIMIT_ACTIVITY_NUM = 12;
    /**
     * 详情页面设备信息
     */
    private static final String DEVICE_DETAIL_DEVICE_INFORMATION_ACTIVITY = "class com.hihonor.mw.plugin.wifiuser." +
            "moudel.DeviceDetailDeviceInformationActivity";
    /**
     * The sequence jumps from 12 to 14 here; no constant in this class uses 13.
     */
    private static final int DEVICE_DETAIL_DEVICE_INFORMATION_ACTIVITY_NUM = 14;
    /**
     * 首页-更多-详情-（编辑）内的编辑
     */
    private static final String DEVICE_INFOR_MODIFY_ACTIVITY = "class com.hihonor.mw.plugin.wifiuser.activity." +
            "DeviceInfoModifyActivity";
    private static final int DEVICE_INFOR_MODIFY_ACTIVITY_NUM = 15;
    /**
     * 家长管控界面(从工具进入)
     */
    private static final String PARENT_CONTROL_MANAGER_ACTIVITY_FROM_TOOLS = "class com.hihonor.mw.plugin.wifiuser." +
            "moudel.ParentControlManagerActivityFromTools";
    private static final int PARENT_CONTROL_MANAGER_ACTIVITY_FROM_TOOLS_NUM = 16;
    /**
     * 家长管控界面(非监管状态)
     */
    private static final String PARENT_NO_CONTROL_MANAGER_ACTIVITY = "class com.hihonor.mw.plugin.wifiuser." +
            "moudel.ParentNoControlManagerActivity";
    private static final int PARENT_NO_CONTROL_MANAGER_ACTIVITY_NUM = 17;
    /**
     * 家长管控--时间设置
     */
    private static final String NEW_TIME_MODE_ACTIVITY = "class com.hihonor.mw.plugin.wifiuser.activity." +
            "NewTimeModeActivity";
    private static final int NEW_TIME_MODE_ACTIVITY_NUM = 18;
    /**
     * 家长管控--自定义时间设置
     */
    private static final String PARENT_CONTROL_TIME_ACTIVITY = "class com.hihonor.mw.plugin.wifiuser.moudel." +
            "ParentControlTimeActivity";
    private static final int PARENT_CONTROL_TIME_ACTIVITY_NUM = 19;
    /**
     * 家长管控--添加新名称--选择时间页面
     */
    private static final String WEEKLY_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "WeeklyActivity";
    private static final int WEEKLY_ACTIVITY_NUM = 20;
    /**
     * 一键检测
     */
    private static final String HILINK_ONE_CLICK_CHECK_ACTIVITY = "class com.hihonor.smarthome.hilink.activity." +
            "HilinkOneClickCheckActivity";
    private static final int HILINK_ONE_CLICK_CHECK_ACTIVITY_NUM = 21;
    /**
     * 安全
     */
    private static final String SECURITY_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "SecurityActivity";
    private static final int SECURITY_ACTIVITY_NUM = 22;

    /**
     * wifi单独设置
     */
    private static final String WIFI_SINGLE_SETTING_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "WifiSingleSettingActivity";
    private static final int WIFI_SINGLE_SETTING_ACTIVITY_NUM = 23;
    /**
     * qos
     */
    private static final String QOS_SETTING_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "QosSettingActivity";
    /**
     * The sequence jumps from 23 to 25 here; no constant in this class uses 24.
     */
    private static final int QOS_SETTING_ACTIVITY_NUM = 25;
    /**
     * qos限速
     */
    private static final String QOS_LIMIT_SPEED_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "QosLimitSpeedActivity";
    private static final int QOS_LIMIT_SPEED_ACTIVITY_NUM = 26;
    /**
     * 特殊应用加速
     */
    private static final String QOS_MODE_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "QosModeActivity";
    private static final int QOS_MODE_ACTIVITY_NUM = 27;
    /**
     * led控制
     */
    private static final String ROUTER_LED_CONTROL_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "RouterLEDControlActivity";
    private static final int ROUTER_LED_CONTROL_ACTIVITY_NUM = 28;
    /**
     * 设备升级更新总界面
     */
    private static final String DEVICE_UPDATE_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "DeviceUpdateActivity";
    private static final int DEVICE_UPDATE_ACTIVITY_NUM = 29;
    /**
     * 升级策略
     */
    private static final String UPGRADE_SETTING_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "UpgradeSettingActivity";
    private static final int UPGRADE_SETTING_ACTIVITY_NUM = 30;
    /**
     * 有线连接
     */
    private static final String LAN_SETTING_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "LanSettingActivity";
    private static final int LAN_SETTING_ACTIVITY_NUM = 31;
    /**
     * wifi信号强度
     */
    private static final String HILINK_WIFI_SIGNAL_ACTIVITY = "class com.hihonor.smarthome.hilink.activity." +
            "HilinkWifiSignalActivity";
    private static final int HILINK_WIFI_SIGNAL_ACTIVITY_NUM = 32;
    /**
     * wifi定时
     */
    private static final String WIFI_CLOSE_TIME_SETTING_MANAGER_ACTIVITY = "class com.hihonor.mw.plugin.settings" +
            ".activity.WifiCloseTimeSettingManagerActivity";
    private static final int WIFI_CLOSE_TIME_SETTING_MANAGER_ACTIVITY_NUM = 33;
    /**
     * wifi定时新
     */
    private static final String WIFI_CLOSE_TIME_SETTING_ACTIVITY_NEW = "class com.hihonor.mw.plugin.settings" +
            ".activity.WifiCloseTimeSettingActivityNew";
    private static final int WIFI_CLOSE_TIME_SETTING_ACTIVITY_NEW_NUM = 34;
    /**
     * wps
     */
    private static final String WPS_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "WpsActivity";
    private static final int WPS_ACTIVITY_NUM = 35;
    /**
     * wifi节流
     */
    private static final String WIFI_OFFLOAD_ACTIVITY = "class com.hihonor.mw.plugin." +
            "wifioffload.activity.WifiOffloadActivity";
    private static final int WIFI_OFFLOAD_ACTIVITY_NUM = 36;
    /**
     * 共享文件
     */
    private static final String STORAGE_ACTIVITY = "class com.hihonor.mw.plugin.storage.StorageActivity";
    private static final int STORAGE_ACTIVITY_NUM = 37;
    /**
     * 特殊应用加速
     */
    private static final String GAME_ACCELERATE_ACTIVITY = "class com.hihonor.mw.plugin.settings.activity." +
            "GameAccelerateActivity";
    private static final int GAME_ACCELERATE_ACTIVITY_NUM = 38;

    /**
     * 插件市场
     */
    private static final String PLUGIN_MANAGER_ACTIVITY = "class com.hihonor.mw.plugin.app.activity.PluginManagerActivity";
    private static final int PLUGIN_MANAGER_ACTIVITY_NUM = 39;

    /**
     * 插件详情
     */
    private static final String PLUGIN_DETAIL_ACTIVITY = "class com.hihonor.mw.plugin.app.activity.PluginDetailActivity";
    private static final int PLUGIN_DETAIL_ACTIVITY_NUM = 40;

    /**
     * 插件webView
     */
    private static final String PLUGIN_HTML_ACTIVITY = "class com.hihonor.mw.plugin.app.activity.PluginHtmlActivity";
    /**
     * 41 is the highest code in use. A new page should take an unused number, since two pages
     * sharing a code could not be told apart by anything reading getPageNum's result.
     */
    private static final int PLUGIN_HTML_ACTIVITY_NUM = 41;
    /**
     * key为页面类名, value为页面的标志
     */
    private static final HashMap<String, Integer> ACTIVITY_MAP = new HashMap<String, Integer>(
            DEFAULT_LIST_SIZE) {
        // The anonymous subclass inherits Serializable from HashMap, so it declares its own
        // serialVersionUID.
        private static final long serialVersionUID = 759429385251192031L;

        {
            // This instance initializer runs once, when the anonymous map is built during static
            // initialization of RouterPageNum. The map is therefore complete before getInstance or
            // getPageNum can run. Every key string differs, so no put overwrites an earlier one;
            // if two constants ever held the same text, the later put would replace the earlier
            // code.
            put(HOME_ROUTER_MAIN_ACTIVITY, HOME_ROUTER_MAIN_ACTIVITY_NUM);
            put(GUEST_NETWORK_ACTIVITY, GUEST_NETWORK_ACTIVITY_NUM);
            put(HILINK_INTELLIGENT_CONNECT_ACTIVITY, HILINK_INTELLIGENT_CONNECT_ACTIVITY_NUM);
            put(DEVICE_DETAIL_ACTIVITY, DEVICE_DETAIL_ACTIVITY_NUM);
            put(OPTIMIZE_CHANNEL_ACTIVITY, OPTIMIZE_CHANNEL_ACTIVITY_NUM);
            put(DEVICE_SETTING_ACTIVITY, DEVICE_SETTING_ACTIVITY_NUM);
            put(DEVICE_INFO_ACTIVITY, DEVICE_INFO_ACTIVITY_NUM);
            put(DEVICE_LEGAL_ACTIVITY, DEVICE_LEGAL_ACTIVITY_NUM);
            put(DEVICE_SAFE_INFORMATION_ACTIVITY, DEVICE_SAFE_INFORMATION_ACTIVITY_NUM);
            put(F_AQ_ACTIVITY, FAQ_ACTIVITY_NUM);
            put(CONNECT_DEVICE_ACTIVITY, CONNECT_DEVICE_ACTIVITY_NUM);
            put(SPEED_LIMIT_ACTIVITY, SPEED_LIMIT_ACTIVITY_NUM);
            put(DEVICE_DETAIL_DEVICE_INFORMATION_ACTIVITY, DEVICE_DETAIL_DEVICE_INFORMATION_ACTIVITY_NUM);
            put(DEVICE_INFOR_MODIFY_ACTIVITY, DEVICE_INFOR_MODIFY_ACTIVITY_NUM);
            put(PARENT_CONTROL_MANAGER_ACTIVITY_FROM_TOOLS, PARENT_CONTROL_MANAGER_ACTIVITY_FROM_TOOLS_NUM);
            put(PARENT_NO_CONTROL_MANAGER_ACTIVITY, PARENT_NO_CONTROL_MANAGER_ACTIVITY_NUM);
            put(NEW_TIME_MODE_ACTIVITY, NEW_TIME_MODE_ACTIVITY_NUM);
            put(PARENT_CONTROL_TIME_ACTIVITY, PARENT_CONTROL_TIME_ACTIVITY_NUM);
            put(WEEKLY_ACTIVITY, WEEKLY_ACTIVITY_NUM);
            put(HILINK_ONE_CLICK_CHECK_ACTIVITY, HILINK_ONE_CLICK_CHECK_ACTIVITY_NUM);
            put(SECURITY_ACTIVITY, SECURITY_ACTIVITY_NUM);
            put(WIFI_SINGLE_SETTING_ACTIVITY, WIFI_SINGLE_SETTING_ACTIVITY_NUM);
            put(QOS_SETTING_ACTIVITY, QOS_SETTING_ACTIVITY_NUM);
            put(QOS_LIMIT_SPEED_ACTIVITY, QOS_LIMIT_SPEED_ACTIVITY_NUM);
            put(QOS_MODE_ACTIVITY, QOS_MODE_ACTIVITY_NUM);
            put(ROUTER_LED_CONTROL_ACTIVITY, ROUTER_LED_CONTROL_ACTIVITY_NUM);
            put(DEVICE_UPDATE_ACTIVITY, DEVICE_UPDATE_ACTIVITY_NUM);
            put(UPGRADE_SETTING_ACTIVITY, UPGRADE_SETTING_ACTIVITY_NUM);
            put(LAN_SETTING_ACTIVITY, LAN_SETTING_ACTIVITY_NUM);
            put(HILINK_WIFI_SIGNAL_ACTIVITY, HILINK_WIFI_SIGNAL_ACTIVITY_NUM);
            put(WIFI_CLOSE_TIME_SETTING_MANAGER_ACTIVITY, WIFI_CLOSE_TIME_SETTING_MANAGER_ACTIVITY_NUM);
            put(WIFI_CLOSE_TIME_SETTING_ACTIVITY_NEW, WIFI_CLOSE_TIME_SETTING_ACTIVITY_NEW_NUM);
            put(WPS_ACTIVITY, WPS_ACTIVITY_NUM);
            put(WIFI_OFFLOAD_ACTIVITY, WIFI_OFFLOAD_ACTIVITY_NUM);
            put(STORAGE_ACTIVITY, STORAGE_ACTIVITY_NUM);
            put(GAME_ACCELERATE_ACTIVITY, GAME_ACCELERATE_ACTIVITY_NUM);
            put(PLUGIN_MANAGER_ACTIVITY, PLUGIN_MANAGER_ACTIVITY_NUM);
            put(PLUGIN_DETAIL_ACTIVITY, PLUGIN_DETAIL_ACTIVITY_NUM);
            // This is the last of 39 puts, one for each string and code pair declared above. A
            // page added as constants but not put here would always get -1.
            put(PLUGIN_HTML_ACTIVITY, PLUGIN_HTML_ACTIVITY_NUM);
        }
    };

    /**
     * 获取实例
     *
     * @return RouterPageNum
     */
    public static RouterPageNum getInstance() {
        // On the first call the field is null and a new instance is stored. Later calls skip
        // creation and return that stored object.
        if (sSingleInstance == null) {
            sSingleInstance = new RouterPageNum();
        }
        // The same object is returned on every call after the first.
        return sSingleInstance;
    }

    /**
     * 通过页面对应的路由获取页面
     * @param activityName String
     * @return int
     */
    public int getPageNum(String activityName) {
        // Reads the static map, not anything held by this instance, so every instance would give
        // identical answers.
        HashMap<String, Integer> curMap = RouterPageNum.ACTIVITY_MAP;
        // Starts at the not-found value, so any branch that fails the checks below returns -1.
        int num = ACTIVITY_NOT_FOUND;
        // TextUtils.isEmpty is true for both null and "", so those inputs keep -1 without touching
        // the map. No value stored in the map is null, so a null from get means the name is not a
        // key.
        if (curMap != null && !TextUtils.isEmpty(activityName) && curMap.get(activityName) != null) {
            // The second get unboxes the stored Integer into an int, and the null test in the
            // condition guarantees that value is not null. Example: "class
            // com.hihonor.mw.plugin.settings.activity.FAQActivity" yields 10, while the same name
            // without the "class " prefix yields -1.
            num = curMap.get(activityName);
        }
        // The result is either a code from the map (0 to 41, with gaps) or ACTIVITY_NOT_FOUND.
        return num;
    }
}
