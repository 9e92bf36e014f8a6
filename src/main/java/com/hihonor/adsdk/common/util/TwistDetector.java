/*
 * Detects a large twist of the device by integrating gyroscope angular rates into per-axis
 * rotation angles. A callback fires once any axis reaches its threshold, 35 degrees by default.
 * register gets the gyroscope through the HnAds context and subscribes this listener, and
 * onSensorChanged adds up the angles and passes their absolute values in degrees to checkAngles.
 * After a trigger, events are ignored until setCalculating(true) is called. unregister releases
 * the listener so that register can run again.
 */
package com.hihonor.adsdk.common.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.common.log.Logger2;

import java.util.Arrays;

/**
 * 扭动手机大幅度的传感器控制类，利用陀螺仪监听手机旋转角度变化，当旋转角度大于预设值时，触发扭动回调
 */
public class TwistDetector implements SensorEventListener {
    private static final String TAG = "TwistManager";
    /**
     * Sensor timestamps are in nanoseconds; this factor scales a timestamp difference to seconds.
     */
    private static final float NS_TO_SECONDS = 1.0f / 1000000000.0f;

    /**
     * Accumulated rotation in radians around x, y and z, zeroed by reset.
     */
    private final float[] angles = new float[3];
    private SensorManager sensorManager;
    private TwistCallback callback;
    /**
     * Zero means there is no previous event, so the next event only records its timestamp.
     */
    private float lastTimestamp;
    private boolean startCalculating = true;

    private double thresholdX = 35d;
    private double thresholdY = 35d;
    private double thresholdZ = 35d;

    /**
     * 设置扭动回调
     *
     * @param callback 扭动回调
     */
    public void setCallback(TwistCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置扭动角度
     *
     * @param x X轴扭动角度
     * @param y Y轴扭动角度
     * @param z Z轴扭动角度
     */
    public void setTwistAngle(double x, double y, double z) {
        Logger2.i(TAG, "setTwistAngle#angleX: %s, angleY: %s, angleZ: %s", x, y, z);
        thresholdX = x;
        thresholdY = y;
        thresholdZ = z;
    }

    /**
     * 设置是否开始计算
     *
     * @param startCalculating 是否开始计算
     */
    public void setCalculating(boolean startCalculating) {
        this.startCalculating = startCalculating;
    }

    /**
     * 检测角度是否达到扭动角度
     */
    private void checkAngles(float degX, float degY, float degZ) {
        if (degX >= thresholdX || degY >= thresholdY || degZ >= thresholdZ) {
            Logger2.i(TAG, "Meet angle conditions, angleX: %s, angleY: %s, angleZ: %s", degX, degY, degZ);
            if (callback != null) {
                callback.onAngleReached();
            }
            // Stopping and zeroing here makes one twist fire the callback once; otherwise every
            // later event above the threshold would fire it again.
            startCalculating = false;
            reset();
        }
    }

    /**
     * 重置旋转角度
     */
    private void reset() {
        Arrays.fill(angles, 0f);
        lastTimestamp = 0;
    }

    /**
     * 注册传感器监听器
     */
    public void register() {
        // Already registered, so the listener is not added a second time.
        if (sensorManager != null) {
            return;
        }
        // Clears angles left from an earlier session so that old rotation does not count toward a
        // new trigger.
        reset();
        try {
            sensorManager = (SensorManager) HnAds.get().getContext().getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (sensor != null) {
                // The fourth argument is the maximum report latency in microseconds, so events may
                // be batched for at most that long.
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL, 2);
            } else {
                Logger2.w(TAG, "register#accelerometer is onUnavailable");
                // Nulling sensorManager on failure lets a later register call try again instead of
                // returning early.
                sensorManager = null;
                if (callback != null) {
                    callback.onUnavailable();
                }
            }
        } catch (Exception e) {
            Logger2.w(TAG, "register#error: " + e.getMessage());
            sensorManager = null;
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
    }

    /**
     * 取消注册传感器监听器
     */
    public void unregister() {
        if (sensorManager != null) {
            Logger2.i(TAG, "unregister");
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Logger2.d(TAG, "onAccuracyChanged");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!startCalculating) {
            Logger2.d(TAG, "onSensorChanged#startCalculating is false");
            return;
        }
        if (event == null) {
            Logger2.w(TAG, "onSensorChanged#event is null");
            return;
        }
        if (event.sensor == null) {
            Logger2.w(TAG, "onSensorChanged#event.sensor is null");
            return;
        }
        if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            return;
        }
        // Integration: each rate in rad/s times the gap in seconds. For example, 2 rad/s held for
        // 0.31 s adds 0.62 rad, about 35.5 degrees, which meets the default threshold.
        if (lastTimestamp != 0) {
            float durationS = (event.timestamp - lastTimestamp) * NS_TO_SECONDS;
            angles[0] += event.values[0] * durationS;
            angles[1] += event.values[1] * durationS;
            angles[2] += event.values[2] * durationS;

            float degX = (float) Math.toDegrees(angles[0]);
            float degY = (float) Math.toDegrees(angles[1]);
            float degZ = (float) Math.toDegrees(angles[2]);

            // Absolute values let a twist in either direction count toward the threshold.
            checkAngles(Math.abs(degX), Math.abs(degY), Math.abs(degZ));
        }
        lastTimestamp = event.timestamp;
    }

    /**
     * 扭动回调接口
     */
    public interface TwistCallback extends SensorCallback {

        /**
         * 扭动时触发回调
         */
        void onAngleReached();

        /**
         * 扭动发生错误触发回调
         *
         * @param errorMsg 错误信息
         */
        void onError(String errorMsg);
    }
}
