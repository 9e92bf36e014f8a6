/*
 * Builds key–value records for device-manager fault, statistics and delay events and sends them
 * through one shared HiAnalytics instance. The constructor stores the app id, collection URL and
 * app version in static fields and creates that instance once, under a lock. Every report method,
 * static or not, then fills an insertion-ordered map and hands it to onReport with a fixed event
 * id. No event leaves the process until some constructor call has succeeded with a non-null
 * context; before that, onReport logs the event and drops it. Success-rate reports and
 * set-property or control-device fault reports first pass a per-event filter that skips a fixed
 * set of error codes.
 */
package com.hihonor.devicemanager.dfx;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 运维运营打点核心类
 *
 */
public class FaultReporterCore {

    /**
     * Log tag for the DMLog calls in this class; the HiAnalytics instance itself is created under
     * DMTAG.
     */
    private static final String TAG = "FltRptCore";

    /**
     * 故障打点事件ID
     */
    private static final String EVENT_ID = "870101100";

    /**
     * 设置设备别名事件ID
     */
    private static final String SET_DEVICENAME_EVENT_ID = "880017020002";

    /**
     * hota升级包下载打点事件id
     */
    private static final String HOTA_DOWNLOAD_EVENT_ID = "880014101";

    /**
     * OTA升级结果打点事件id
     */
    private static final String OTA_UPDATE_EVENT_ID = "880014102";

    /**
     * BLE时延打点事件id
     */
    private static final String BLE_DELAY_EVENT_ID = "880014103";

    /**
     * 红绿灯信息请求次数统计
     */
    private static final String RED_GREEN_INFO_STATISTIC_ID = "880015010012";

    /**
     * Devicemanager接口被调用统计
     */
    private static final String INTERFACE_CALLING_STATISTIC_ID = "880015010010";

    /**
     * 设备在线情况统计
     */
    private static final String DEV_ONLINE_INFO_STATISTIC_ID = "880015010011";

    /**
     * 属性上报日志域ID
     */
    private static final String PROPERTY_UPLOAD_STATISTIC_ID = "880015010008";

    /**
     * 二元组上报日志域
     */
    private static final String CONTROL_DEV_DELAY_STATISTIC_ID = "880015010009";

    /**
     * 获取设备列表失败日志域
     */
    private static final String GET_DEV_LIST_FAULT_EVENT_ID = "880015010014";

    /**
     * 运行时异常日志域
     */
    private static final String INNER_FAULT_EVENT_ID = "880015010013";

    /**
     * 获取设备列表成功率统计日志域
     */
    private static final String GET_DEV_LIST_STATISTIC_ID = "880015010018";

    /**
     * 获取设备产品ID失败日志域
     */
    private static final String GET_PROD_MODEL_FAULT_EVENT_ID = "880015010015";

    /**
     * 获取设备产品ID成功率统计日志域
     */
    private static final String GET_PROD_MODEL_STATISTIC_ID = "880015010019";

    /**
     * 获取设备属性失败日志域
     */
    private static final String GET_PROPERTY_FAULT_EVENT_ID = "880015010017";

    /**
     * 设备属性真实值获取成功率统计日志域
     */
    private static final String GET_PROPERTY_BY_DEV_STATISTIC_ID = "880015010020";

    /**
     * 设备获取属性缓存成功率统计日志域
     */
    private static final String GET_PROPERTY_BY_CLOUD_STATISTIC_ID = "880015010021";

    /**
     * 设置设备属性失败日志域
     */
    private static final String SET_PROPERTY_FAULT_EVENT_ID = "880015010024";

    /**
     * 配置设备属性成功率统计日志域
     */
    private static final String SET_PROPERTY_STATISTIC_ID = "880015010016";

    /**
     * 设置属性时延日志打点
     */
    private static final String SET_PROPERTY_DELAY_STATISTIC_ID = "880015010023";

    /**
     * 配置设备成功率统计日志域
     */
    private static final String CONTROL_DEV_STATISTIC_ID = "880015010022";

    /**
     * 配置设备失败日志域
     */
    private static final String CONTROL_DEV_FAULT_EVENT_ID = "880015010025";

    /**
     * 消息下发通道日志域
     */
    private static final String SEND_MESSAGE_STATISTIC_ID = "880015010026";

    /**
     * 通信链路异常日志域
     */
    private static final String COMMUNICATION_FAULT_EVENT_ID = "880015010027";

