/*
 * Wraps the platform ConsumerIrManager behind one lazily created shared instance. getInstance
 * builds it from the application context, and getConsumerIrManager fetches the system service on
 * first use. Both public operations go through that service and return false instead of throwing
 * when it is missing; transmitPattern also rejects bad input and catches failures from the
 * transmit call. Both lazy fields use double-checked locking on volatile fields, so concurrent
 * first calls create at most one of each.
 */
package com.hihonor.magichome.utils.infrared;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.hihonor.magichome.utils.LogUtil;

/**
 * 红外发射管理类
 */
public final class InfraredManager {

    private static final String TAG = "InfraredManager";

    public volatile static InfraredManager sharedInstance;

    public final Context appContext;

    public volatile ConsumerIrManager consumerIrManager;

    public InfraredManager(Context context) {
        // Keeping the application context rather than the caller's context stops the shared
        // instance from holding on to an activity.
        this.appContext = context.getApplicationContext();
    }

    /**
     * 获取单例
     *
     * @param context 上下文
     * @return InfraredManager 实例
     */
    public static InfraredManager getInstance(Context context) {
        InfraredManager instance = sharedInstance;
        if (instance == null) {
            // A null context fails only while the instance still has to be built; once it exists,
            // any context, even null, returns it.
            if (context == null) {
                throw new IllegalArgumentException("context cannot be null");
            }
            synchronized (InfraredManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                instance = sharedInstance;
                if (sharedInstance == null) {
                    instance = new InfraredManager(context);
                    sharedInstance = instance;
                }
            }
        }
        return instance;
    }

    public final ConsumerIrManager getConsumerIrManager() {
        ConsumerIrManager ref = this.consumerIrManager;
        if (ref == null) {
            synchronized (this) {
                ref = this.consumerIrManager;
                if (ref == null) {
                    // If getSystemService returns null, nothing is cached and the next call asks
                    // the system again.
                    this.consumerIrManager = ref = (ConsumerIrManager) appContext
                            .getSystemService(Context.CONSUMER_IR_SERVICE);
                }
            }
        }
        return ref;
    }

    /**
     * 设备是否有红外发射器
     *
     * @return 设备是否有红外发射器
     */
    public boolean isIrEmitterAvailable() {
        ConsumerIrManager manager = getConsumerIrManager();
        if (manager == null) {
            LogUtil.logWarn(TAG, "ConsumerIrManager is not available");
            return false;
        }
        return manager.hasIrEmitter();
    }

    /**
     * 发射指定频率的红外信号。
     *
     * @param carrierFrequency 载波频率。
     * @param pattern          开/关时长模式。
     * @return 成功返回 true；否则返回 false。
     */
    public boolean transmitPattern(int carrierFrequency, int[] pattern) {
        // For example, a frequency of 0 or an empty pattern returns false here without touching
        // the system service.
        if (carrierFrequency <= 0 || pattern == null || pattern.length == 0) {
            LogUtil.logWarn(TAG, "invalid parameters: carrierFrequency or pattern");
            return false;
        }
        ConsumerIrManager manager = getConsumerIrManager();
        if (manager == null) {
            LogUtil.logWarn(TAG, "ConsumerIrManager is not available");
            return false;
        }
        try {
            manager.transmit(carrierFrequency, pattern);
            return true;
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(TAG, "transmit failed", e);
            return false;
        }
    }

}
