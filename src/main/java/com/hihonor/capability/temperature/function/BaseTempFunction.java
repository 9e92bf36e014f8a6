/*
 * Shared base for the service-side temperature functions. It holds the Bundle keys used by both
 * TempDataManagerImpl and the functions, a DAO taken from the TempDataBase singleton when each
 * function object is created, and a helper that moves work onto the main thread.
 */
package com.hihonor.capability.temperature.function;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.capability.kit.BaseFunction;
import com.hihonor.capability.temperature.source.TempDao;
import com.hihonor.capability.temperature.source.TempDataBase;

public abstract class BaseTempFunction extends BaseFunction {
    // 默认的测量类型值
    public static final int DEFAULT_MEASURE_TYPE = -1;
    // 开始时间
    public static final String START_TIME = "startTime";
    // 结束时间
    public static final String END_TIME = "endTime";
    // 设备id
    public static final String DEVICE_ID = "deviceId";
    // 用户id
    public static final String USER_ID = "userId";
    // 测量类型
    public static final String MEASURE_TYPE = "measureType";

    /**
     * Bound to the main looper, so posted tasks run on the main thread whichever thread posts
     * them; runOnUiThread returns before the task runs.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected final TempDao mTempDao = TempDataBase.getInstance().getTempDao();

    public void runOnUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }
}
