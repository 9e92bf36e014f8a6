/*
 * Runs one device-control step of a scene on the calling thread and reports whether it fully
 * succeeded. It first ensures the app's once-to-front handling has run and waits for the home
 * repository's first load. It then looks up the device by id and waits until the device profile
 * manager is connected and cloud-synced, using one shared time budget. Finally it sends the action
 * map and checks every returned action's error code. Every wait blocks the calling thread, and any
 * exception along the way is logged and reported as false.
 */
package com.hihonor.magichome.scene;

import android.content.Context;

import com.hihonor.devicemanager.Action;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 场景执行时联动控制设备
 */
public enum SceneDeviceController {
    /**
     * inst is the only constant, so the enum acts as a singleton holder for the control logic.
     */
    inst;

    private static final String TAG = "SceneDeviceController";

    /**
     * This is the floor for the cloud-sync wait, so that wait still gets 5 seconds even when the
     * connection wait used up most of the budget.
     */
    private static final long TIME_OUT_MIN = 5000;

    /**
     * This is the budget in milliseconds shared by the connection wait and the cloud-sync wait.
     */
    private static final long TIME_OUT_MAX = 20 * 1000;

    /**
     * 判断是动作对应的服务中的所有属性是否都成功
     *
     * @param deviceActionGroupMap 动作对应的动作结果
     * @return 是否成功
     */
    private boolean isAllActionSuc(Map<String, List<Action>> deviceActionGroupMap) {
        // A null result map counts as failure, not as "nothing to check".
        if (deviceActionGroupMap == null) {
            return false;
        }
        for (Map.Entry<String, List<Action>> entry : deviceActionGroupMap.entrySet()) {
            List<Action> actionList = entry.getValue();
            // Devices whose action list is null are skipped and do not fail the check.
            if (actionList == null) {
                continue;
            }
            for (Action action : actionList) {
                // One non-zero errcode fails the whole result. An empty map, or one holding only
                // empty or null lists, yields true.
                if (action.getErrcode() != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 控制设备开关
     *
     * @param context       上下文
     * @param deviceId      设备的id
     * @param actionGroupMap 动作对应参数
     * @return 控制结果
     */
    public boolean controlDeviceSwitch(Context context, String deviceId, Map<String,
            List<Action>> actionGroupMap) {
        // This stays false on every early return and on the exception path. Only a completed
        // control call can set it.
        boolean invokeResult = false;
        long start;
        try {
            if (!Server.appInfo.get().appIsOnceToFront()) {
                LogUtil.logInfo(TAG, "controlDeviceSwitch: handlerOnceToAppFront ");
                Server.appInfo.get().handlerOnceToAppFront(null);
            }
            LogUtil.logInfo(TAG, "controlDeviceSwitch: start preload "
                    + SecurityUtil.maskEdges(deviceId));
            // This blocks until the first-load result is emitted. The value is only logged, so a
            // false preload result does not stop the control attempt.
            Boolean preLoadResult = HomeRepository.getInstance(
                    context).getFirstLoadResult().blockingGet();
            LogUtil.logInfo(TAG, "controlDeviceSwitch: end preload " + preLoadResult);

            DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevId(context, deviceId, false, false);
            if (deviceInfo == null) {
                LogUtil.logInfo(TAG, "controlDeviceSwitch: deviceInfo null ");
                return false;
            }
            LogUtil.logInfo(TAG, "controlDeviceSwitch: find online deviceInfo, and connect "
                    + "mid device service");
            DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(context);
            boolean midDeviceSuc = deviceProfileManager.isConnected();
            // The shared budget starts here, after the connection state has been read.
            start = System.currentTimeMillis();
            if (!midDeviceSuc) {
                // This waits for the first emission of deviceChangeSubject for up to 20 s. A
                // timeout surfaces as an error that the catch turns into false, and an emitted
                // false also fails the check below.
                midDeviceSuc = deviceProfileManager.deviceChangeSubject
                        .timeout(TIME_OUT_MAX, TimeUnit.MILLISECONDS)
                        .blockingFirst();
            }

            LogUtil.logInfo(TAG, "controlDeviceSwitch: mid device service result " + midDeviceSuc);
            if (!midDeviceSuc) {
                return false;
            }

            boolean midDeviceRefreshSuc = deviceProfileManager.isCloudSynced();
            // The time remaining comes from the shared budget. For example, if the connection wait
            // took 18 s, 20 − 18 = 2 s remain, which is raised to 5 s. If the device was already
            // connected, nearly the full 20 s remain.
            long toWait = TIME_OUT_MAX - (System.currentTimeMillis() - start);
            toWait = toWait < TIME_OUT_MIN ? TIME_OUT_MIN : toWait;
            if (!midDeviceRefreshSuc) {
                // The first value emitted by logoutSubject is taken as the refresh result. A
                // timeout ends in the catch, the same as the connection wait.
                midDeviceRefreshSuc = deviceProfileManager.logoutSubject
                        .timeout(toWait, TimeUnit.MILLISECONDS)
                        .blockingFirst();
            }
            LogUtil.logInfo(TAG, "controlDeviceSwitch: mid device refresh result "
                    + midDeviceRefreshSuc);
            if (!midDeviceRefreshSuc) {
                return false;
            }

            // The control call uses the application context rather than the passed one, and tags
            // the request with the fixed source label "control_dev_from_scene".
            Map<String, List<Action>> invokeActions = DeviceProfileManager
                    .getInstance(HonorApplication.getAppContext())
                    .controlDevices(deviceInfo.getNodeId(), actionGroupMap,
                            "control_dev_from_scene");
            invokeResult = isAllActionSuc(invokeActions);
            LogUtil.logInfo(TAG, "controlDeviceSwitch: invokeResult " + invokeResult);
        } catch (Exception e) {
            // This catches timeouts from either wait as well as any lookup or control failure.
            // invokeResult stays false in those cases.
            LogUtil.logError(TAG, "controlDeviceSwitch: error " + e);
        }
        return invokeResult;
    }
}
