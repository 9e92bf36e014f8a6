/*
 * Turns fault records and success-rate or timing records from the IM manager into analytics
 * events. Constructing a FaultReporterCore stores the app id, collect URL and version in static
 * fields, then builds one shared HiAnalyticsInstance under LOCK. After that, any report method can
 * be called, including the static ones. Each one builds an ordered key/value map from its input
 * and passes it to onReport with a fixed event id string. Every map starts with USER_ID, taken
 * from the shared ImManagerServiceCore.mUserId, and DEVICE_ID from the input, both passed through
 * PrivacyPrintUtils.getPriPrintId. If no instance was ever built, reports are only logged as
 * errors and dropped.
 */
package com.hihonor.immanager.dfx;

import android.content.Context;
import android.provider.Settings;

import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.immanager.PlatformUtils;
import com.hihonor.immanager.service.stub.ImManagerServiceCore;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;

import java.util.LinkedHashMap;

public class FaultReporterCore {
    /**
     * Event id strings. The report methods pass string literals with these same values rather than
     * the constants, for example reportHonorAccountFault passes the value of
     * ACCOUNT_FAULT_EVENT_ID.
     */
    private static final String ACCOUNT_FAULT_EVENT_ID = "880015010033";

    private static final String ACCOUNT_STATISTIC_ID = "880015010029";

    private static final String COMMUNICATE_CLOUD_STATISTIC_ID = "880015010031";

    private static final String DATABASE_FAULT_EVENT_ID = "880015010037";

    /**
     * ERROR_TYPE and STATISTIC_TYPE are both 1, and every report call passes the literal 1 as its
     * type, so fault and statistic events go out with the same type value.
     */
    private static final int ERROR_TYPE = 1;

    private static final String GROUP_FAULT_EVENT_ID = "880015010036";

    private static final String IMTAG = "imManager_ha";

    private static final String IM_INTERFACE_STATISTIC_ID = "880015010028";

    /**
     * Guards the one-time build of the shared analytics instance, so constructors running on
     * different threads build it at most once.
     */
    private static final Object LOCK = new Object();

    private static final String PUSH_FAULT_EVENT_ID = "880015010034";

    private static final String PUSH_STATISTIC_ID = "880015010030";

    private static final int STATISTIC_TYPE = 1;

    private static final String TAG = "FltRptCore";

    private static final String TIME_SEG_STATISTIC_ID = "880015010032";

    private static final String USER_FAULT_EVENT_ID = "880015010035";

    /**
     * Static settings shared by all FaultReporterCore objects. Each constructor call overwrites
     * them, but createHiAnalytics reads them only on the first successful build.
     */
    private static String appId = null;

    private static String appVersion = null;

    private static String collectUrl = null;

    /**
     * Shared analytics instance, null until the first constructor finishes createHiAnalytics.
     * onReport checks it before each use.
     */
    private static HiAnalyticsInstance instance = null;

    /**
     * Set to true only after the instance is fully configured, and never reset here. Any later
     * construction therefore reuses the first instance, even if it was given a different appId or
     * collectUrl.
     */
    private static boolean isInitPoint = false;

    public FaultReporterCore(Context context, String appId, String collectUrl, String appVersion) {
        FaultReporterCore.appId = appId;
        FaultReporterCore.appVersion = appVersion;
        FaultReporterCore.collectUrl = collectUrl;
        createHiAnalytics(context);
    }

    /**
     * Reads the device's android_id setting and builds a config from it and collectUrl. The same
     * config object is used as both the operational and the maintenance config. The instance is
     * then tagged with IMTAG, the app id and the device brand.
     */
    private static void createHiAnalytics(Context context) {
        synchronized (LOCK) {
            if (!isInitPoint) {
                String str = Settings.System.getString(context.getContentResolver(), "android_id");
                IMLog.i(TAG, "createHiAnalytics");
                HiAnalyticsConfig build = new HiAnalyticsConfig.Builder().setCollectURL(collectUrl).setAndroidId(str)
                        .build();
                instance = new HiAnalyticsInstance.Builder(context).setOperConf(build).setMaintConf(build).create(
                        IMTAG);
                instance.setAppid(appId);
                instance.setHansetBrandId(PlatformUtils.getDevBrand());
                // This is the last step inside the lock. If any builder or setter call above
                // throws, the flag stays false and the next construction tries the whole build
                // again.
                isInitPoint = true;
            }
        }
    }

