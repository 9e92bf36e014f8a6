/*
 * Sends analytics events for the watch app through HAUtil.reportEventWithTagAndDesc, each
 * identified by a numeric event tag and a readable description string. Every report overload ends
 * in that call with a parameter map that includes the common parameters built by getCommonParams.
 * Those are the fixed device type plus the product and device ids of whatever WatchDeviceManager
 * reports as the current device. Callers pass an EventTag code with its matching EventDesc string,
 * and can add a Source code or their own extra parameters. No state is kept between calls, and
 * device ids are read fresh for each report.
 */
package com.dorbebex.kidswatch.app.core.util;

import com.hihonor.magichome.utils.HAUtil;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;

import java.util.LinkedHashMap;

public class WatchStatisticUtils {
    /**
     * Keys of the parameter map sent with an event. SOURCE is added only by the overload that
     * takes a source string, while getCommonParams fills in the other three.
     */
    public static final String SOURCE = "source";
    public static final String DEV_TYPE = "devType";
    public static final String PRODUCT_ID = "prdId";
    public static final String DEVICE_ID = "devId";
    /**
     * Value stored under DEV_TYPE in every event, whichever device is current.
     */
    public static final String DEVICE_TYPE_WATCH = "10Q";

    private static final String TAG = "watch_event";
    // 来源
    public interface Source {
        String MAIN_PAGE = "1";
        String MANAGE_PAGE = "2";
        String CONOR_MENU = "3";
        String OTHERS = "0";
    }

    /**
     * Numeric event identifiers passed as the tag argument. The constants have counterparts with
     * matching names in EventDesc, and the two are passed together as tag and desc.
     */
    public interface EventTag {
        String CLICK_MAP = "030000301";  // 点击地图
        String CLICK_HOME_NAV_WECHAT = "030000302";  // 微信
        String CLICK_HOME_NAV_VIDEO_CALL = "030000303";  // 视频通话
        String CLICK_HOME_NAV_PHONE_CALL = "030000304";  // 电话功能
        String CLICK_HOME_NAV_WATCH_MANAGE = "030000305";  // 智能手表管理页

        String ENTER_BIND_MEMBER = "030000306";  // 点击绑定其他成员
        String ENTER_WATCH_CONTACTS = "030000307";  // 通讯录
        String ENTER_APP_MANAGE = "030000308";  // 应用管理

        String ENTER_SCREEN_TIME_CTL = "030000309";   // 屏幕时间管理
        String ENTER_FORBID_IN_CLASS = "030000310";   // 上课/睡眠禁用
        String ENTER_ALL_DAY_CARE = "030000311";   // 全天守护
        String ENTER_AUTO_ANSWER = "030000312";  // 接听电话
        String ENTER_REFUSE_STRANGERS = "030000313";  // 拒绝陌生电话
        String ENTER_ALARM_CLOCK = "030000314";  // 闹钟

        String ENTER_GALLERY = "030000315";    // 相册
        String ENTER_STEP = "030000316";  // 计步器
        String ENTER_ALIPAY = "030000317";  // 支付宝

        String ENTER_CALL_RECORD = "030000318";  // 通话记录
        String ENTER_TRAFFIC_MONITOR = "030000319";  // 流量监控
        String ENTER_HELP_RSV_MSG = "030000320";  // 接收帮助消息
        String ENTER_PHONE_COST = "030000321";  // 话费查询

        String ENTER_FIND_WATCH = "030000322";  // 找手表
        String ENTER_REMOTE_CTL = "030000323";  // 远程控制

        String ENTER_WATCH_SETTINGS = "030000324";  // 手表设置
        String ENTER_SOS_CALL = "030000325";  // 求救通话
        String ENTER_RESERVED_ENERGY = "030000326";   // 保留电量设置

        String ENTER_TURN_ON_OFF_CTL = "030000327";   // 开关机管理

        String ENTER_WIFI_SETTINGS = "030000328";   // WiFi连接

        String ENTER_BIND_UPGRADE = "030000329";   //  绑定新智能手表升级中心

        String ENTER_UPGRADE_SHOW = "030000330";   //  独立升级推荐弹框曝光
        String ENTER_UPGRADE_SHOW_DOWNLOAD = "030000331";   //  独立升级推荐弹框下载升级事件上报
        String ENTER_UPGRADE_SHOW_KNOW = "030000332";   //  独立升级推荐弹框我知道了事件上报
        String ENTER_UPGRADE_SHOW_DOWNLOAD_INSTALL = "030000333";   //  独立升级推荐弹框立即安装事件上报
        String ENTER_UPGRADE_SHOW_DOWNLOAD_CANCLE = "030000334";   //  独立升级推荐弹框下载过程中点击取消事件上报
        String ENTER_UPGRADE_SHOW_DOWNLOAD_FINISH = "030000335";   //  独立升级推荐弹框下载完成未点击立即安装弹框消失事件上报

        String CLICK_SCAN_CLONE = "030000346";   //  扫码克隆

