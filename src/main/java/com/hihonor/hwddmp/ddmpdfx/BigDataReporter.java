/*
 * Static front for all device reporting: every report method forwards its arguments unchanged to
 * one shared DfxEvent, picked once from SystemUtils.isPreinstall(), either HiViewDfxEvent or
 * HaDfxEvent. Callers usually fill a ReportMapBuilder, call build(), and pass the map to one of
 * the report methods, which keeps the fields in the order they were set. hideUdid turns a device
 * identifier into a SHA-256 hex string and passes it through CommonUtils.toSecureUdid before it
 * goes into the "udid_hash" field. No report method checks or changes the map; what gets sent
 * depends only on the chosen DfxEvent.
 */
package com.hihonor.hwddmp.ddmpdfx;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class BigDataReporter {
    private static final String TAG = "BigDataReporter";
    private static final int BYTE_OPERATE_0XFF = 0xFF;
    private static final String LENGTH_COMPLEMENT_VALUE = "0";
    private static final String SHA_256 = "SHA-256";
    /**
     * Chosen once, when the class is initialised, and final, so every static method uses the same
     * implementation for the life of the process; a later change in preinstall status is not
     * picked up.
     */
    private static final DfxEvent DFX_EVENT = SystemUtils.isPreinstall() ? new HiViewDfxEvent() : new HaDfxEvent();

    public static void reportConnectFailed(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportConnectFailed(context, map);
    }

    public static void reportEntrance(Context context, String deviceId,
        String deviceModel, String moduleName, String moduleAbility) {
        DFX_EVENT.reportEntrance(context, deviceId, deviceModel, moduleName, moduleAbility);
    }

    public static void reportConnectFailed(Context context, String deviceId, String connectType,
        int errorCode, DeviceInfo deviceInfo) {
        DFX_EVENT.reportConnectFailed(context, deviceId, connectType, errorCode, deviceInfo);
    }

    public static void reportEntrance(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportEntrance(context, map);
    }

    /**
     * Turns each byte into exactly two lowercase hex digits, so a 32-byte SHA-256 digest gives 64
     * characters. Null or empty input returns "".
     */
    private static String bytesToHex(byte[] udidBytes) {
        if (udidBytes == null || udidBytes.length == 0) {
            return "";
        }
        // The capacity is only a starting size; the builder grows to twice the byte count as
        // digits are added.
        StringBuilder builder = new StringBuilder(udidBytes.length);
        for (byte temp : udidBytes) {
            // The mask stops negative bytes from sign-extending: the byte 0xF0 is -16, and without
            // the mask toHexString would give "fffffff0" instead of "f0".
            String strTmp = Integer.toHexString(temp & BYTE_OPERATE_0XFF);
            // Values below 16 give one digit and get a leading zero, so byte 10 becomes "0a"
            // rather than "a".
            if (strTmp.length() == 1) {
                builder.append("0");
            }
            builder.append(strTmp);
        }
        return builder.toString();
    }

    /**
     * Generic path: the caller picks the EventType, and the map is passed through as it is.
     */
    public static void doReport(Context context, EventType eventType,
        LinkedHashMap<String, String> map) {
        DFX_EVENT.reportBigData(context, eventType, map);
    }

    /**
     * Null or empty input returns "" without hashing. Otherwise the UTF-8 bytes are hashed with
     * SHA-256 and hex-encoded. If SHA-256 is unavailable, the error is logged and udidHash stays
     * null, and that null is what goes to CommonUtils.toSecureUdid.
     */
    public static String hideUdid(String udid) {
        if (TextUtils.isEmpty(udid)) {
            return "";
        }
        String udidHash = null;
        byte[] udidBytes = null;
        try {
            udidBytes = udid.getBytes(StandardCharsets.UTF_8);
            MessageDigest messageDigest = MessageDigest.getInstance(SHA_256);
            messageDigest.update(udidBytes);
            byte[] digester = messageDigest.digest();
            udidHash = bytesToHex(digester);
        } catch (NoSuchAlgorithmException nshAlgoException) {
            LogUtil.e(TAG, nshAlgoException.toString());
        } finally {
            if (udidBytes != null) {
                // Zeroes the byte copy of the identifier whether or not hashing succeeded; the
                // udid String passed in is left as it is.
                Arrays.fill(udidBytes, (byte) 0);
            }
        }
        return CommonUtils.toSecureUdid(udidHash);
    }

    public static void reportCancelPrintFailed(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportCancelPrintFailed(context, map);
    }

    public static void reportCancelPrintSuccess(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportCancelPrintSuccess(context, map);
    }

    public static void reportCancelScanFailed(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportCancelScanFailed(context, map);
    }

    public static void reportCancelScanSuccess(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportCancelScanSuccess(context, map);
    }

    public static void reportConfigFailed(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportConfigFailed(context, map);
    }

    public static void reportConfigSuccess(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportConfigSuccess(context, map);
    }

    public static void reportConnectSuccess(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportConnectSuccess(context, map);
    }

    /**
     * Takes the discover package's DeviceInfo, a different type from the deviceinfo.DeviceInfo
     * used by the reportConnectFailed overload.
     */
    public static void reportDeviceFound(Context context, com.hihonor.hwddmp.discover.DeviceInfo deviceInfo) {
        DFX_EVENT.reportDeviceFound(context, deviceInfo);
    }

    public static void reportPrintFailed(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportPrintFailed(context, map);
    }

    public static void reportPrintSuccess(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportPrintSuccess(context, map);
    }

    public static void reportRegisterFailed(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportRegisterFailed(context, map);
    }

    public static void reportRegisterSuccess(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportRegisterSuccess(context, map);
    }

    public static void reportRequestFailed(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportRequestFailed(context, map);
    }

    public static void reportScanFailed(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportScanFailed(context, map);
    }

    public static void reportScanSuccess(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportScanSuccess(context, map);
    }

    public static void reportVerifyFailed(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportVerifyFailed(context, map);
    }

    public static void reportVerifySuccess(Context context, LinkedHashMap<String, String> map) {
        DFX_EVENT.reportVerifySuccess(context, map);
    }

    /**
     * Only forwards to the chosen DfxEvent; this does not touch FaultReporter's own status.
     */
    public static void setHAStatus(boolean status, String url) {
        DFX_EVENT.setHAStatus(status, url);
    }

    /**
     * Each setter writes one fixed key and returns this, so calls can be chained. Setting a key
     * again replaces its value but keeps its first position, because LinkedHashMap keeps insertion
     * order. build() returns the builder's own map, not a copy, so setters called after build()
     * still change a map that has already been handed out.
     */
    public static class ReportMapBuilder {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        public LinkedHashMap<String, String> build() {
            return map;
        }

        /**
         * Stores the value as given, for a udid the caller has already hashed; it shares the
         * "udid_hash" key with setAndHideUdid, so whichever is called last wins.
         */
        public ReportMapBuilder setAlreadyHideUdid(String udid) {
            map.put("udid_hash", udid);
            return this;
        }

        /**
         * Runs hideUdid first, so a null or empty udid is stored as "".
         */
        public ReportMapBuilder setAndHideUdid(String udid) {
            map.put("udid_hash", BigDataReporter.hideUdid(udid));
            return this;
        }

        /**
         * Stored as a decimal string, for example 3 becomes "3".
         */
        public ReportMapBuilder setConfigState(int configState) {
            map.put("config_state", Integer.toString(configState));
            return this;
        }

        public ReportMapBuilder setConfigType(String configType) {
            map.put("config_type", configType);
            return this;
        }

        public ReportMapBuilder setConnectType(String connectType) {
            map.put("connect_type", connectType);
            return this;
        }

        public ReportMapBuilder setDeviceModel(String deviceModel) {
            map.put("device_model", deviceModel);
            return this;
        }

        public ReportMapBuilder setDeviceName(String deviceName) {
            map.put("device_name", deviceName);
            return this;
        }

        public ReportMapBuilder setDiscoverySubType(String discoverySubType) {
            map.put("discovery_sub_type", discoverySubType);
            return this;
        }

        public ReportMapBuilder setDiscoveryType(String discoveryType) {
            map.put("discovery_type", discoveryType);
            return this;
        }

        public ReportMapBuilder setErrorCode(String errorCode) {
            map.put("errorcode", errorCode);
            return this;
        }

        public ReportMapBuilder setExceptionInfo(String exceptionInfo) {
            map.put("exception_info", exceptionInfo);
            return this;
        }

        public ReportMapBuilder setFuncResult(String result) {
            map.put("device_func_result", result);
            return this;
        }

        public ReportMapBuilder setHonorPrdId(String prdId) {
            map.put("device_honor_prd", prdId);
            return this;
        }

        /**
         * Stored as "true" or "false".
         */
        public ReportMapBuilder setIsNeedConfig(boolean isNeedConfig) {
            map.put("is_need_config", Boolean.toString(isNeedConfig));
            return this;
        }

        public ReportMapBuilder setJobId(String jobId) {
            map.put("job_id", jobId);
            return this;
        }

        public ReportMapBuilder setManufacturer(String manufacturer) {
            map.put("manufacturer", manufacturer);
            return this;
        }

        public ReportMapBuilder setMatterPid(String matterPid) {
            map.put("matter_pid", matterPid);
            return this;
        }

        public ReportMapBuilder setMatterVid(String matterVid) {
            map.put("matter_vid", matterVid);
            return this;
        }

        public ReportMapBuilder setModule(String module) {
            map.put("device_ability_module", module);
            return this;
        }

        public ReportMapBuilder setPrintAbility(String printAbility) {
            map.put("print_ability", printAbility);
            return this;
        }

        public ReportMapBuilder setRegisterType(String registerType) {
            map.put("register_type", registerType);
            return this;
        }

        public ReportMapBuilder setScanAbility(String scanAbility) {
            map.put("scan_ability", scanAbility);
            return this;
        }

        public ReportMapBuilder setSessionName(String sessionName) {
            // Null becomes "" here, while most other setters store null as given, since
            // LinkedHashMap allows null values.
            if (sessionName == null) {
                sessionName = "";
            }
            map.put("sessionName", sessionName);
            return this;
        }

        public ReportMapBuilder setShakeTime(String shakeTime) {
            // Null becomes "0" (LENGTH_COMPLEMENT_VALUE), so the shake_time field is always a
            // non-null string.
            if (shakeTime == null) {
                shakeTime = BigDataReporter.LENGTH_COMPLEMENT_VALUE;
            }
            map.put("shake_time", shakeTime);
            return this;
        }

        public ReportMapBuilder setStage(String stage) {
            map.put("stage", stage);
            return this;
        }

        public ReportMapBuilder setTimeCost(String timeCost) {
            map.put("time_cost", timeCost);
            return this;
        }

        public ReportMapBuilder setVerifyType(String verifyType) {
            map.put("verify_type", verifyType);
            return this;
        }
    }
}
