/*
 * Builds analytics event maps for page timing, plugin and H5 state, file downloads, JS API calls,
 * MQTT subscription, push clicks and main-card display, and hands them to HAUtil.reportRendEvent.
 * Most builders go through reportEventLog or reportEventLogWithFlag. Those write "eventTag" and
 * "eventDesc" into the map they are given and forward it under "880010100". The
 * reportEventWithDesc and reportEventMap families forward under "880012100". Because the tag and
 * description are written into the passed map, most builders start from a fresh LinkedHashMap or a
 * copy. Of the builders here, only download failure, JS API failure, MQTT failure and HTTP info
 * ask for immediate upload.
 */
package com.hihonor.magichome.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;

/**
 * Stateless static helpers; every report ends in HAUtil.reportRendEvent, called by class name.
 */
public class HAOpsUtil extends HAUtil {
    public static final String TAG = "HAOpsUtil";


    /**
     * 上报页面渲染
     */
    public static void reportPageRender(String prdId, long duration) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("page_name", prdId);
        // 超过60秒视为异常渲染
        if (duration > 60000L) {
            LogUtil.logError(TAG, "reportPageRend duration is error. " + duration);
            map.put("duration", String.valueOf(duration));
            reportEventLog("900000174",
                    "030000006",
                    "page_render_unusual",
                    map);
        } else {
            // Only this branch can see negative values, so the clamp lives here: -40 is reported
            // as "0".
            duration = (duration < 0) ? 0 : duration;
            map.put("duration", String.valueOf(duration));
            reportEventLog("900000174",
                    "030000002",
                    "page_render",
                    map);
        }

    }

    /**
     * 上报页面加载时长(onCreate到首次onResume)
     *
     * @param pageName 页面名称
     * @param duration 加载时长
     */
    public static void reportPageLoadDuration(String pageName, long duration) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("page_name", pageName);
        // Clamps negatives to 0 but has no upper limit, so 90000 is sent unchanged.
        map.put("duration", String.valueOf((duration < 0) ? 0 : duration));
        reportEventLog("900000174",
                "030000003",
                "page_load_duration",
                map);
    }

    /**
     * 插件下载状态上报
     *
     * @param subEvent 子事件
     * @param prdId    页面名称
     */
    public static void reportPluginDownloadState(String subEvent, String prdId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // reportEventMap adds no tag or description, so both are put in by hand before the event
        // fields.
        map.put("eventTag", "030000017");
        map.put("eventDesc", "plugin_download_state");
        map.put("sub_event", subEvent);
        map.put("page_name", prdId);
        reportEventMap("900000288", map);
        // Any subEvent other than "enter_app" is counted as ENTER_BACKGROUND. The count is updated
        // after the event is sent.
        if (StringUtil.isSameString(subEvent, "enter_app")) {
            HACountManager.getInstance().updateHaPluginDownloadCount("ENTER_FRONT_DESK");
        } else {
            HACountManager.getInstance().updateHaPluginDownloadCount("ENTER_BACKGROUND");
        }
    }

    /**
     * H5页面设备状态上报
     *
     * @param subEvent 子事件
     * @param prdId    页面名称
     */
    public static void reportH5DeviceState(String subEvent, String prdId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Same pattern as the plugin download report, with its own tag, event id and counter.
        map.put("eventTag", "030000018");
        map.put("eventDesc", "h5_device_state");
        map.put("sub_event", subEvent);
        map.put("page_name", prdId);
        reportEventMap("900000289", map);
        if (StringUtil.isSameString(subEvent, "enter_app")) {
            HACountManager.getInstance().updateHaH5DeviceCount("ENTER_FRONT_DESK");
        } else {
            HACountManager.getInstance().updateHaH5DeviceCount("ENTER_BACKGROUND");
        }
    }

    public static void reportDeviceFileDownloadStart(String deviceName, String deviceType, String deviceVersion,
                                                     boolean networkOn) {
        LogUtil.logInfoFormatted(TAG, true, "reportDeviceFileDownloadStart, downloadSource is {}, downloadBusiness is {}, " +
                "fileName is {}", deviceName, deviceType, deviceVersion);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Uses the same keys as reportDownloadStart, so both events share one layout and differ
        // only by tag. Device type becomes the business, version becomes the file name, and device
        // name becomes the source.
        map.put("downloadBusiness", deviceType);
        // TextUtils.isEmpty treats null and "" alike, so both become "".
        map.put("downloadFileName", TextUtils.isEmpty(deviceVersion) ? "" : deviceVersion);
        map.put("downloadSource", TextUtils.isEmpty(deviceName) ? "" : deviceName);
        map.put("networkAble", getNetworkAbleFlag());
        map.put("downloadStartFront", networkOn ? "1" : "0");

        reportEventLog("900000286",
                "030000511",
                "download_start",
                map);
    }

    /**
     * 上报文件下载开始
     *
     * @param src   下载来源
     * @param prdId 下载业务
     */
    public static void reportDownloadStart(String src, String prdId, String fileName, boolean isFace) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("downloadBusiness", prdId);
        map.put("downloadFileName", TextUtils.isEmpty(fileName) ? "" : fileName);
        map.put("downloadSource", TextUtils.isEmpty(src) ? "" : src);
        map.put("networkAble", getNetworkAbleFlag());
        // Booleans are flattened to "1"/"0" strings, since the map holds only strings.
        map.put("downloadStartFront", isFace ? "1" : "0");
        reportEventLog("900000286",
                "030000411",
                "download_start",
                map);
    }

    /**
     * 上报文件下载成功
     *
     * @param src      下载来源
     * @param prdId    下载业务
     * @param duration 下载时长
     */
    public static void reportDownloadSuccess(String src, String prdId, String fileName, long duration, boolean isFace,
                                             boolean isFailureRetry) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("downloadBusiness", prdId);
        map.put("downloadFileName", TextUtils.isEmpty(fileName) ? "" : fileName);
        // A duration of zero or below leaves the key out rather than clamping it, unlike the page
        // timing reports.
        if (duration > 0) {
            map.put("duration", String.valueOf(duration));
        }
        map.put("downloadSource", TextUtils.isEmpty(src) ? "" : src);
        map.put("networkAble", getNetworkAbleFlag());
        map.put("downloadStartFront", isFace ? "1" : "0");
        // isFailureRetry is sent under downloadEndFront.
        map.put("downloadEndFront", isFailureRetry ? "1" : "0");
        reportEventLog("900000286",
                "030000412",
                "download_success",
                map);
    }

    /**
     * 上报文件下载失败
     *
     * @param src          下载来源
     * @param prdId        下载业务
     * @param downloadSize 失败信息
     */
    public static void reportDownloadFail(String src, String prdId, String fileName, String downloadSize,
                                          boolean isFace, boolean isFailureRetry) {
        // Delegates with isFake false, so fakeFail is always "0" on this path.
        reportDownloadFailDetail(src, prdId, fileName, downloadSize, isFace, isFailureRetry, false);
    }

    /**
     * 上报文件下载失败
     *
     * @param src          下载来源
     * @param prdId        下载业务
     * @param downloadSize 失败信息
     * @param isFace       是否前台开始下载
     * @param isFailureRetry 是否前台结束下载
     * @param isFake 是否为假失败
     */
    public static void reportDownloadFailDetail(String src, String prdId, String fileName, String downloadSize,
                                                boolean isFace, boolean isFailureRetry, boolean isFake) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("downloadBusiness", prdId);
        map.put("downloadFileName", TextUtils.isEmpty(fileName) ? "" : fileName);
        // The downloadSize text is sent as errMsg; null or empty becomes "".
        map.put("errMsg", TextUtils.isEmpty(downloadSize) ? "" : downloadSize);
        map.put("downloadSource", TextUtils.isEmpty(src) ? "" : src);
        map.put("networkAble", getNetworkAbleFlag());
        map.put("downloadStartFront", isFace ? "1" : "0");
        map.put("downloadEndFront", isFailureRetry ? "1" : "0");
        map.put("fakeFail", isFake ? "1" : "0");
        // Passes true so failures are uploaded at once rather than batched.
        reportEventLogWithFlag("900000286",
                "030000413",
                "download_fail",
                map,
                true);
    }


    public static void reportUseJsApiSucc(LinkedHashMap<String, String> map) {
        // Copies the caller's map so the eventTag and eventDesc written by reportEventLog do not
        // leak back into it. A null map yields an event holding only those two keys.
        LinkedHashMap<String, String> errorMap = new LinkedHashMap<>();
        if (map != null) {
            errorMap.putAll(map);
        }
        reportEventLog("900000300",
                "030000611",
                "use_jsapi_succ",
                errorMap);
    }

    public static void reportStartUseJsApi(LinkedHashMap<String, String> map) {
        LinkedHashMap<String, String> errorMap = new LinkedHashMap<>();
        if (map != null) {
            errorMap.putAll(map);
        }
        reportEventLog("900000300",
                "030000610",
                "start_use_jsapi",
                errorMap);
    }

    public static void reportJsApiFail(LinkedHashMap<String, String> map) {
        LinkedHashMap<String, String> errorMap = new LinkedHashMap<>();
        if (map != null) {
            errorMap.putAll(map);
        }
        reportEventLogWithFlag("900000300",
                "030000612",
                "use_jsapi_fail",
                errorMap, true);
    }

    public static void reportSubscribeMqttSucc() {
        // A new map each call, because reportEventLogWithFlag writes the tag and description into
        // it.
        reportEventLog("900000302",
                "030000811",
                "subscribe_mqtt_succ",
                new LinkedHashMap<>());
    }

    public static void reportStartSubscribeMqtt() {
        reportEventLog("900000302",
                "030000810",
                "start_subscribe_mqtt",
                new LinkedHashMap<>());
    }

    public static void reportSubscribeMqttFail(String error) {
        LinkedHashMap<String, String> errorMap = new LinkedHashMap<>();
        // The error is stored as given, null included; it is not normalised the way the download
        // fields are.
        errorMap.put("errMsg", error);
        reportEventLogWithFlag("900000302",
                "030000812",
                "subscribe_mqtt_fail",
                errorMap, true);
    }

    /**
     * 获取用户点击topbar右侧打开设备详情页入口配置值
     *
     * @param fromMap 附加上报内容
     */
    public static void reportJumpHomePageConfig(LinkedHashMap<String, String> fromMap) {
        LogUtil.logInfo(TAG, "reportJumpHomePageConfig");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "030000634");
        map.put("eventDesc", "open_enter_device_page");
        // putAll runs after the tag and description, so a fromMap entry keyed "eventTag" or
        // "eventDesc" replaces them while keeping their first position.
        if (fromMap != null) {
            map.putAll(fromMap);
        }
        // reportEventMap adds nothing, so the map is sent exactly as built.
        reportEventMap("880012100", map);
    }

    /**
     * 上报http信息
     *
     * @param inputData 上报内容
     */
    public static void reportHttpInfo(LinkedHashMap<String, String> inputData) {
        // Writes straight into the caller's map, which must be non-null. Afterwards that map also
        // holds networkAble, eventTag and eventDesc.
        inputData.put("networkAble", getNetworkAbleFlag());
        reportEventLogWithFlag("900000270",
                "030000418",
                "http_info",
                inputData, true);
    }

    /**
     * 获取网络状态,true/false->1/0
     */
    public static String getNetworkAbleFlag() {
        // Turns the shared network state into the "1"/"0" form used by every networkAble field
        // here.
        return HACommonPramsManager.INSTANCE.isNetworkValInt() ? "1" : "0";
    }

    /**
     * 上报普通事件
     *
     * @param main  事件id
     * @param tag   事件tag
     * @param desc  事件描述
     * @param value 事件内容
     */
    public static void reportEventLog(String main, String tag, String desc, @NonNull LinkedHashMap<String, String> value) {
        // Deferred upload; use reportEventLogWithFlag with true for immediate upload.
        reportEventLogWithFlag(main, tag, desc, value, false);
    }

    /**
     * 上报普通事件
     *
     * @param main        事件id
     * @param tag         事件tag
     * @param desc        事件描述
     * @param value       事件内容
     * @param isUploadNow 是否立即上传日志
     */
    public static void reportEventLogWithFlag(String main,
                                              String tag,
                                              String desc,
                                              @NonNull LinkedHashMap<String, String> value, boolean isUploadNow) {
        // Overwrites any existing eventTag or eventDesc, and mutates the caller's map.
        value.put("eventTag", tag);
        value.put("eventDesc", desc);
        HAUtil.reportRendEvent("880010100", main, value, isUploadNow);
    }

    /**
     * 上报普通事件
     *
     * @param main  事件id
     * @param tag   事件tag
     * @param desc  事件描述
     * @param value 事件内容
     */
    public static void reportEventWithDesc(String main, String tag, String desc, @NonNull LinkedHashMap value) {
        // The raw LinkedHashMap type lets callers pass maps with non-String values, such as
        // Object-valued maps holding booleans or longs.
        reportEventWithDescFlag(main, tag, desc, value, false);
    }

    /**
     * 上报普通事件
     *
     * @param event       事件id
     * @param eventTag    事件tag
     * @param eventDesc   事件描述
     * @param eventValMap 事件内容
     * @param isUploadNow 是否立即上传
     */
    public static void reportEventWithDescFlag(String event,
                                               String eventTag,
                                               String eventDesc,
                                               @NonNull LinkedHashMap eventValMap,
                                               boolean isUploadNow) {
        // Unchecked puts on the raw map. These are String values added beside whatever value types
        // the caller used.
        eventValMap.put("eventTag", eventTag);
        eventValMap.put("eventDesc", eventDesc);
        HAUtil.reportRendEvent("880012100",
                event,
                eventValMap,
                isUploadNow);
    }

    /**
     * @param event        事件id
     * @param eventMapVal  事件内容
     * @param isUploadNow: 是否立即上传日志
     */
    public static void reportEventMapWithFlag(String event, @NonNull LinkedHashMap eventMapVal, boolean isUploadNow) {
        // Adds no eventTag or eventDesc; callers must put them in themselves if the event needs
        // them.
        HAUtil.reportRendEvent("880012100",
                event,
                eventMapVal,
                isUploadNow);
    }

    /**
     * @param event        事件id
     * @param eventMapVal  事件内容
     */
    public static void reportEventMap(String event, @NonNull LinkedHashMap eventMapVal) {
        reportEventMapWithFlag(event, eventMapVal, false);
    }

    /*
     * 上报推送点击
     * @param msgId 消息id
     * @param notifyId 通知id
     * @param type 通知类型
     * @param msgTime 消息发送时间
     * @param clickTime 点击时间
     */
    public static void reportPushClick(String msgId, String notifyId, String type, String msgTime, long clickTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("msgId", TextUtils.isEmpty(msgId) ? "" : msgId);
        map.put("notifyId", TextUtils.isEmpty(notifyId) ? "" : notifyId);
        map.put("type", TextUtils.isEmpty(type) ? "" : type);
        // An empty msgTime is sent as "0", not "", so the field always looks numeric.
        map.put("msgTime", TextUtils.isEmpty(msgTime) ? "0" : msgTime);
        map.put("clickTime", String.valueOf(clickTime));
        long costTime = 0;
        // costTime stays 0 without a msgTime; otherwise it is clickTime minus the parsed msgTime.
        // For example, msgTime "1000" and clickTime 1500 give "500". There is no clamp, so a
        // msgTime later than clickTime gives a negative cost.
        if (!TextUtils.isEmpty(msgTime)) {
            costTime = clickTime - StringUtil.parseLongSafely(msgTime);
        }
        map.put("costTime", String.valueOf(costTime));
        reportEventLog("900000295",
                "030000410",
                "push_click",
                map);
    }

    /**
     * 开始展示主卡
     */
    public static void reportStartShowMainCard() {
        // A fresh empty map, since the tag and description are written into it.
        reportEventLog("900000296",
                "030000801",
                "start_show_main_card",
                new LinkedHashMap<>());
    }

    /**
     * 主卡展示成功
     * @param cost 获取卡片的耗时时间
     */
    public static void reportShowMainCardSucc(long cost) {
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        // The cost is sent as given, with no clamping of negative values.
        paramMap.put("duration", String.valueOf(cost));
        reportEventLog("900000296",
                "030000802",
                "show_main_card_succ",
                paramMap);
    }
}
