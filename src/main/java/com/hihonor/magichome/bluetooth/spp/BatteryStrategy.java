/*
 * Creates or stops the SPP controllers of all registered AliveComponents when the app's foreground
 * state or the screen changes. register() adds one BatterySaver observer whose two callbacks
 * follow the same rule: when the app is in front and the screen is on, every controller gets
 * create(). Otherwise every controller is stopped, except when both the package-variant and device
 * checks fail or a recording is flagged. BleDeviceObserverImpl reads the static flag and
 * isPowerSavingStatus() to decide whether a new component waits.
 */
package com.hihonor.magichome.bluetooth.spp;

import com.hihonor.magichome.extras.lifecycle.battery.BatterySaver;
import com.hihonor.magichome.extras.lifecycle.battery.BatterySaverObserver;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SysUtil;

/**
 * @description 后台low power 策略 or 录音中不回收
 */
public class BatteryStrategy {
    private static final String TAG = "BatteryStrategy";

    /**
     * Static, so setIsRecording() affects every instance and every caller of isRecording().
     */
    private static boolean isRecording = false;
    private final AliveComponentCenter mSourceCenter;
    /**
     * Kept so unregister() removes the same adapter that register() added; it is null until
     * register() runs.
     */
    private BatterySaverObserver.BatterySaverObserverAdapter mBatterySaverObserver;

    public BatteryStrategy(AliveComponentCenter aliveComponentCenter) {
        this.mSourceCenter = aliveComponentCenter;
    }

    /**
     * Components parked as WAIT_CREATE are reset to NONE first. After that, create() is called on
     * each component whatever its status.
     */
    private void createSppController() {
        mSourceCenter.forEach((mac, component) -> {
            if (SppController.Status.WAIT_CREATE == component.getAliveSource().getStatus().getValue()) {
                component.getSppController().setStatus(SppController.Status.NONE);
            }
            component.getSppController().create();
        });
    }

    public static boolean isRecording() {
        return isRecording;
    }

    /**
     * True when either condition holds; for example, screen on but app in the background still
     * counts as power saving.
     */
    public static boolean isPowerSavingStatus() {
        // 灭屏或应用在后台时，视为低功耗状态
        return !SysUtil.isScreenOn2() || !SysUtil.isAppForeground();
    }

    public static void setIsRecording(boolean isRecording) {
        BatteryStrategy.isRecording = isRecording;
        LogUtil.logInfo(TAG, "setIsRecording: " + isRecording);
    }

    public void register() {
        LogUtil.logInfo(TAG, "register: ");
        mBatterySaverObserver = new BatterySaverObserver.BatterySaverObserverAdapter() {
            @Override
            public void onFrontBackChange(boolean isOn) {
                boolean screenOn = SysUtil.isScreenOn2();
                LogUtil.logInfo(TAG, "onFrontBackChange: front:" + isOn + " ScreenOn:" + screenOn);
                // Both must hold: a move to the front while the screen is off still takes the stop
                // branch.
                if (isOn && screenOn) {
                    // 手机前台且屏幕亮
                    createSppController();
                } else {
                    // The stop only goes ahead when the package-variant or device check passes.
                    // Otherwise, or while recording is flagged, the method returns and the
                    // controllers keep running.
                    if (!PackageUtils.isPackageVariant() && !SysUtil.isHonorDevice()) {
                        LogUtil.logInfo(TAG, "onFrontBackChange: yoyo outer, not stop spp!");
                        return;
                    } else {
                        if (isRecording()) {
                            LogUtil.logInfo(TAG, "onFrontBackChange: isRecording, not stop spp!");
                            return;
                        }
                    }
                    // 手机到后台 或 屏幕灭
                    mSourceCenter.forEach((mac, aliveComponent) -> {
                        aliveComponent.getSppController().stop();
                    });
                }
            }

            @Override
            public void onScreenOnOffListener(boolean isScreenOn) {
                // The foreground state is read here because this callback only reports the screen.
                boolean isFront = SysUtil.isAppForeground();
                LogUtil.logInfo(TAG, "onScreenOnOffListener: front:" + isFront + " ScreenOn:" + isScreenOn);
                if (isScreenOn && isFront) {
                    // 屏幕亮 且手机在前台
                    createSppController();
                } else {
                    if (!PackageUtils.isPackageVariant() && !SysUtil.isHonorDevice()) {
                        LogUtil.logInfo(TAG, "onScreenOnOffListener: yoyo outer, not stop spp!");
                        return;
                    } else {
                        if (isRecording()) {
                            LogUtil.logInfo(TAG, "onScreenOnOffListener: isRecording, not stop spp!");
                            return;
                        }
                    }
                    // 屏幕灭 或 手机到后台
                    mSourceCenter.forEach((mac, aliveComponent) -> {
                        aliveComponent.getSppController().stop();
                    });
                }
            }
        };
        // Each register() call builds a new adapter and overwrites the field, so unregister() can
        // remove only the latest one.
        BatterySaver.getInstance().addObserver(mBatterySaverObserver);
    }

    public void unregister() {
        LogUtil.logInfo(TAG, "unregister: ");
        BatterySaver.getInstance().removeObserver(mBatterySaverObserver);
    }
}