    /**
     * Common sink for all report methods. It records the event, then asks the instance to report
     * events of the same type.
     */
    private static void onReport(int i, String str, LinkedHashMap<String, String> linkedHashMap) {
        // The field is read into a local for the null check. Until a FaultReporterCore has been
        // constructed, every report ends here with only an error log.
        HiAnalyticsInstance hiAnalyticsInstance = instance;
        if (hiAnalyticsInstance == null) {
            IMLog.e(TAG, "instance == null");
        } else {
            hiAnalyticsInstance.onEvent(i, str, linkedHashMap);
            instance.onReport(i);
        }
    }

    /**
     * Database fault event. Unlike the other fault reports it carries no OP_TYP, and the database
     * name goes through the same id masking as the user and device ids. ERRORCODE is the decimal
     * text of the int, and ERR_MSG is sent as given.
     */
    public static void reportDatabaseFault(FaultInfo faultInfo) {
        if (faultInfo == null) {
            IMLog.e(TAG, "reportDatabaseFault invalid input");
            return;
        }
        IMLog.i(TAG, "begin reportDatabaseFault");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("USER_ID", PrivacyPrintUtils.getPriPrintId(ImManagerServiceCore.mUserId));
        linkedHashMap.put("DEVICE_ID", PrivacyPrintUtils.getPriPrintId(faultInfo.devId));
        linkedHashMap.put("DB_NAME", PrivacyPrintUtils.getPriPrintId(faultInfo.dbName));
        linkedHashMap.put("ERRORCODE", String.valueOf(faultInfo.errorCode));
        linkedHashMap.put("ERR_MSG", faultInfo.errMsg);
        onReport(1, "880015010037", linkedHashMap);
    }

    /**
     * Cloud success-rate event. It builds exactly the same seven keys as
     * reportIMInterfaceStatisticInfo and differs only in the event id. TOTAL_COUNT and
     * SUCCESS_COUNT are the decimal text of getTimes and getSucTimes.
     */
    public static void reportFCSCloudStatisticInfo(SucRateStatisticInfo sucRateStatisticInfo) {
        if (sucRateStatisticInfo == null) {
            IMLog.e(TAG, "reportFCSCloudStatisticInfo invalid input");
            return;
        }
        IMLog.i(TAG, "begin reportFCSCloudStatisticInfo");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("USER_ID", PrivacyPrintUtils.getPriPrintId(ImManagerServiceCore.mUserId));
        linkedHashMap.put("DEVICE_ID", PrivacyPrintUtils.getPriPrintId(sucRateStatisticInfo.getDevId()));
        linkedHashMap.put("INTERFACE_NAME", sucRateStatisticInfo.getInterfaceName());
        linkedHashMap.put("BUSINESS_TYPE", String.valueOf(sucRateStatisticInfo.getBusinessType()));
        linkedHashMap.put("PKG_NAME", sucRateStatisticInfo.getPkgName());
        linkedHashMap.put("TOTAL_COUNT", String.valueOf(sucRateStatisticInfo.getTimes()));
        linkedHashMap.put("SUCCESS_COUNT", String.valueOf(sucRateStatisticInfo.getSucTimes()));
        onReport(1, "880015010031", linkedHashMap);
    }

    /**
     * Group operation fault. It adds business type, package and group id to the common fault keys.
     */
    public static void reportGroupFault(FaultInfo faultInfo) {
        if (faultInfo == null) {
            IMLog.e(TAG, "reportGroupFault invalid input");
            return;
        }
        IMLog.i(TAG, "begin reportGroupFault");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("USER_ID", PrivacyPrintUtils.getPriPrintId(ImManagerServiceCore.mUserId));
        linkedHashMap.put("DEVICE_ID", PrivacyPrintUtils.getPriPrintId(faultInfo.devId));
        // A missing opType becomes "-1", the same code as OperationType.INVALID_TYPE. For example,
        // opType USER_LOGIN gives "104".
        linkedHashMap.put("OP_TYP", String.valueOf(faultInfo.opType == null ? -1 : faultInfo.opType.getValue()));
        linkedHashMap.put("BUSINESS_TYPE", String.valueOf(faultInfo.businessType));
        linkedHashMap.put("PKG_NAME", faultInfo.pkgName);
        // The group id goes through getPriPrint with argument 4 rather than getPriPrintId, which
        // is used for the user and device ids.
        linkedHashMap.put("GROUP_ID", PrivacyPrintUtils.getPriPrint(faultInfo.groupId, 4));
        linkedHashMap.put("ERRORCODE", String.valueOf(faultInfo.errorCode));
        linkedHashMap.put("ERR_MSG", faultInfo.errMsg);
        onReport(1, "880015010036", linkedHashMap);
    }