    /**
     * Name passed to HiAnalyticsInstance.Builder.create when the shared instance is built.
     */
    private static final String DMTAG = "iconnect_dm_ha";

    /**
     * STATISTIC_TYPE and ERROR_TYPE both equal 1, so statistic events and fault events reach
     * onEvent and onReport with the same type value.
     */
    private static final int STATISTIC_TYPE = 1;

    private static final int ERROR_TYPE = 1;

    /**
     * Guards the one-time creation of instance, so concurrent constructor calls cannot build it
     * twice.
     */
    private static final Object LOCK = new Object();

    /**
     * Set only after the instance is built. It stays false when the context was null, which lets a
     * later constructor call try again.
     */
    private static boolean isInitPoint = false;

    /**
     * Shared by all report methods. It is null until createHiAnalytics succeeds, and onReport
     * drops events while it is null.
     */
    private static HiAnalyticsInstance instance;

    /**
     * appId, collectUrl and appVersion are overwritten by every constructor call. appId and
     * collectUrl are read only during the first successful creation, but appVersion is read at
     * each report, so PVERSION carries the version from the newest constructor call.
     */
    private static String appId = null;

    private static String collectUrl = null;

    private static String appVersion = null;

    /**
     * Maps an operation type value to the event id used by reportUserStatisticInfo; an operation
     * type missing here is logged and not reported.
     */
    private static Map<Integer, String> OPTYPE_TO_ID_MAP = new HashMap<>();

    /**
     * Maps an event id to the error codes that must not be reported for it; ids absent from this
     * map are never filtered.
     */
    private static Map<String, Set<Integer>> NO_REPORT_MAP = new HashMap<>();

    static {
        // The operation type values are used as Integer keys, so two operation types with the same
        // value would collide and the later put would win.
        OPTYPE_TO_ID_MAP.put(UserStatisticInfo.OperationType.OBT_DEV_LIST.getValue(), GET_DEV_LIST_STATISTIC_ID);
        OPTYPE_TO_ID_MAP.put(UserStatisticInfo.OperationType.OBT_PRODUCT_MODLE.getValue(),
                GET_PROD_MODEL_STATISTIC_ID);
        OPTYPE_TO_ID_MAP.put(UserStatisticInfo.OperationType.GET_PROPERTY_FROM_DEV.getValue(),
                GET_PROPERTY_BY_DEV_STATISTIC_ID);
        OPTYPE_TO_ID_MAP.put(UserStatisticInfo.OperationType.GET_PROPERTY_FROM_STORAGE.getValue(),
                GET_PROPERTY_BY_CLOUD_STATISTIC_ID);
        OPTYPE_TO_ID_MAP.put(UserStatisticInfo.OperationType.SET_PROPERTY.getValue(), SET_PROPERTY_STATISTIC_ID);
        OPTYPE_TO_ID_MAP.put(UserStatisticInfo.OperationType.CONTROL_DEV.getValue(), CONTROL_DEV_STATISTIC_ID);
        OPTYPE_TO_ID_MAP.put(UserStatisticInfo.OperationType.PROPERTY_REPORT.getValue(), PROPERTY_UPLOAD_STATISTIC_ID);

        // One set instance is shared by all four event ids below. Adding a code here silences it
        // for both success-rate statistics and both fault events at once.
        Set<Integer> noReportErrCode = new HashSet<>();
        noReportErrCode.add(ErrorCode.PERMISSION_DENIED.getErrorCode());
        noReportErrCode.add(ErrorCode.DEVICE_IS_UPGRADING_NOW.getErrorCode());
        noReportErrCode.add(ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode());
        noReportErrCode.add(ErrorCode.DEVICE_OFFLINE_IN_LINK.getErrorCode());

        NO_REPORT_MAP.put(SET_PROPERTY_STATISTIC_ID, noReportErrCode);
        NO_REPORT_MAP.put(CONTROL_DEV_STATISTIC_ID, noReportErrCode);
        NO_REPORT_MAP.put(SET_PROPERTY_FAULT_EVENT_ID, noReportErrCode);
        NO_REPORT_MAP.put(CONTROL_DEV_FAULT_EVENT_ID, noReportErrCode);
    }

