package com.hihonor.fitness.manager;

import com.hihonor.fitness.service.DataServiceBinder;
import com.hihonor.fitness.utils.LogUtil;
import com.hihonor.fitness.utils.StringUtil;

import java.util.concurrent.ConcurrentHashMap;

public class ApiLevelManager {
    private static final String TAG = ApiLevelManager.class.getSimpleName();

    /**
     * Lazily created by getInstance(); volatile so the double-checked locking below publishes a
     * fully built instance to other threads.
     */
    public static volatile ApiLevelManager instance;

    /**
     * Minimum service level each named API needs; isSupported compares serviceApiLevel against
     * these values.
     */
    public static final ConcurrentHashMap<String, Integer> baseApiLevels;
    /**
     * Kept apart from baseApiLevels because today-data support is measured against
     * DataServiceBinder's serverVersion, not serviceApiLevel.
     */
    public static final ConcurrentHashMap<String, Integer> todayDataApiLevels;

    /**
     * Applications get the phone-side interface version
     */
    public final int clientApiLevel = 5;

    /**
     * Watch Health Service Interface Version (which can also be understood as the phone interface version)
     */
    public int serviceApiLevel = -1;

    static {
        // Basic APIs (level 1)
        baseApiLevels = new ConcurrentHashMap<>();

        baseApiLevels.put("device_base", 1);
        baseApiLevels.put("monitor_base", 1);
        baseApiLevels.put("connect_base", 1);

        // Alarm clock API (level 2)
        baseApiLevels.put("alert_base", 2);

        // Daemon service API (level 3)
        baseApiLevels.put("daemon_service_base", 3);

        // WatchFace API (level 4)
        baseApiLevels.put("watch_face_base", 4);

        // Query the status of all alarm clocks (level 5)
        baseApiLevels.put("alert_query_base", 5);

        // Today data API (level 1)
        todayDataApiLevels = new ConcurrentHashMap<>();
        todayDataApiLevels.put("today_data_base", 1);
    }

    public ApiLevelManager() {
    }

    /**
     * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads both creating one.
     */
    public static ApiLevelManager getInstance() {
        if (instance == null) {
            synchronized (ApiLevelManager.class) {
                if (instance == null) {
                    instance = new ApiLevelManager();
                }
            }
        }

        return instance;
    }

    /**
     * True only when the data service reports serverVersion of at least 1, the level registered
     * for "today_data_base".
     */
    public static boolean isTodayDataSupported() {
        String apiName = "today_data_base";
        // Check if the corresponding module is registered in the todayDataApiLevels collection
        if (StringUtil.isEmpty(apiName) || !todayDataApiLevels.containsKey(apiName)) {
            LogUtil.error(TAG, "isSupported failed as apiName is null");

            return false;
        }
        int apiLevel = todayDataApiLevels.get(apiName);
        int serverVersion = DataServiceBinder.getInstance().serverVersion;

        if (serverVersion < apiLevel) {
            LogUtil.error(TAG, "isSupported failed as health version is low");

            return false;
        }

        return true;
    }

    /**
     * True when serviceApiLevel is at least the level registered for apiName. Unknown or empty
     * names are false. Example: serviceApiLevel 4 allows "watch_face_base" (4) but not
     * "alert_query_base" (5). While serviceApiLevel is still -1, every API is false.
     */
    public final boolean isSupported(String apiName) {
        // Check if the corresponding module is registered in the baseApiLevels collection
        if (StringUtil.isEmpty(apiName) || !baseApiLevels.containsKey(apiName)) {
            LogUtil.error(TAG, "isSupported failed as apiName is null");

            return false;
        }
        int apiLevel = baseApiLevels.get(apiName);
        if (serviceApiLevel < apiLevel) {
            LogUtil.error(TAG, "isSupported failed as health version is low");

            return false;
        }

        return true;
    }
}