    /**
     * Account fault event, carrying only the common ids, operation code, error code and message.
     */
    public static void reportHonorAccountFault(FaultInfo faultInfo) {
        if (faultInfo == null) {
            IMLog.e(TAG, "reportHonorAccountFault invalid input");
            return;
        }
        IMLog.i(TAG, "begin reportHonorAccountFault");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("USER_ID", PrivacyPrintUtils.getPriPrintId(ImManagerServiceCore.mUserId));
        linkedHashMap.put("DEVICE_ID", PrivacyPrintUtils.getPriPrintId(faultInfo.devId));
        linkedHashMap.put("OP_TYP", String.valueOf(faultInfo.opType == null ? -1 : faultInfo.opType.getValue()));
        linkedHashMap.put("ERRORCODE", String.valueOf(faultInfo.errorCode));
        linkedHashMap.put("ERR_MSG", faultInfo.errMsg);
        onReport(1, "880015010033", linkedHashMap);
    }

    /**
     * Account success-rate event. It has only the two ids and the total and success counts,
     * without interface, package or business type.
     */
    public static void reportHonorAccountStatisticInfo(SucRateStatisticInfo sucRateStatisticInfo) {
        if (sucRateStatisticInfo == null) {
            IMLog.e(TAG, "reportHonorAccountStatisticInfo invalid input");
            return;
        }
        IMLog.i(TAG, "begin reportHonorAccountStatisticInfo");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("USER_ID", PrivacyPrintUtils.getPriPrintId(ImManagerServiceCore.mUserId));
        linkedHashMap.put("DEVICE_ID", PrivacyPrintUtils.getPriPrintId(sucRateStatisticInfo.getDevId()));
        linkedHashMap.put("TOTAL_COUNT", String.valueOf(sucRateStatisticInfo.getTimes()));
        linkedHashMap.put("SUCCESS_COUNT", String.valueOf(sucRateStatisticInfo.getSucTimes()));
        onReport(1, "880015010029", linkedHashMap);
    }

    public static void reportPushFault(FaultInfo faultInfo) {
        if (faultInfo == null) {
            IMLog.e(TAG, "reportPushFault invalid input");
            return;
        }
        IMLog.i(TAG, "begin reportPushFault");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("USER_ID", PrivacyPrintUtils.getPriPrintId(ImManagerServiceCore.mUserId));
        linkedHashMap.put("DEVICE_ID", PrivacyPrintUtils.getPriPrintId(faultInfo.devId));
        linkedHashMap.put("OP_TYP", String.valueOf(faultInfo.opType == null ? -1 : faultInfo.opType.getValue()));
        linkedHashMap.put("ERRORCODE", String.valueOf(faultInfo.errorCode));
        linkedHashMap.put("ERR_MSG", faultInfo.errMsg);
        onReport(1, "880015010034", linkedHashMap);
    }

    /**
     * Push statistic event. OP_TYP here comes from getOperationType on the input, and only
     * TOTAL_COUNT is sent, with no SUCCESS_COUNT.
     */
    public static void reportPushStatisticInfo(SucRateStatisticInfo sucRateStatisticInfo) {
        if (sucRateStatisticInfo == null) {
            IMLog.e(TAG, "reportPushStatisticInfo invalid input");
            return;
        }
        IMLog.i(TAG, "begin reportPushStatisticInfo");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("USER_ID", PrivacyPrintUtils.getPriPrintId(ImManagerServiceCore.mUserId));
        linkedHashMap.put("DEVICE_ID", PrivacyPrintUtils.getPriPrintId(sucRateStatisticInfo.getDevId()));
        linkedHashMap.put("BUSINESS_TYPE", String.valueOf(sucRateStatisticInfo.getBusinessType()));
        linkedHashMap.put("OP_TYP", String.valueOf(sucRateStatisticInfo.getOperationType()));
        linkedHashMap.put("TOTAL_COUNT", String.valueOf(sucRateStatisticInfo.getTimes()));
        onReport(1, "880015010030", linkedHashMap);
    }

