/*
 * Keeps one process-wide pair of temperature reminder thresholds, min and max, in the INST
 * constant. The first getNewData call registers a broadcast receiver that can overwrite the pair
 * later. After that, getNewData answers at once from the stored pair when both values are nonzero,
 * or else reads them from the device over a BleSppNewManager connection. The receiver and the
 * device callback both write through the static setters. Every shown callback finishes the Single
 * with onSuccess and a (min, max) pair, never with onError.
 */
package com.hihonor.magichome.devicemanager.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.bluetooth.spp.SingleSource;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.tempservice.AbnormalTempRemindValueEntity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * 温度提醒阈值缓存，首次使用时注册广播接收器，未缓存时从设备读取
 */
public enum TempLimitData {
    /**
     * INST is the only constant, so the thresholds below are shared by every caller in the
     * process.
     */
    INST;

    /**
     * Holds init until the first getNewData call, which runs it and then sets this field to null,
     * so later calls skip registering the receiver again.
     */
    private Runnable mInit = this::init;

    /**
     * A zero in either field means the value is not known yet: getNewData answers from these
     * fields only when both are nonzero.
     */
    private float mCurrentTemperatureMax;
    private float mCurrentTemperatureMin;

    private void init() {
        TempThresholdReceiver receiver = new TempThresholdReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.audioassiantplugin.temperature.remindinfo");
        // Only senders that hold the named permission can deliver this action. The null scheduler
        // makes onReceive run on the main thread.
        HonorApplication.getAppContext().registerReceiver(receiver, filter,
            "com.hihonor.magichome.INSIDE_APP_BROADCAST", null, Context.RECEIVER_EXPORTED);
    }

    public Single<Pair<Float, Float>> getNewData(String deviceId) {
        if (mInit != null) {
            mInit.run();
            mInit = null;
        }
        // Example: with min 35.3 and max 38.0 stored, the pair is returned without touching the
        // device. With max still 0, the device is read. A real threshold of 0 is therefore never
        // served from here.
        if (mCurrentTemperatureMin != 0 && mCurrentTemperatureMax != 0) {
            return Single.just(Pair.create(mCurrentTemperatureMin, mCurrentTemperatureMax));
        }
        // The first callback given to tryConnect queries the device. The second emits the stored
        // pair unchanged and returns true. The third does nothing.
        return Single.create(emitter -> {
            BleSppNewManager.inst().getSingleSource(deviceId).tryConnect(source -> source.getChannel().getTempServiceApi()
                    .getAbnormalTempRemindValue(
                    new RspListener<AbnormalTempRemindValueEntity>() {
                        @Override
                        public void onSuccess(AbnormalTempRemindValueEntity value) {
                            TempLimitData.setMinTemperature(TempLimitData.this, value.getMaxValue());
                            TempLimitData.setMaxTemperature(TempLimitData.this, value.getMinValue());
                            // Emits the values read back from the fields, ordered (min, max) like
                            // the cached path, and releases the source only after emitting.
                            emitter.onSuccess(Pair.create(TempLimitData.getMinTemperature(TempLimitData.this),
                                TempLimitData.getMaxTemperature(TempLimitData.this)));
                            source.destroy();
                        }

                        @Override
                        public void onFailed(int code) {
                            // A failed read still ends in success and carries whatever is stored,
                            // possibly zeros, so subscribers cannot tell it apart from a real
                            // reading.
                            emitter.onSuccess(Pair.create(TempLimitData.getMinTemperature(TempLimitData.this),
                                TempLimitData.getMaxTemperature(TempLimitData.this)));
                            source.destroy();
                        }
                    }), source -> {
                emitter.onSuccess(Pair.create(mCurrentTemperatureMin, mCurrentTemperatureMax));
                return true;
            }, source -> {
            });
        });
    }

    /**
     * These static accessors take the instance explicitly, so the anonymous listener and the inner
     * receiver can pass TempLimitData.this.
     */
    public static float getMaxTemperature(TempLimitData data) {
        return data.mCurrentTemperatureMax;
    }

    public static void setMaxTemperature(TempLimitData data, float max) {
        data.mCurrentTemperatureMax = max;
    }

    public static float getMinTemperature(TempLimitData data) {
        return data.mCurrentTemperatureMin;
    }

    public static void setMinTemperature(TempLimitData data, float max) {
        data.mCurrentTemperatureMin = max;
    }

    /**
     * 广播推送来修改温控阈值
     */
    public final class TempThresholdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == context) {
                return;
            }
            if (null == intent) {
                return;
            }

            if (!"com.hihonor.audioassiantplugin.temperature.remindinfo".equals(intent.getAction())) {
                return;
            }
            // Example: with 36.0 stored, a pushed low value of 35.3 equals the default and leaves
            // 36.0, while 35.8 replaces it. A NaN value makes the difference test false, so it is
            // never stored.
            if (TempLimitData.getMinTemperature(TempLimitData.this) > 0f) {
                // 已有阈值时，只采用与默认值不同的推送值
                float min = IntentHelper.getFloatSafe(intent, "lowRemindValue",
                    35.3F);
                float max = IntentHelper.getFloatSafe(intent, "highRemindValue",
                    38.0F);
                if (Math.abs(min - 35.3F) > 0f) {
                    TempLimitData.setMinTemperature(TempLimitData.this, min);
                }
                if (Math.abs(max - 38.0F) > 0f) {
                    TempLimitData.setMaxTemperature(TempLimitData.this, max);
                }
            } else {
                // Min is zero or negative, so nothing usable is stored yet. Both values are taken,
                // with 35.3 and 38.0 passed as defaults, so afterwards getNewData answers from the
                // stored pair unless one of them is zero.
                TempLimitData.setMinTemperature(TempLimitData.this, IntentHelper.getFloatSafe(
                    intent, "lowRemindValue", 35.3F));
                TempLimitData.setMaxTemperature(TempLimitData.this, IntentHelper.getFloatSafe(
                    intent, "highRemindValue", 38.0F));
            }

        }
    }
}
