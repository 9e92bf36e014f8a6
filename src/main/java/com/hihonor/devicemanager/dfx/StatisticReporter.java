/*
 * Counts how often each API is called, keeps the counts in SharedPreferences between runs, and
 * sends them to the analytics SDK at most about once a day. getInstance creates one shared
 * reporter. start opens the preferences and loads the saved JSON counts into the static map. If
 * more than a day has passed since the last report, start also posts a runnable on the handler
 * that logs and sends that JSON, then saves the report time and clears the map. countApiUsage adds
 * to the map, and stop writes it back as JSON; start must run first, because it sets both the map
 * and the preferences.
 */
package com.hihonor.devicemanager.dfx;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.SafeHandler;
import com.hihonor.devicemanager.utils.SafeRunnable;
import com.hihonor.devicemanager.utils.TimeUtils;
import com.hihonor.hianalytics.v2.HiAnalytics;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StatisticReporter {
    private static final String TAG = "StatisticReporter";

    private final Context context;

    private final SafeHandler handler;

    /**
     * Static and shared by every caller; it is null until start runs and is replaced on each
     * start.
     */
    private static Map<String, Integer> apiUseRecord;

    private SharedPreferences sp;

    private static final long oneDayInSecond = 60 * 60 * 24;

    private static final String PREFERENCE_NAME = "DMApiUsageStatistics";

    private static final String spKey = "apiUsageTimes";

    private static final String lastReportKey = "lastReportTime";

    private static final int TRAFFIC_STATISTIC = 950001100;

    private static StatisticReporter instance;

    private static final Object LOCK = new Object();

    private StatisticReporter(Context context, SafeHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * get singleton Instance of StatisticReporter.
     *
     * @param context context
     * @param handler thread handler
     * @return StatisticReporter Instance
     */
    public static StatisticReporter getInstance(Context context, SafeHandler handler) {
        // Later calls return the first instance and ignore their own context and handler
        // arguments.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new StatisticReporter(context, handler);
            }
            return instance;
        }
    }

    private boolean needReportTraffic(String nowTime) {
        String lastReportTime = sp.getString(lastReportKey, null);
        if (lastReportTime == null || lastReportTime.equals("")) {
            return true;
        }
        // Reports only when the gap is strictly over 86400 seconds: a gap of 90000 seconds (25
        // hours) reports, while exactly 86400 does not.
        long subSeconds = TimeUtils.getTimeGapInSecond(lastReportTime, nowTime);
        if (subSeconds > oneDayInSecond) {
            return true;
        }
        return false;
    }

    private void reportTrafficStatistics(String jsonApiUsageTimes) {
        String nowTime = TimeUtils.getCurrentTime();
        if (!needReportTraffic(nowTime)) {
            return;
        }
        // The JSON string and time are captured before posting, so clearing apiUseRecord below
        // does not change what the runnable sends; the string may be null on a first run, or empty
        // when the last save had no counts.
        SafeRunnable statisticRunnable = new SafeRunnable("traffic", true, () -> {
            LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
            eventMap.put("apiUsageTimes", jsonApiUsageTimes);
            eventMap.put("time", nowTime);
            HiAnalytics.onEvent("TrafficStatistics", eventMap);
            DMLog.i(TAG, "report traffic statistics:" + jsonApiUsageTimes + " eventMap.size():" + eventMap.size());
            HiAnalytics.onReport();
        });
        handler.run(statisticRunnable);
        // The report time is saved and the counts are cleared right after posting, without waiting
        // for the runnable to run.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(lastReportKey, nowTime);
        editor.apply();
        apiUseRecord.clear();
    }

    /**
     * apis statistic info increse by 1 time.
     *
     * @param apiName statistic api name
     */
    public void countApiUsage(String apiName) {
        // A new name is first stored as 0 and then incremented, so the first call stores 1 and
        // each later call adds 1.
        apiUseRecord.putIfAbsent(apiName, 0);
        apiUseRecord.computeIfPresent(apiName, (key, count) -> count + 1);
    }

    /**
     * convert json to map.
     *
     * @param jsonStr json str
     * @return Map<String, Integer>
     */
    public Map<String, Integer> readMapFromSP(String jsonStr) {
        Map<String, Integer> resultMap = new HashMap<>();
        if (TextUtils.isEmpty(jsonStr)) {
            return resultMap;
        }
        Type typeToken = new TypeToken<Map<String, Integer>>() {}.getType();
        resultMap = JsonUtils.readObjectFromJson(jsonStr, typeToken);
        return resultMap;
    }

    /**
     * Save Api Usage To SharedPreferences {@link SharedPreferences}.
     */
    public void saveApiUsageToSP() {
        String apiUsageTimes = "";
        // An empty map is saved as the empty string, which readMapFromSP turns back into an empty
        // map on the next start.
        if (!apiUseRecord.isEmpty()) {
            apiUsageTimes = JsonUtils.readJsonFromMap(apiUseRecord);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(spKey, apiUsageTimes);
        editor.apply();
    }

    public void start() {
        sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        String jsonApiUsageTimes = sp.getString(spKey, null);
        apiUseRecord = readMapFromSP(jsonApiUsageTimes);
        reportTrafficStatistics(jsonApiUsageTimes);
    }

    public void stop() {
        saveApiUsageToSP();
    }
}
