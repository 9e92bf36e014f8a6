/*
 * Answers questions about one sub-scene being edited: counts of its triggers, actions and extra
 * conditions, the execution flags they share, and why adding an event or action should be blocked.
 * The blocking checks combine the sub-scene with the home's scene list and with each device's
 * capability info, which is looked up through SceneService by product and device id. Every count,
 * flag and hand check treats a null sub-scene or an empty list as zero, -1 or false.
 * getEventDisabledReasons is the exception: it reads the sub-scene directly.
 */
package com.hihonor.magichome.scene.createScene;

import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.util.ExecuteFlagUtil;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.scene.event.hand.HandConditionBO;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CreateSceneHelper {
    private static final String TAG = "CreateSceneHelper";

    /**
     * Mutable and shared by every query here; replacing it changes all later results.
     */
    public SubSceneBO subScene;

    public CreateSceneHelper(SubSceneBO subScene) {
        this.subScene = subScene;
    }

    public int getActionCount() {
        if (subScene == null) {
            return 0;
        }
        if (ListUtil.isEmpty(subScene.getActionList())) {
            return 0;
        }
        return subScene.getActionList().size();
    }

    /**
     * Returns reason codes; "sceneController" when the home has no auto or manual scenes, and
     * "device" when no device can serve as an action. An empty list means actions may be added.
     */
    public ArrayList<String> getActionDisabledReasons(List<SceneDeviceInfo> deviceList) {
        ArrayList<String> reasons = new ArrayList<>();
        if (isHomeSceneEmpty()) {
            reasons.add("sceneController");
        }
        if (!isCanAddDeviceAction(false, deviceList)) {
            reasons.add("device");
        }
        return reasons;
    }

    /**
     * "hand" is added when the caller passes isEmpty or the sub-scene already has additional
     * conditions; this call expects a non-null sub-scene.
     */
    public ArrayList<String> getEventDisabledReasons(boolean isEmpty, List<SceneDeviceInfo> deviceList) {
        ArrayList<String> reasons = new ArrayList<>();
        boolean isExistHand = isEmpty || ListUtil.isNotEmpty(subScene.getAdditionalConditionList());
        if (isExistHand) {
            reasons.add("hand");
        }
        boolean isCanAddDeviceCondition = isCanAddDeviceAction(true, deviceList);
        if (!isCanAddDeviceCondition) {
            reasons.add("device");
        }
        return reasons;
    }

    public int getConditionCount() {
        if (subScene == null) {
            return 0;
        }
        if (ListUtil.isEmpty(subScene.getConditionList())) {
            return 0;
        }
        return subScene.getConditionList().size();
    }

    /**
     * Starts from -1 (all bits set) and ANDs in each non-null flag, leaving only bits common to
     * all; flags 3 and 6 give -1 & 3 = 3, then 3 & 6 = 2. If the list is empty or holds no flags,
     * the result is -1.
     */
    public int getAdditionalConditionFlags() {
        if (subScene == null) {
            return -1;
        }
        List<AbstractAdditionalConditionBO> list = subScene.getAdditionalConditionList();
        if (ListUtil.isEmpty(list)) {
            return -1;
        }
        int overlapTogetherFlag = -1;
        if (ListUtil.isNotEmpty(list)) {
            for (AbstractAdditionalConditionBO additionalConditionBO : list) {
                if (additionalConditionBO == null) {
                    continue;
                }
                if (additionalConditionBO.getExecutorFlag() == null) {
                    continue;
                }
                overlapTogetherFlag = overlapTogetherFlag & additionalConditionBO.getExecutorFlag();
            }
        }
        return overlapTogetherFlag;
    }

    /**
     * Same all-bits AND as above, but each condition first gets the default flag for its type, and
     * an explicit executor flag replaces it. For example, a default of 6 with an explicit 1
     * contributes 1.
     */
    public int getConditionFlags() {
        if (subScene == null) {
            return -1;
        }
        List<AbstractConditionBO> list = subScene.getConditionList();
        if (ListUtil.isEmpty(list)) {
            return -1;
        }
        int overlapTogetherFlag = -1;
        if (ListUtil.isNotEmpty(list)) {
            for (AbstractConditionBO conditionBO : list) {
                if (conditionBO == null) {
                    continue;
                }
                int executeFlag = ExecuteFlagUtil.getExecuteFlagByType(conditionBO.getType());
                if (conditionBO.getExecutorFlag() != null) {
                    executeFlag = conditionBO.getExecutorFlag();
                }
                overlapTogetherFlag = overlapTogetherFlag & executeFlag;
            }
        }
        return overlapTogetherFlag;
    }

    /**
     * Whether the sub-scene is started by more than one trigger.
     */
    public boolean isMultiTrigger() {
        return getConditionCount() > 1;
    }

    public int getAdditionalConditionCount() {
        if (subScene == null) {
            return 0;
        }
        if (ListUtil.isEmpty(subScene.getAdditionalConditionList())) {
            return 0;
        }
        return subScene.getAdditionalConditionList().size();
    }

    /**
     * An empty or null device list blocks both cases; isEvent true tests condition capability,
     * false tests action capability.
     */
    public boolean isCanAddDeviceAction(boolean isEvent, List<SceneDeviceInfo> deviceList) {
        if (ListUtil.isEmpty(deviceList)) {
            LogUtil.logWarn(TAG, "isCanAddDeviceAction sceneDeviceInfoList is empty");
            return false;
        }
        if (isEvent) {
            LogUtil.logDebug(TAG, "isCanAddDeviceAction: isEvent");
            return hasConditionCapableDevice(deviceList);
        }
        LogUtil.logDebug(TAG, "isCanAddDeviceAction: isAction");
        return hasActionCapableDevice(deviceList);

    }

    /**
     * Matches by runtime class, so any HandConditionBO subclass in the trigger list also counts.
     */
    public boolean hasHandCondition() {
        if (subScene == null) {
            return false;
        }
        if (ListUtil.isEmpty(subScene.getConditionList())) {
            return false;
        }
        boolean isAutoWithHandCondition = false;
        List<AbstractConditionBO> conditionBOList = subScene.getConditionList();
        for (AbstractConditionBO conditionBO : conditionBOList) {
            if (conditionBO instanceof HandConditionBO) {
                isAutoWithHandCondition = true;
                break;
            }
        }
        return isAutoWithHandCondition;
    }

    /**
     * Missing scene info for the current home counts as empty, just like empty auto and manual
     * lists.
     */
    public final boolean isHomeSceneEmpty() {
        boolean isEmpty = false;
        String homeId = SceneService.getCommonService().getHomeId();
        MySceneListInfo listInfo = SceneService.getCommonService().getHomeSceneInfo(homeId);
        if (listInfo == null) {
            return true;
        }
        if (ListUtil.isEmpty(listInfo.getAutoList())
                && ListUtil.isEmpty(listInfo.getManualList())) {
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * A device qualifies when its capability info has a non-empty action UI list and either its
     * control type is not 1, or terminal devices are supported. Devices with no capability info
     * are skipped, and the first match returns true.
     */
    public boolean hasActionCapableDevice(List<SceneDeviceInfo> deviceList) {
        if (deviceList == null) {
            return false;
        }
        for (SceneDeviceInfo device : deviceList) {
            DeviceCAInfo deviceCAInfo = SceneService.getCommonService().getCaInfo(device.getPrdId(), device.getDevId());
            if (deviceCAInfo == null) {
                continue;
            }
            if (deviceCAInfo.getActionUIInfo() == null) {
                continue;
            }
            if (!ListUtil.isNotEmpty(deviceCAInfo.getActionUIInfo())) {
                continue;
            }
            if (deviceCAInfo.getControlType() != 1) {
                return true;
            }
            if (SceneUtil.isSupportTerminalDevice()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any device whose capability info has a non-empty condition UI list makes this true; devices
     * without capability info are skipped.
     */
    public final boolean hasConditionCapableDevice(List<SceneDeviceInfo> deviceList) {
        if (deviceList == null) {
            return false;
        }
        for (SceneDeviceInfo device : deviceList) {
            DeviceCAInfo deviceCAInfo = SceneService.getCommonService().getCaInfo(device.getPrdId(), device.getDevId());
            if (deviceCAInfo == null) {
                continue;
            }
            if (deviceCAInfo.getConditionUIInfo() == null) {
                continue;
            }
            if (ListUtil.isNotEmpty(deviceCAInfo.getConditionUIInfo())) {
                return true;
            }
        }
        return false;
    }
}