        String ENTER_USUAL_HISTORY_TRACE_BIND = "030000337";   //  软件使用情况统计历史轨迹开启页面绑定成员事件上报
        String ENTER_USUAL_HISTORY_TRACE_SWITCH = "030000338";   //  软件使用情况统计历史轨迹开启页面使用您自己手机定位事件上报
        String ENTER_USUAL_HISTORY_TRACE_MODE_CHOOSE = "030000339";   //  软件使用情况统计历史轨迹开启页面绑定成员模式选择事件上报
        String ENTER_USUAL_HISTORY_TRACE_PLAY = "030000340";   //  软件使用情况统计进入历史轨迹回放页事件上报
        String ENTER_USUAL_HISTORY_TRACE_SEEK = "030000341";   //  软件使用情况统计历史轨迹回放页拖动事件上报
        String ENTER_USUAL_HISTORY_TRACE_SETTING = "030000342";   //  软件使用情况统计从设置页面进入历史轨迹事件上报
        String ENTER_USUAL_HISTORY_TRACE_SETTING_SWITCH = "030000343";   //  软件使用情况统计历史轨迹设置页面关闭历史轨迹事件上报
        String ENTER_USUAL_HISTORY_TRACE_SETTING_MODE = "030000344";   //  软件使用情况统计历史轨迹设置页面更改绑定成员模式事件上报

        String ENTER_WATCH_REPLACE_PAGE = "030000345";   //  软件使用情况统计进入智能手表换新页面事件上报


    }

    /**
     * Readable event names sent as the desc argument alongside the matching EventTag code. Later
     * entries add a _DES suffix to the constant name, so the names do not line up exactly with
     * EventTag.
     */
    public interface EventDesc {
        String CLICK_MAP = "location_map";  // 点击地图
        String CLICK_HOME_NAV_WECHAT = "shortcuts_micro_chat";  // 微信
        String CLICK_HOME_NAV_VIDEO_CALL = "shortcuts_video_call";  // 视频通话
        String CLICK_HOME_NAV_PHONE_CALL = "shortcuts_phone";  // 电话功能
        String CLICK_HOME_NAV_WATCH_MANAGE = "shortcuts_watch_manager";  // 智能手表管理页

        String ENTER_BIND_MEMBER = "usual_bind_member";  // 点击绑定其他成员
        String ENTER_WATCH_CONTACTS = "usual_watch_address_book";  // 通讯录
        String ENTER_APP_MANAGE = "usual_app_manager";  // 应用管理

        String ENTER_SCREEN_TIME_CTL = "usual_screen_time_manager";   // 屏幕时间管理
        String ENTER_FORBID_IN_CLASS = "usual_study_disable";   // 上课/睡眠禁用
        String ENTER_ALL_DAY_CARE = "usual_guard_all_day";   // 全天守护
        String ENTER_AUTO_ANSWER = "usual_auto_answer";  // 接听电话
        String ENTER_REFUSE_STRANGERS = "usual_reject_strangers";  // 拒绝陌生电话
        String ENTER_ALARM_CLOCK = "usual_alarm_clock";  // 闹钟

        String ENTER_GALLERY = "usual_photo";    // 相册
        String ENTER_STEP = "usual_pedometer";  // 计步器
        String ENTER_ALIPAY = "usual_alipay";  // 支付宝

        String ENTER_CALL_RECORD = "usual_call_records";  // 通话记录
        String ENTER_TRAFFIC_MONITOR = "usual_data_monitoring";  // 流量监控
        String ENTER_HELP_RSV_MSG = "usual_receiving_sms";  // 接收帮助消息
        String ENTER_PHONE_COST = "usual_watch_bill";  // 话费查询

        String ENTER_FIND_WATCH = "usual_find_watch";  // 找手表
        String ENTER_REMOTE_CTL = "usual_remote_restart";  // 远程控制

        String ENTER_WATCH_SETTINGS = "usual_watch_setting";  // 手表设置
        String ENTER_SOS_CALL = "usual_sos";  // 求救通话
        String ENTER_RESERVED_ENERGY = "usual_reserved_power";   // 保留电量设置
        String ENTER_TURN_ON_OFF_CTL = "usual_switch_manager";   // 开关机管理

        String ENTER_WIFI_SETTINGS = "usual_wifi_setting";    // WiFi连接

        String ENTER_BIND_UPGRADE_DES = "usual_bind_upgrade";   // 点击绑定新智能手表升级中心