    /**
     * constructor
     *
     * @param context           context
     * @param ap                 appId
     * @param collectCloudUrl 云端Url
     * @param appVersionId    appVersion
     */
    public FaultReporterCore(Context context, String ap, String collectCloudUrl, String appVersionId) {
        // The static fields are assigned before createHiAnalytics runs, so the first successful
        // creation builds its config from this call's collectUrl and sets this call's appId.
        appId = ap;
        appVersion = appVersionId;
        collectUrl = collectCloudUrl;
        createHiAnalytics(context);
    }

    /**
     * Init DMHA Instance
     *
     * @param context context
     */
    private static void createHiAnalytics(Context context) {
        // The isInitPoint check and the build run inside one lock, so only the first caller with a
        // non-null context creates the instance and later callers return at once.
        synchronized (LOCK) {
            if (isInitPoint) {
                return;
            }
            if (context == null) {
                DMLog.e(TAG, "createHiAnalytics context is null");
                return;
            }
            // The Android ID read here goes into the config, together with collectUrl.
            String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            DMLog.i(TAG, "createHiAnalytics");
            HiAnalyticsConfig config = new HiAnalyticsConfig.Builder().setCollectURL(collectUrl)
                    .setAndroidId(androidId).build();
            // One config object serves as both the operation and the maintenance configuration of
            // the instance created under DMTAG.
            instance = new HiAnalyticsInstance.Builder(context).setOperConf(config).setMaintConf(config)
                    .create(DMTAG);
            instance.setAppid(appId);
            // isInitPoint is set last, so if any builder step throws, it stays false and a later
            // constructor call runs the creation again.
            isInitPoint = true;
        }
    }

    /**
     * 不上报数据条件
     *
     * @param reportId  reportId
     * @param errorCode errorCode
     * @return 不上报数据条件
     */
    private static boolean isNotNeedReport(String reportId, int errorCode) {
        // Returns true only when reportId has an entry and errorCode is in its set. For example,
        // SET_PROPERTY_STATISTIC_ID with PERMISSION_DENIED's code is skipped, while
        // GET_DEV_LIST_STATISTIC_ID with the same code has no entry and is reported.
        if (!NO_REPORT_MAP.containsKey(reportId)) {
            return false;
        }
        Set<Integer> noRptErrCode = NO_REPORT_MAP.get(reportId);
        if (noRptErrCode != null && noRptErrCode.contains(errorCode)) {
            DMLog.i(TAG, "noRpt evtId: " + reportId + " errCode: " + errorCode);
            return true;
        }
        return false;
    }

    /**
     * 上报接口
     *
     * @param errorStatus errorStatus
     * @param eventId     eventId
     * @param input       input
     */
    private static void onReport(int errorStatus, String eventId, LinkedHashMap<String, String> input) {
        // Protects against calls made before any constructor built the instance; events sent at
        // that point are lost, not queued.
        if (instance == null) {
            DMLog.e(TAG, "instance == null");
            return;
        }
        // onEvent records the map under eventId, then onReport is called with the same type to
        // push the recorded events out.
        instance.onEvent(errorStatus, eventId, input);
        instance.onReport(errorStatus);
    }

