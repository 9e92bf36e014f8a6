package com.hihonor.adsdk.base.widget.action;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.Releasable2;
import com.hihonor.adsdk.base.report.hianalytics.event.AdErrorEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.ReportEvent;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;
import com.hihonor.adsdk.base.util.BaseAdInfoUtils;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.OptionalUtils;
import com.hihonor.adsdk.common.util.ShakeSensor;
import com.hihonor.adsdk.common.util.TwistDetector;

/**
 * Ad sensor action manager.
 */
public class SensorActionController implements Releasable2 {

    private static final String TAG = "SensorActionManager";

    /**
     * At most one of shakeSensor and twistSensor is non-null, because register releases both
     * before creating one.
     */
    private ShakeSensor shakeSensor;

    private TwistDetector twistSensor;

    private ActionCallback2 callback;

    /**
     * Set the sensor callback.
     *
     * @param callback Trigger the callback of the sensor.
     */
    public void setCallback(ActionCallback2 callback) {
        this.callback = callback;
    }

    /**
     * Register a sensor.
     *
     * @param ad {@link BaseAd}
     */
    public void register(@NonNull BaseAd ad, boolean registerSensor) {
        String actionType = ad.getActionType();
        Logger2.debug(TAG, "action type = " + actionType + ";isRegister = " + registerSensor);
        // The previous ad's sensors must be unregistered and dropped first, or they would keep
        // firing the callback.
        releaseSensors();
        // Shake takes precedence when the type holds both codes. Types with neither code leave
        // both sensors null, so later resume and pause calls do nothing.
        if (ActionTypes.isShake(actionType)) {
            registerShake(ad, registerSensor);
        } else if (ActionTypes.isTwist(actionType)) {
            registerTwist(ad, registerSensor);
        }
    }

    private void registerShake(@NonNull BaseAd baseAd, boolean registerSensor) {
        ShakeSensor sensor = new ShakeSensor();
        sensor.setShakeAngle(baseAd.getShakeAngle());
        sensor.setShakeAcc(baseAd.getShakeAcc());
        sensor.setShakeDuration(baseAd.getShakeDuration());
        sensor.setShakeMode(baseAd.getShakeMode());
        sensor.setShakeCallback(new ShakeSensor.ShakeCallback() {
            @Override
            public void onShake() {
                Logger2.info(TAG, (Object) "onShake");
                // The callback field is read when the event fires, so events arriving after
                // release() are dropped. Shake reports 2 and twist reports 4.
                OptionalUtils.ifPresent(callback, callback -> callback.trigger(2));
            }

            @Override
            public void onError(String msg) {
                // Registration errors from both sensors share code 30132. Unavailability is
                // reported separately, with 30184 for shake and 30183 for twist.
                reportFailure(baseAd, 30132, "register sensor but has err:", msg);
            }

            @Override
            public void onUnavailable() {
                Logger2.info(TAG, (Object) "Shake onUnavailable");
                reportFailure(baseAd, 30184,
                        "The accelerometer and magnetic field sensors are unavailable.", "");
            }
        });
        // When registerSensor is false, the sensor is configured but left idle until
        // doRegister(true) registers it.
        if (registerSensor) {
            sensor.register();
        }
        // The sensor is stored even when unregistered, so that later focus or attach changes can
        // start it.
        this.shakeSensor = sensor;
    }

    private void registerTwist(@NonNull BaseAd baseAd, boolean registerSensor) {
        TwistDetector twistDetector = new TwistDetector();
        twistDetector.setTwistAngle(baseAd.getAxisAngleX(), baseAd.getAxisAngleY(), baseAd.getAxisAngleZ());
        twistDetector.setCallback(new TwistDetector.TwistCallback() {
            @Override
            public void onError(String msg) {
                reportFailure(baseAd, 30132, "register sensor but has err:", msg);
            }

            @Override
            public void onAngleReached() {
                Logger2.info(TAG, (Object) "onTwisted");
                OptionalUtils.ifPresent(callback, callback -> callback.trigger(4));
            }

            @Override
            public void onUnavailable() {
                Logger2.info(TAG, (Object) "Twist onUnavailable");
                reportFailure(baseAd, 30183,
                        "The gyroscope sensor cannot be used.", "");
            }
        });
        if (registerSensor) {
            twistDetector.register();
        }
        this.twistSensor = twistDetector;
    }

    /**
     * Set the status of the sensor based on isRegister.
     *
     * @param isRegister Whether to enable the sensor.
     */
    public void setWindowFocus(boolean isRegister) {
        // setWindowFocus and setAttached both go to doRegister, so the latest call wins. Attach
        // and focus state are not combined here.
        doRegister(isRegister);
    }