    /**
     * Timing event. TIME is the decimal text of getReportTime, and TIME_SEG is put in the map
     * exactly as getReportSegTime returns it.
     */
    public static void reportTimeSegStatisticInfo(TimeSegStatisticInfo timeSegStatisticInfo) {
        if (timeSegStatisticInfo == null) {
            IMLog.e(TAG, "reportTimeSegStatisticInfo invalid input");
            return;
        }
        IMLog.i(TAG, "begin reportTimeSegStatisticInfo");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("USER_ID", PrivacyPrintUtils.getPriPrintId(ImManagerServiceCore.mUserId));
        linkedHashMap.put("DEVICE_ID", PrivacyPrintUtils.getPriPrintId(timeSegStatisticInfo.getDevId()));
        linkedHashMap.put("INTERFACE_NAME", timeSegStatisticInfo.getInterfaceName());
        linkedHashMap.put("BUSINESS_TYPE", String.valueOf(timeSegStatisticInfo.getBusinessType()));
        linkedHashMap.put("PKG_NAME", timeSegStatisticInfo.getPkgName());
        linkedHashMap.put("TIME", String.valueOf(timeSegStatisticInfo.getReportTime()));
        linkedHashMap.put("TIME_SEG", timeSegStatisticInfo.getReportSegTime());
        onReport(1, "880015010032", linkedHashMap);
    }

    /**
     * User fault event, the widest fault map. It adds account type, business type, package and the
     * IM id, which goes through getPriPrint with 4 like GROUP_ID does.
     */
    public static void reportUserFault(FaultInfo faultInfo) {
        if (faultInfo == null) {
            IMLog.e(TAG, "reportUserFault invalid input");
            return;
        }
        IMLog.i(TAG, "begin reportUserFault");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("USER_ID", PrivacyPrintUtils.getPriPrintId(ImManagerServiceCore.mUserId));
        linkedHashMap.put("DEVICE_ID", PrivacyPrintUtils.getPriPrintId(faultInfo.devId));
        linkedHashMap.put("OP_TYP", String.valueOf(faultInfo.opType == null ? -1 : faultInfo.opType.getValue()));
        linkedHashMap.put("ACCOUNT_TYPE", String.valueOf(faultInfo.accountType));
        linkedHashMap.put("BUSINESS_TYPE", String.valueOf(faultInfo.businessType));
        linkedHashMap.put("PKG_NAME", faultInfo.pkgName);
        linkedHashMap.put("IM_ID", PrivacyPrintUtils.getPriPrint(faultInfo.imId, 4));
        linkedHashMap.put("ERRORCODE", String.valueOf(faultInfo.errorCode));
        linkedHashMap.put("ERR_MSG", faultInfo.errMsg);
        onReport(1, "880015010035", linkedHashMap);
    }

    /**
     * Unlike the other reports, this is an instance method, so the caller needs a constructed
     * FaultReporterCore. Its map has the same keys as reportFCSCloudStatisticInfo, sent under a
     * different event id.
     */
    public void reportIMInterfaceStatisticInfo(SucRateStatisticInfo sucRateStatisticInfo) {
        if (sucRateStatisticInfo == null) {
            IMLog.e(TAG, "reportIMInterfaceStatisticInfo invalid input");
            return;
        }
        IMLog.i(TAG, "begin reportIMInterfaceStatisticInfo");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("USER_ID", PrivacyPrintUtils.getPriPrintId(ImManagerServiceCore.mUserId));
        linkedHashMap.put("DEVICE_ID", PrivacyPrintUtils.getPriPrintId(sucRateStatisticInfo.getDevId()));
        linkedHashMap.put("INTERFACE_NAME", sucRateStatisticInfo.getInterfaceName());
        linkedHashMap.put("BUSINESS_TYPE", String.valueOf(sucRateStatisticInfo.getBusinessType()));
        linkedHashMap.put("PKG_NAME", sucRateStatisticInfo.getPkgName());
        linkedHashMap.put("TOTAL_COUNT", String.valueOf(sucRateStatisticInfo.getTimes()));
        linkedHashMap.put("SUCCESS_COUNT", String.valueOf(sucRateStatisticInfo.getSucTimes()));
        onReport(1, "880015010028", linkedHashMap);
    }
}