        String ENTER_UPGRADE_SHOW_DES = "usual_upgrade_show";   //  独立升级推荐弹框曝光事件上报
        String ENTER_UPGRADE_SHOW_DOWNLOAD_DES = "usual_show_download";   //  独立升级推荐弹框下载升级事件上报
        String ENTER_UPGRADE_SHOW_KNOW_DES = "usual_show_know";   //  独立升级推荐弹框我知道了事件上报
        String ENTER_UPGRADE_SHOW_DOWNLOAD_INSTALL_DES = "usual_show_download_install";   //  独立升级推荐弹框立即安装事件上报
        String ENTER_UPGRADE_SHOW_DOWNLOAD_CANCLE_DES = "usual_upgrade_show_download_cancle";   //  独立升级推荐弹框下载过程中点击取消事件上报
        String ENTER_UPGRADE_SHOW_DOWNLOAD_FINISH_DES = "usual_upgrade_show_download_finish";   //  独立升级推荐弹框下载完成未点击立即安装弹框消失事件上报

        String CLICK_SCAN_CLONE_DES = "click_scan_clone";   //  扫码克隆事件上报

        String ENTER_HISTORY_TRACE_BIND_DES = "enter_history_trace_bind_des";   //  软件使用情况统计历史轨迹开启页面绑定成员事件上报
        String ENTER_HISTORY_TRACE_SWITCH_DES = "enter_history_trace_switch_des";   //  软件使用情况统计历史轨迹开启页面使用您自己手机定位事件上报
        String ENTER_USUAL_HISTORY_TRACE_MODE_CHOOSE_DES = "enter_usual_history_trace_mode_choose_des";   //  软件使用情况统计历史轨迹开启页面绑定成员模式选择事件上报
        String ENTER_USUAL_HISTORY_TRACE_PLAY_DES = "enter_usual_history_trace_play_des";   //  软件使用情况统计进入历史轨迹回放页事件上报
        String ENTER_HISTORY_TRACE_SEEK_DES = "enter_history_trace_seek_des";   //  软件使用情况统计历史轨迹回放页拖动事件上报
        String ENTER_HISTORY_TRACE_SETTING_DES = "enter_history_trace_setting_des";   //  软件使用情况统计从设置页面进入历史轨迹事件上报
        String ENTER_USUAL_HISTORY_TRACE_SETTING_SWITCH_DES = "enter_usual_history_trace_setting_switch_des";   //  软件使用情况统计历史轨迹设置页面关闭历史轨迹事件上报
        String ENTER_USUAL_HISTORY_TRACE_SETTING_MODE_DES = "enter_usual_history_trace_setting_mode_des";   //  软件使用情况统计历史轨迹设置页面更改绑定成员模式事件上报
        String ENTER_WATCH_REPLACE_PAGE_DES = "enter_watch_replace_page";   //  软件使用情况统计进入手表换新事件上报
    }

    /**
     * Reports with only the common device parameters. The map from getCommonParams goes straight
     * to HAUtil without passing through the map overload.
     */
    public static void report(String tag, String desc) {
        HAUtil.reportEventWithTagAndDesc(tag, desc, getCommonParams());
    }

    /**
     * Puts source in first, then the common parameters, and hands the map to the map overload,
     * which merges the common parameters a second time. Putting the same keys into a LinkedHashMap
     * again overwrites the values but keeps their first position, so the order sent stays source,
     * devType, prdId, devId.
     */
    public static void report(String tag, String desc, String source) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(SOURCE, source);
        params.putAll(getCommonParams());
        report(tag, desc, params);
    }

    /**
     * The other map-based overloads end here. The caller's map is changed in place, so after the
     * call it also holds devType, prdId and devId. Because putAll runs after the caller's entries
     * were added, any caller values under those three keys are replaced by the current device's
     * values.
     */
    public static void report(String tag, String desc, LinkedHashMap<String, String> params)  {
        // A null map is allowed and means no extra parameters; report(WatchStatisticEnum) relies
        // on this.
        if (params == null) {
            params = new LinkedHashMap<>();
        }

        params.putAll(getCommonParams());
        HAUtil.reportEventWithTagAndDesc(tag, desc, params);
    }

    /**
     * Reports an enum-defined event with only the common parameters, by passing a null map that
     * the map overload replaces with an empty one.
     */
    public static void report(WatchStatisticEnum wse) {
        report(wse, null);
    }

    /**
     * Takes tag and desc from the enum. A null wse throws NullPointerException before anything is
     * sent.
     */
    public static void report(WatchStatisticEnum wse, LinkedHashMap<String, String> params) {
        report(wse.getTag(), wse.getDesc(), params);
    }

    /**
     * Builds a new map on every call, so callers may modify the result. The current device is
     * looked up each time, so switching devices changes the ids carried by later events.
     */
    public static LinkedHashMap<String, String> getCommonParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put(DEV_TYPE, DEVICE_TYPE_WATCH);
        DeviceInfo curDevice = WatchDeviceManager.getInstance().getCurrentDevice();

        // With no current device the two id keys are still present, holding empty strings, so
        // every event carries the same three keys.
        if (curDevice != null) {
            params.put(PRODUCT_ID, curDevice.productId);
            params.put(DEVICE_ID, curDevice.deviceId);

        } else {
            params.put(PRODUCT_ID, "");
            params.put(DEVICE_ID, "");
        }

        return params;
    }

}
