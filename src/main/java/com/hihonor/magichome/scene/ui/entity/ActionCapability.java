/*
 * Abstract base for every scene action, read from JSON by Jackson, which uses the "capabilityType"
 * property to pick one of the five listed subclasses. Subclasses supply the request object through
 * convertDto and a display name through getAutoName, and they share the capabilityType and status
 * fields kept here. getSceneNamebyHomeId gives subclasses a way to turn a scene id into a scene
 * name using the scene lists the application holds for a home.
 */
package com.hihonor.magichome.scene.ui.entity;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.bean.SceneBean;
import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractActionReq;
import com.hihonor.magichome.scene.ui.device.DeviceActionCapability;
import com.hihonor.magichome.scene.ui.entity.scenecontroller.ExecuteSceneActionCapability;
import com.hihonor.magichome.scene.ui.entity.scenecontroller.SwitchSceneActionCapability;
import com.hihonor.magichome.scene.ui.mapper.NotificationCapability;
import com.hihonor.magichome.scene.ui.system.SystemActionCapability;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能 action 实体
 */
@Keep
@JsonSubTypes({
        // Each name here must equal the capabilityType value in the JSON, because Jackson reads
        // that property to choose the concrete subclass; a value not listed cannot be mapped to
        // any subclass.
        @JsonSubTypes.Type(name = "phone", value = SystemActionCapability.class),
        @JsonSubTypes.Type(name = "push", value = NotificationCapability.class),
        @JsonSubTypes.Type(name = "next_scene", value = ExecuteSceneActionCapability.class),
        @JsonSubTypes.Type(name = "switch_scene", value = SwitchSceneActionCapability.class),
        @JsonSubTypes.Type(name = "device", value = DeviceActionCapability.class)
})
@JsonTypeInfo(property = "capabilityType", use = JsonTypeInfo.Id.NAME)
public abstract class ActionCapability implements ISceneCapability {

    public static final String TAG = "ActionCapability";
    /**
     * 场景 capability 类型
     */
    public String capabilityType;

    // Starts as Normal, so an object built without a status value counts as supported.
    public SceneConstant.EcaSupportStatus status = SceneConstant.EcaSupportStatus.Normal;

    /**
     * 获取 capability 类型
     *
     * @return 类型
     */
    public String getCapabilityType() {
        return capabilityType;
    }

    /**
     * 场景动作转换 dto
     *
     * @return AbstractActionReq
     */
    public abstract AbstractActionReq convertDto();

    /**
     * getSceneNamebyHomeId with scene list
     *
     * @return 场景名称
     */
    public String getSceneNamebyHomeId(String homeId, String sceneId) {
        // The lookup can return null for a home with no loaded list; both lists then stay empty,
        // the merged list is empty and the method returns null.
        MySceneListInfo mySceneList = HonorApplication.getInstance().getMySceneListInfo(homeId);
        List<SceneBean> autoList = new ArrayList<>();
        List<SceneBean> manualList = new ArrayList<>();
        if (mySceneList != null) {
            autoList = mySceneList.getAutoList();
            manualList = mySceneList.getManualList();
            LogUtil.info(TAG, " autoList size=" + autoList.size());
            LogUtil.info(TAG, " manualList size=" + manualList.size());
        }

        // Auto scenes go in before manual ones.
        List<SceneBean> totalList = new ArrayList<>();
        totalList.addAll(autoList);
        totalList.addAll(manualList);
        LogUtil.info(TAG, " totalList size=" + totalList.size());
        String sceneStr = null;
        if (totalList.size() > 0) {
            // The loop does not stop at the first hit, so if one id appears in both lists the last
            // match, the manual entry, supplies the name.
            for (SceneBean sceneBean : totalList) {
                // Example: sceneId "s2" against entries "s1" and "s2" sets sceneStr to the second
                // entry's name; a null sceneId matches nothing.
                if (sceneBean.getSceneId().equals(sceneId)) {
                    sceneStr = sceneBean.getSceneName();
                }
            }
        }
        // Null when no scene has the given id.
        return sceneStr;
    }

    /**
     * 动作自动化名
     *
     * @return 动作自动化名
     */
    public abstract String getAutoName();

    /**
     * 获取状态枚举
     *
     * @return 状态
     */
    public SceneConstant.EcaSupportStatus getStatus() {
        return status;
    }

    /**
     * 设置类型
     *
     * @param capabilityType 类型
     */
    public void setCapabilityType(String capabilityType) {
        this.capabilityType = capabilityType;
    }

    /**
     * 设置状态
     *
     * @param status 状态变量
     */
    public void setStatus(SceneConstant.EcaSupportStatus status) {
        this.status = status;
    }
}