    /**
     * 设置设备别名打点
     *
     * @param userId    userId
     * @param errorCode errorCode
     * @param errDesc   errDesc
     * @param prodId    prodId
     */
    public void reportExportSetDeviceName(String userId, String errorCode, String errDesc, String prodId) {
        // prodId is not checked, so a null product id is still put into the map.
        if (userId == null || errorCode == null || errDesc == null) {
            DMLog.i(TAG, "userId or errCode or errDesc is null");
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // The user id is passed through PrivacyPrintUtils.getPriPrintStr before it goes into the
        // event; the error fields go in as given.
        map.put("USER_ID", PrivacyPrintUtils.getPriPrintStr(userId));
        map.put("ERROR_CODE", errorCode);
        map.put("ERROR_DESC", errDesc);
        map.put("PRODID", prodId);
        onReport(ERROR_TYPE, SET_DEVICENAME_EVENT_ID, map);
    }

    /**
     * 上传bluetooth信息
     *
     * @param bleDelayReportInfo bleDelayReportInfo
     * @param context            context
     */
    public void reportBLEDelayInfoStatistic(BLEDelayReportInfo bleDelayReportInfo, Context context) {
        if (bleDelayReportInfo == null) {
            return;
        }
        DMLog.i(TAG, "reportBLEDelayInfoStatistic:" + bleDelayReportInfo);
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("PRODID", bleDelayReportInfo.getProdId());
        map.put("NODEID", bleDelayReportInfo.getNodeId());
        // Numeric fields are turned into text by concatenating them with an empty string, while
        // the four delay values are put exactly as the info object returns them.
        map.put("CONTROL_TYPE", bleDelayReportInfo.getControlType() + "");
        map.put("TIMES_IN_24HOURS", bleDelayReportInfo.getTimesIn24Hours() + "");
        map.put("MAX_VALUE", bleDelayReportInfo.getMaxDelay());
        map.put("MIN_VALUE", bleDelayReportInfo.getMinDelay());
        map.put("AVERAGE_VALUE", bleDelayReportInfo.getAverageDelay());
        map.put("MEDIAN_VALUE", bleDelayReportInfo.getMedianDelay());
        // PVERSION is the appVersion stored by the most recent constructor call.
        map.put("PVERSION", appVersion);
        onReport(ERROR_TYPE, BLE_DELAY_EVENT_ID, map);
        DMLog.i(TAG, "reportBLEDelayInfoStatistic end");
    }

    /**
     * 上传故障信息
     *
     * @param faultInfo     faultInfo
     * @param moudleName    moudleName
     * @param interfaceName interfaceName
     */
    public void reportFault(FaultInfo faultInfo, String moudleName, String interfaceName) {
        if (faultInfo == null) {
            return;
        }
        DMLog.i(TAG, "reportFault faultType:" + faultInfo.errorCode);
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // Both values are stringified by concatenation, so a null errorCode or errorDesc becomes
        // the text "null" instead of being dropped.
        map.put("FAULT_TYPE", faultInfo.errorCode + "");
        map.put("MODULE_NAME", moudleName);
        map.put("INTERFACE_NAME", interfaceName);
        map.put("ERROR_CODE", faultInfo.errorDesc + "");
        map.put("PVERSION", appVersion);
        onReport(ERROR_TYPE, EVENT_ID, map);
    }

    /**
     * 上传大屏升级包下载升级信息
     *
     * @param hotaUpdateInfo hotaUpdateInfo
     * @param context        context
     */
    public void reportHOTADownloadInfoStatistic(OTAUpdateInfo hotaUpdateInfo, Context context) {
        if (hotaUpdateInfo == null) {
            return;
        }
        DMLog.i(TAG, "reportHOTADownloadInfoStatistic:" + hotaUpdateInfo);
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("PRODID", hotaUpdateInfo.getProdId());
        // UPDATE_TYPE is sent as the decimal text of the value, and DOWNLOAD_SPEED is put exactly
        // as returned.
        map.put("UPDATE_TYPE", hotaUpdateInfo.getUpdateType() + "");
        map.put("NEW_VERSION", hotaUpdateInfo.getNewVersion());
        map.put("DOWNLOAD_SPEED", hotaUpdateInfo.getDownloadSpeed());
        map.put("PVERSION", appVersion);
        // Sent with ERROR_TYPE, which has the same value as STATISTIC_TYPE.
        onReport(ERROR_TYPE, HOTA_DOWNLOAD_EVENT_ID, map);
        DMLog.i(TAG, "reportHOTADownloadInfoStatistic report end");
    }

    /**
     * 上传大屏升级信息
     *
     * @param otaUpdateInfo otaUpdateInfo
     * @param context       context
     */
    public void reportOTAUpdateInfoStatistic(OTAUpdateInfo otaUpdateInfo, Context context) {
        if (otaUpdateInfo == null) {
            return;
        }
        DMLog.i(TAG, "reportOTAUpdateInfoStatistic:" + otaUpdateInfo);
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("PRODID", otaUpdateInfo.getProdId());
        map.put("NODEID", otaUpdateInfo.getNodeId());
        // Compared with the download report, this event also carries the node id, the old version
        // and the numeric update result.
        map.put("UPDATE_TYPE", otaUpdateInfo.getUpdateType() + "");
        map.put("NEW_VERSION", otaUpdateInfo.getNewVersion());
        map.put("OLD_VERSION", otaUpdateInfo.getOldVesion());
        map.put("OTA_UPDATE_RESULT", otaUpdateInfo.getOtaUpdateResult() + "");
        map.put("PVERSION", appVersion);
        onReport(ERROR_TYPE, OTA_UPDATE_EVENT_ID, map);
        DMLog.i(TAG, "reportOTAUpdateInfoStatistic report end");
    }

    /**
     * 红绿灯信息上传
     *
     * @param circleStatisticInfo circleStatisticInfo
     */
    public static void reportCircleStatisticInfo(CircleStatisticInfo circleStatisticInfo) {
        if (circleStatisticInfo == null) {
            DMLog.e(TAG, "reportCircleStatisticInfo invalid input");
            return;
        }

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("RED_RING", String.valueOf(circleStatisticInfo.redNum));
        // The value sent is one more than greenNum, so a greenNum of 4 is reported as "5";
        // RED_RING is sent unchanged.
        map.put("GREEN_RING", String.valueOf(circleStatisticInfo.greenNum + 1));
        map.put("TRIGGER", circleStatisticInfo.errorDesc);
        // Only the user id is masked; TRIGGER carries errorDesc as is.
        map.put("USER_ID", PrivacyPrintUtils.getPriPrintStr(circleStatisticInfo.userId));

        onReport(STATISTIC_TYPE, RED_GREEN_INFO_STATISTIC_ID, map);
    }

    /**
     * Devicemanager接口被调用统计
     *
     * @param statisticInfo statisticInfo
     */
    public static void reportInterfaceCallingTimeStatistic(StatisticInfo statisticInfo) {
        if (statisticInfo == null) {
            DMLog.e(TAG, "reportInterfaceCallingTimeStatistic invalid input");
            return;
        }
        DMLog.i(TAG, "begin to reportInterfaceCallTimeStatistic");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The device id goes through getPriPrintId, a different masking helper from the
        // getPriPrintStr used for user ids.
        map.put("DEVICE_ID", PrivacyPrintUtils.getPriPrintId(statisticInfo.deviceId));
        map.put("PKG_NAME", statisticInfo.callingPackageName);
        map.put("INTERFACE_NAME", statisticInfo.interfaceName);
        // callingTime is sent as its decimal text via String.valueOf.
        map.put("CALLING_TIME", String.valueOf(statisticInfo.callingTime));
        onReport(STATISTIC_TYPE, INTERFACE_CALLING_STATISTIC_ID, map);
    }

    /**
     * 设备在线信息打点
     *
     * @param onlineStatisticInfo onlineStatisticInfo
     */
    public static void reportOnlineStatisticInfo(OnlineStatisticInfo onlineStatisticInfo) {
        if (onlineStatisticInfo == null) {
            DMLog.e(TAG, "reportDeviceOnlineTimeStatistic invalid input");
            return;
        }
        DMLog.i(TAG, "begin to reportOnlineStatisticInfo");

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The online type and both link counts are sent as decimal strings; no filtering applies
        // to this event.
        map.put("ONLINE_TYPE", String.valueOf(onlineStatisticInfo.onlineType));
        map.put("WLAN_NUM", String.valueOf(onlineStatisticInfo.wlanNum));
        map.put("BLE_NUM", String.valueOf(onlineStatisticInfo.bleNum));
        onReport(STATISTIC_TYPE, DEV_ONLINE_INFO_STATISTIC_ID, map);
    }

    /**
     * 二元组上报时延上报
     *
     * @param userId   userId
     * @param transportStaticInfo transportStaticInfo
     */
    public static void reportControlDevDelayStatistic(String userId, TransportStaticInfo transportStaticInfo) {
        if (transportStaticInfo == null) {
            DMLog.e(TAG, "reportControlDevDelayStatistic invalid input");
            return;
        }
        DMLog.i(TAG, "begin to reportControlDevDelayStatistic");

        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        // Each of the five delays is looked up by its string key in transportStaticInfo, so these
        // keys must match the ones it stores, including the spelling "openSessonDelay".
        map.put("DELAY", String.valueOf(transportStaticInfo.getDelay("totalDelay")));
        map.put("BEFORE_SEND", String.valueOf(transportStaticInfo.getDelay("beforeSendDelay")));
        map.put("AFTER_SEND", String.valueOf(transportStaticInfo.getDelay("afterSendDelay")));
        map.put("OPENSESSION", String.valueOf(transportStaticInfo.getDelay("openSessonDelay")));
        map.put("RECEIVE", String.valueOf(transportStaticInfo.getDelay("receiveDelay")));
        map.put("DEV_TYPE", transportStaticInfo.getDevType());
        map.put("DEVICE_ID", PrivacyPrintUtils.getPriPrintId(transportStaticInfo.getUdid()));
        // userId is not null-checked here; it is passed straight to the masking helper.
        map.put("USER_ID", PrivacyPrintUtils.getPriPrintStr(userId));

        onReport(STATISTIC_TYPE, CONTROL_DEV_DELAY_STATISTIC_ID, map);
    }

    /**
     * 获取设备列表失败打点
     *
     * @param faultInfo faultInfo
     */
    public static void reportSyncDeviceListFault(FaultInfo faultInfo) {
        if (faultInfo == null) {
            DMLog.e(TAG, "reportSyncDeviceListFault invalid input");
            return;
        }
        DMLog.i(TAG, "begin to reportSyncDeviceListFault");

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // A missing error code is reported as EMPTY_ERROR_CODE's numeric code, so ERROR_CODE is
        // always present; errorDesc is put as is.
        if (faultInfo.errorCode == null) {
            map.put("ERROR_CODE", String.valueOf(ErrorCode.EMPTY_ERROR_CODE.getErrorCode()));
        } else {
            map.put("ERROR_CODE", String.valueOf(faultInfo.errorCode.getErrorCode()));
        }
        map.put("ERROR_DESC", faultInfo.errorDesc);
        onReport(ERROR_TYPE, GET_DEV_LIST_FAULT_EVENT_ID, map);
    }

    /**
     * 运行时故障打点
     *
     * @param faultInfo faultInfo
     */
    public static void reportRuntimeFault(FaultInfo faultInfo) {
        if (faultInfo == null) {
            DMLog.e(TAG, "reportRuntimeFault invalid input");
            return;
        }
        DMLog.i(TAG, "begin to reportRuntimeFault");

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (faultInfo.errorCode == null) {
            map.put("ERROR_CODE", String.valueOf(ErrorCode.EMPTY_ERROR_CODE.getErrorCode()));
        } else {
            map.put("ERROR_CODE", String.valueOf(faultInfo.errorCode.getErrorCode()));
        }
        // ERROR_DESC prefers the given description and falls back to the error code's message. It
        // is left out only when the description is empty and errorCode is null.
        if (!TextUtils.isEmpty(faultInfo.errorDesc)) {
            map.put("ERROR_DESC", faultInfo.errorDesc);
        } else if (faultInfo.errorCode != null) {
            map.put("ERROR_DESC", faultInfo.errorCode.getErrorMsg());
        }
        map.put("MODULE_NAME", faultInfo.moduleName);
        map.put("FUNCTION_NAME", faultInfo.functionName);
        onReport(ERROR_TYPE, INNER_FAULT_EVENT_ID, map);
    }

    /**
     * 成功率统计打点
     *
     * @param info   info
     */
    public static void reportUserStatisticInfo(SucRateStatisticInfo info) {
        if (info == null) {
            DMLog.e(TAG, "reportUserStatisticInfo invalid input");
            return;
        }

        // Unknown operation types stop here, before the filter runs; they are only logged.
        if (!OPTYPE_TO_ID_MAP.containsKey(info.getOperationType())) {
            DMLog.e(TAG, "cant find opType: " + info.getOperationType());
            return;
        }

        String reportId = OPTYPE_TO_ID_MAP.get(info.getOperationType());
        int errorCode = info.getErrCode();
        // For example, a SET_PROPERTY operation maps to SET_PROPERTY_STATISTIC_ID, and with
        // PERMISSION_DENIED's code it returns here without sending anything.
        if (isNotNeedReport(reportId, errorCode)) {
            return;
        }
        DMLog.i(TAG, "reportId: " + reportId);

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("ERROR_CODE", String.valueOf(errorCode));
        map.put("ERROR_DESC", info.getErrorDesc());
        map.put("PKG_NAME", info.getCallingPackageName());
        map.put("PRODUCT_TYPE", String.valueOf(info.getProductType()));
        map.put("USER_ID", info.getUserId());
        map.put("TIMES", String.valueOf(info.getTimes()));
        // DEV_TYPE is added only for the control-device and set-property statistics, the same two
        // statistic ids that have an entry in the error-code filter.
        if (CONTROL_DEV_STATISTIC_ID.equals(reportId) || SET_PROPERTY_STATISTIC_ID.equals(reportId)) {
            map.put("DEV_TYPE", String.valueOf(info.getDevType()));
        }
        onReport(STATISTIC_TYPE, reportId, map);
    }

    /**
     * 获取设备导出产品型号失败打点
     *
     * @param faultInfo faultInfo
     */
    public static void reportSyncSingleDeviceFault(FaultInfo faultInfo) {
        if (faultInfo == null) {
            DMLog.e(TAG, "reportSyncSingleDeviceFault invalid input");
            return;
        }
        DMLog.i(TAG, "begin to reportSyncSingleDeviceFault");

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Null error codes are handled as in reportSyncDeviceListFault, and the product id is
        // added as PRODUCT_ID.
        if (faultInfo.errorCode == null) {
            map.put("ERROR_CODE", String.valueOf(ErrorCode.EMPTY_ERROR_CODE.getErrorCode()));
        } else {
            map.put("ERROR_CODE", String.valueOf(faultInfo.errorCode.getErrorCode()));
        }
        map.put("ERROR_DESC", faultInfo.errorDesc);
        map.put("PRODUCT_ID", faultInfo.prodId);
        onReport(ERROR_TYPE, GET_PROD_MODEL_FAULT_EVENT_ID, map);
    }

    /**
     * 获取设备属性失败打点
     *
     * @param userId    userId
     * @param faultInfo faultInfo
     */
    public static void reportGetDevicePropertyFault(String userId, FaultInfo faultInfo) {
        if (faultInfo == null) {
            DMLog.e(TAG, "reportGetDevicePropertyFault invalid input");
            return;
        }
        DMLog.i(TAG, "begin to reportGetDevicePropertyFault");

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // No error-code filter applies to this event, so every non-null faultInfo is sent.
        if (faultInfo.errorCode == null) {
            map.put("ERROR_CODE", String.valueOf(ErrorCode.EMPTY_ERROR_CODE.getErrorCode()));
        } else {
            map.put("ERROR_CODE", String.valueOf(faultInfo.errorCode.getErrorCode()));
        }
        map.put("ERROR_DESC", faultInfo.errorDesc);
        map.put("PRODUCT_ID", faultInfo.prodId);
        map.put("SERVICE_ID", faultInfo.svcId);
        map.put("PROPERTY_ID", faultInfo.propertyId);
        // The udid is masked with getPriPrintId and the user id with getPriPrintStr.
        map.put("DEVICE_ID", PrivacyPrintUtils.getPriPrintId(faultInfo.udid));
        map.put("USER_ID", PrivacyPrintUtils.getPriPrintStr(userId));

        onReport(ERROR_TYPE, GET_PROPERTY_FAULT_EVENT_ID, map);
    }

    /**
     * 设置设备属性失败打点
     *
     * @param userId    userId
     * @param faultInfo faultInfo
     */
    public static void reportSetDevicePropertyFault(String userId, FaultInfo faultInfo) {
        if (faultInfo == null) {
            DMLog.e(TAG, "reportSetDevicePropertyFault invalid input");
            return;
        }
        DMLog.i(TAG, "begin to reportSetDevicePropertyFault");

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The filter is checked only when errorCode is non-null. A null code is always reported as
        // EMPTY_ERROR_CODE, and a filtered code returns before any field is added.
        if (faultInfo.errorCode == null) {
            map.put("ERROR_CODE", String.valueOf(ErrorCode.EMPTY_ERROR_CODE.getErrorCode()));
        } else {
            int errorCode = faultInfo.errorCode.getErrorCode();
            if (isNotNeedReport(SET_PROPERTY_FAULT_EVENT_ID, errorCode)) {
                return;
            }
            map.put("ERROR_CODE", String.valueOf(errorCode));
        }
        map.put("ERROR_DESC", faultInfo.errorDesc);
        map.put("PRODUCT_ID", faultInfo.prodId);
        map.put("SERVICE_ID", faultInfo.svcId);
        map.put("PROPERTY_ID", faultInfo.propertyId);
        map.put("DEVICE_ID", PrivacyPrintUtils.getPriPrintId(faultInfo.udid));
        map.put("USER_ID", PrivacyPrintUtils.getPriPrintStr(userId));

        onReport(ERROR_TYPE, SET_PROPERTY_FAULT_EVENT_ID, map);
    }

    /**
     * 设置属性时延打点
     *
     * @param userId         userId
     * @param tranportStatic tranportStatic
     */
    public static void reportSetPropertyDelayStatistic(String userId, TransportStaticInfo tranportStatic) {
        if (tranportStatic == null) {
            DMLog.e(TAG, "reportSetPropertyDelayStatistic invalid input");
            return;
        }
        DMLog.i(TAG, "begin to reportSetPropertyDelayStatistic");

        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        // Uses the same five delay keys as reportControlDevDelayStatistic; only the event id
        // differs.
        map.put("DELAY", String.valueOf(tranportStatic.getDelay("totalDelay")));
        map.put("BEFORE_SEND", String.valueOf(tranportStatic.getDelay("beforeSendDelay")));
        map.put("AFTER_SEND", String.valueOf(tranportStatic.getDelay("afterSendDelay")));
        map.put("OPENSESSION", String.valueOf(tranportStatic.getDelay("openSessonDelay")));
        map.put("RECEIVE", String.valueOf(tranportStatic.getDelay("receiveDelay")));
        map.put("DEV_TYPE", tranportStatic.getDevType());
        map.put("DEVICE_ID", PrivacyPrintUtils.getPriPrintId(tranportStatic.getUdid()));
        map.put("USER_ID", PrivacyPrintUtils.getPriPrintStr(userId));

        onReport(STATISTIC_TYPE, SET_PROPERTY_DELAY_STATISTIC_ID, map);
    }

    /**
     * 配置设备失败打点
     *
     * @param userId    userId
     * @param faultInfo faultInfo
     */
    public static void reportControlDeviceFault(String userId, FaultInfo faultInfo) {
        if (faultInfo == null) {
            DMLog.e(TAG, "reportControlDeviceFault invalid input");
            return;
        }
        DMLog.i(TAG, "begin to reportControlDeviceFault");

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (faultInfo.errorCode == null) {
            map.put("ERROR_CODE", String.valueOf(ErrorCode.EMPTY_ERROR_CODE.getErrorCode()));
        } else {
            int errorCode = faultInfo.errorCode.getErrorCode();
            // The filter is the same set as for the set-property fault, so, for example,
            // DEVICE_IS_UPGRADING_NOW's code returns here without sending anything.
            if (isNotNeedReport(CONTROL_DEV_FAULT_EVENT_ID, errorCode)) {
                return;
            }
            map.put("ERROR_CODE", String.valueOf(errorCode));
        }
        map.put("ERROR_DESC", faultInfo.errorDesc);
        // ACTION_ID takes the place of the PRODUCT_ID sent by the property fault reports, and
        // DEV_TYPE is added from faultInfo.
        map.put("ACTION_ID", faultInfo.actionId);
        map.put("SERVICE_ID", faultInfo.svcId);
        map.put("PROPERTY_ID", faultInfo.propertyId);
        map.put("DEVICE_ID", PrivacyPrintUtils.getPriPrintId(faultInfo.udid));
        map.put("USER_ID", PrivacyPrintUtils.getPriPrintStr(userId));
        map.put("DEV_TYPE", String.valueOf(faultInfo.getDevType()));

        onReport(ERROR_TYPE, CONTROL_DEV_FAULT_EVENT_ID, map);
    }

    /**
     * 消息下发通道统计
     *
     * @param errorCode 错误码
     * @param routeType route类型
     */
    public static void reportSendMessageStatisticInfo(int errorCode, int routeType) {
        // Has no input checks and no filtering, so every call sends an event. The key is spelled
        // ERRORCODE, as in reportCommunicationErrorFault, unlike the ERROR_CODE used elsewhere.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("ERRORCODE", String.valueOf(errorCode));
        map.put("ROUTE_TYPE", String.valueOf(routeType));
        onReport(STATISTIC_TYPE, SEND_MESSAGE_STATISTIC_ID, map);
    }

    /**
     * 通信链路故障上报
     *
     * @param errorCode errorCode
     * @param callerPkg callerPkg
     */
    public static void reportCommunicationErrorFault(ErrorCode errorCode, String callerPkg) {
        // Both arguments are required, and the code and the message both come from the same
        // ErrorCode value.
        if (errorCode == null || callerPkg == null) {
            DMLog.e(TAG, "reportCommunicationErrorFault invalid input");
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("ERRORCODE", String.valueOf(errorCode.getErrorCode()));
        map.put("ERROR_DESC", errorCode.getErrorMsg());
        map.put("CALLER", callerPkg);
        onReport(ERROR_TYPE, COMMUNICATION_FAULT_EVENT_ID, map);
    }
}
