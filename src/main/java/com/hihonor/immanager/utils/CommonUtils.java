/*
 * Stateless helpers that read one string field from JSON object text, classify a device-type code
 * by its low four bits, hex-encode bytes, build trace ids and test whether text parses as a JSON
 * object.
 */
package com.hihonor.immanager.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具类
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";
    private static final int IN_DEVICE = 0;
    private static final int OUT_DEVICE = 1;
    private static final int OUT_DEVICE_HONOR = 2;
    private static final int IMID_SEGMENT_LENGTH = 4;

    /**
     * 通过解析入参json字符串获取key对应的值
     */
    public static String getStringParaByKey(String json, String key) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
            IMLog.e(TAG, "invalid param");
            return "";
        }

        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing key throws JSONException, which is caught below, so absent keys and
            // unparsable text both give "".
            value = jsonObject.getString(key);
        } catch (JSONException ex) {
            IMLog.i(TAG, "getString " + key + " JSONException: " + ex.getMessage());
        }
        return value;
    }

    /**
     * 判断是否为特定三方设备
     */
    public static boolean isThirdDevOutDevice(int deviceType) {
        // Masking keeps only the low four bits. 0x21 & 0xF is 1, so 0x21 is a third-party out
        // device, while 0x22 (low digit 2) passes isHonorDevOutDevice instead.
        if ((deviceType & 0xF) == OUT_DEVICE) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为作为OUT出口设备的荣耀设备
     */
    public static boolean isHonorDevOutDevice(int deviceType) {
        if ((deviceType & 0xF) == OUT_DEVICE_HONOR) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为IN入口设备
     */
    public static boolean isInDevice(int deviceType) {
        if ((deviceType & 0xF) == IN_DEVICE) {
            return true;
        }
        return false;
    }

    /**
     * 字节转hex字符串
     */
    public static String bytes2Hex(byte[] array) {
        StringBuilder sb = new StringBuilder();
        if (array == null) {
            return null;
        }
        for (byte item : array) {
            // Masking with 0xFF maps the signed byte to 0..255, and a single digit gets a leading
            // zero, so -1 gives "ff" and 5 gives "05"; an empty array gives "".
            String hex = Integer.toHexString(item & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 生成traceId
     */
    public static String getTraceId(String imId) {
        StringBuilder sb = new StringBuilder();
        sb.append("IM");
        // The trace id is "IM", then the last four characters of imId when it has at least four,
        // then the current time in milliseconds; for imId "user1234" the prefix is "IM1234".
        if (TextUtils.isEmpty(imId)) {
            sb.append(System.currentTimeMillis());
        } else if (imId.length() < IMID_SEGMENT_LENGTH) {
            sb.append(System.currentTimeMillis());
        } else {
            sb.append(imId.substring(imId.length() - IMID_SEGMENT_LENGTH));
            sb.append(System.currentTimeMillis());
        }
        return sb.toString();
    }

    public static boolean isValidJson(String json) {
        if (TextUtils.isEmpty(json)) {
            IMLog.e(TAG, "invalid param");
            return false;
        }

        try {
            // Only object text passes; array text such as "[1]" throws here and returns false.
            new JSONObject(json);
        } catch (JSONException ex) {
            IMLog.e(TAG, "not a json string JSONException: " + ex.getMessage());
            return false;
        }
        return true;
    }
}
