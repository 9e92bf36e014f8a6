/*
 * Holds timing statistics for one device, interface, business type and package: a call count, a
 * summed duration and a segment array, with JSON conversion both ways. generateJsonStr stores the
 * array as its Arrays.toString text. The JSON constructor parses that text back with
 * convertStringToArray and derives reportTime as the integer average totalTime / times. The
 * StatisticInfo constructor copies only the identifying fields, leaving the counters at zero and
 * the array at five zeros.
 */
package com.hihonor.immanager.dfx;

import android.text.TextUtils;

import com.hihonor.immanager.utils.IMLog;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeSegStatisticInfo {
    private static final String TAG = "TimeSegStatisticInfo";

    private volatile String devId = "";

    private volatile int times = 0;

    private volatile long totalTime = 0;

    /**
     * Starts as five zeros. After JSON parsing its length is whatever the stored text held, or 0
     * when that text is missing or unparsable.
     */
    private volatile int[] timeSegArray = new int[5];

    private volatile String interfaceName = "";

    private volatile int businessType = 0;

    private volatile String pkgName = "";

    /**
     * Raw bracketed text read from the "timeSegArray" key, e.g. "[1, 0, 2, 0, 0]". It is kept
     * alongside the parsed array.
     */
    private volatile String reportSegTime = "";

    private volatile int reportTime = 0;

    /**
     * Any failure is logged and swallowed, so fields set before the failure keep their parsed
     * values and later ones keep their defaults. This is unlike SucRateStatisticInfo, which
     * throws.
     */
    public TimeSegStatisticInfo(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            devId = json.optString("devId", "");
            times = json.optInt("times", 0);
            totalTime = json.optLong("totalTime", 0);
            interfaceName = json.optString("interfaceName", "");
            businessType = json.optInt("businessType", 0);
            pkgName = json.optString("pkgName", "");
            reportSegTime = json.optString("timeSegArray", "");
            timeSegArray = convertStringToArray(reportSegTime);
            // Guards the division: with times 0, reportTime stays 0. With totalTime 1050 and times
            // 4, reportTime is 262 and the fraction is dropped.
            if (times != 0) {
                reportTime = (int) (totalTime / times);
            }
        } catch (Exception e) {
            IMLog.e(TAG, "convertJsonToTimeSegInfo exp: " + e);
        }
    }

    public TimeSegStatisticInfo(StatisticInfo statisticInfo) {
        devId = statisticInfo.getDevId();
        interfaceName = statisticInfo.getInterfaceName();
        businessType = statisticInfo.getBusinessType();
        pkgName = statisticInfo.getPkgName();
    }

    /**
     * Reverses Arrays.toString: "[3, 0, 12, 1, 0]" loses its brackets, is split into five parts
     * and becomes {3, 0, 12, 1, 0}. Null or empty input gives an empty array. "[]" cleans to "",
     * whose single empty part fails parseInt, so it also gives an empty array, as does any
     * non-integer part.
     */
    private int[] convertStringToArray(String timeSegArrayStr) {
        // 检查字符串是否为空
        if (TextUtils.isEmpty(timeSegArrayStr)) {
            return new int[0];
        }
        // 移除开始和结束的方括号
        String cleanedStr = timeSegArrayStr.replace("[", "").replace("]", "");
        // Splitting depends on the exact ", " separator that Arrays.toString writes. Text such as
        // "1,2" stays one part and fails parsing.
        String[] parts = cleanedStr.split(", ");
        int[] result = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                result[i] = Integer.parseInt(parts[i]);
            }
        } catch (Exception e) {
            IMLog.e(TAG, "convertStringToArray exp:" + e);
            return new int[0];
        }
        return result;
    }

    public String generateJsonStr() {
        JSONObject json = new JSONObject();
        try {
            json.put("devId", devId);
            json.put("times", times);
            json.put("totalTime", totalTime);
            // Only the array text is written. reportSegTime and reportTime are not stored; they
            // are rebuilt when the JSON constructor reads the text back.
            json.put("timeSegArray", Arrays.toString(timeSegArray));
            json.put("interfaceName", interfaceName);
            json.put("businessType", businessType);
            json.put("pkgName", pkgName);
        } catch (JSONException e) {
            IMLog.e(TAG, "generateJsonStr exp: " + e);
        }
        return json.toString();
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getDevId() {
        return devId;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getReportSegTime() {
        return reportSegTime;
    }

    public int getReportTime() {
        return reportTime;
    }

    /**
     * Returns the stored array itself, so changes made by the caller alter this record.
     */
    public int[] getTimeSegArray() {
        return timeSegArray;
    }

    public int getTimes() {
        return times;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setBusinessType(int bType) {
        businessType = bType;
    }

    public void setDevId(String devIdStr) {
        devId = devIdStr;
    }

    public void setInterfaceName(String name) {
        interfaceName = name;
    }

    public void setPkgName(String name) {
        pkgName = name;
    }

    public void setReportSegTime(String name) {
        reportSegTime = name;
    }

    public void setReportTime(int time) {
        reportTime = time;
    }

    public void setTimeSegArray(int[] arr) {
        timeSegArray = arr;
    }

    public void setTimes(int countTimes) {
        times = countTimes;
    }

    public void setTotalTime(long totalTimeConsuming) {
        totalTime = totalTimeConsuming;
    }
}