    /**
     * Enable or disable the sensor based on isRegister.
     *
     * @param isRegister Whether to enable the sensors.
     */
    private void doRegister(boolean isRegister) {
        Logger2.debug(TAG, "register isRegister = " + isRegister);
        if (isRegister) {
            resumeShakeDetection();
            resumeTwistDetection();
        } else {
            pauseShake();
            pauseTwist();
        }
    }

    /**
     * Unregisters the sensors.
     */
    public void unregister() {
        // Only pauses the sensors. They stay stored and can be resumed; release() is what drops
        // them.
        doRegister(false);
    }

    /**
     * Start detecting shaking.
     */
    private void resumeShakeDetection() {
        OptionalUtils.ifPresent(shakeSensor, SensorActionController::startShakeSensor);
    }

    /**
     * Stop shaking the detector.
     */
    private void pauseShake() {
        OptionalUtils.ifPresent(shakeSensor, SensorActionController::stopShakeSensor);
    }

    /**
     * Start detecting rotation.
     */
    private void resumeTwistDetection() {
        OptionalUtils.ifPresent(twistSensor, SensorActionController::startTwistSensor);
    }

    /**
     * Stop the rotation detector.
     */
    private void pauseTwist() {
        OptionalUtils.ifPresent(twistSensor, SensorActionController::stopTwistSensor);
    }

    /**
     * report sensor error event.
     *
     * @param errCode err code
     * @param msg     err message
     * @param extra   err extra message
     */
    private void reportFailure(BaseAd ad, int errCode, String msg, String extra) {
        // Example: "register sensor but has err:" + msg. The unavailable cases pass "", which
        // leaves the message alone.
        String errMsg = msg + extra;
        String adUnitId = BaseAdInfoUtils.getAdUnitIdOf(ad);
        ReportEvent.ReportParams reportParams = DefaultReportBuilder.fromBaseAd(ad);
        // Every sensor failure is tagged with ad_out_max_sensor = "1".
        new AdErrorEvent(adUnitId, reportParams, errCode, errMsg)
                .putParam("ad_out_max_sensor", "1")
                .report();
    }

    /**
     * Start detecting sensor events.
     */
    public void startCalculating() {
        // Only sets the running/calculating flags back on; it registers no listeners.
        // SensorActionView posts this after an event it could not deliver.
        Logger2.debug(TAG, "startCalculating");
        OptionalUtils.ifPresent(shakeSensor, SensorActionController::enableShakeSensor);
        OptionalUtils.ifPresent(twistSensor, SensorActionController::enableTwistSensor);
    }

    private static void enableShakeSensor(ShakeSensor sensor) {
        sensor.setRunning(true);
    }

    private static void enableTwistSensor(TwistDetector detector) {
        detector.setCalculating(true);
    }

    /**
     * Stop the shaking sensor.
     *
     * @param sensor Sensor for shaking.
     */
    private static void stopShakeSensor(ShakeSensor sensor) {
        // The sensor is unregistered before its flag is cleared.
        sensor.unregister();
        sensor.setRunning(false);
    }

    /**
     * Stop the rotation sensor.
     *
     * @param sensor Rotation sensor
     */
    private static void stopTwistSensor(TwistDetector sensor) {
        sensor.unregister();
        sensor.setCalculating(false);
    }

    /**
     * Adjust the status of the window.
     *
     * @param isAttached Whether to enable the sensors.
     */
    public void setAttached(boolean isAttached) {
        doRegister(isAttached);
    }


    /**
     * Release the resources.
     */
    @Override
    public void release() {
        releaseSensors();

        // Cleared after the sensors are dropped, so a later register needs setCallback again.
        callback = null;
    }

    /**
     * Start the swing sensor.
     *
     * @param sensor Sensor for shaking.
     */
    private static void startShakeSensor(ShakeSensor sensor) {
        // The sensor is registered before its running flag is set.
        sensor.register();
        sensor.setRunning(true);
    }

    /**
     * Start the rotation sensor.
     *
     * @param sensor Rotation sensor.
     */
    private static void startTwistSensor(TwistDetector sensor) {
        sensor.register();
        sensor.setCalculating(true);
    }

    private void releaseSensors() {
        // Release the shaking sensor.
        pauseShake();
        shakeSensor = null;

        // Release the rotation sensor.
        pauseTwist();
        twistSensor = null;
    }

    /**
     * This controller passes 2 for shake and 4 for twist.
     */
    public interface ActionCallback2 {
        /**
         * Execute the ad after trigger the rotation or oscillation event of the sensor.
         *
         * @param type Action type.
         */
        void trigger(int type);
    }
}
