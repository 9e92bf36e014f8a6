/*
 * Plain mutable bean that carries one action for display. It holds the action's type, id and
 * format string, the scene it belongs to, a separate executed-scene id, name and deleted flag, a
 * message, min and max bounds, a delay, device property info, and order, selection and status
 * ints. Each field has a getter and setter that only read or assign it.
 */
package com.hihonor.magichome.scene.data.action;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;

@Keep
public class ActionUiInfo {
    /**
     * Strings start null and ints start at 0. No setter validates its input.
     */
    public String actionFormat;
    public String actionId;
    public int actionType;
    public int delayTime;
    public DeviceCaPropertyInfo deviceInfo;
    public boolean execDeleted;
    /**
     * The three exec fields are kept apart from sceneId. The getter for execDeleted is
     * isExecDeleted(), not getExecDeleted().
     */
    public String execSceneId;
    public String execSceneName;
    /**
     * setMin and setMax store their values independently, so nothing here keeps min at or below
     * max.
     */
    public int max;
    public String message;
    public int min;
    public int order;
    public String sceneId;
    public int selected;
    public int status;

    public String getActionFormat() {
        return this.actionFormat;
    }

    public String getActionId() {
        return this.actionId;
    }

    public int getActionType() {
        return this.actionType;
    }

    public int getDelayTime() {
        return this.delayTime;
    }

    public DeviceCaPropertyInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public String getExecSceneId() {
        return this.execSceneId;
    }

    public String getExecSceneName() {
        return this.execSceneName;
    }

    public int getMax() {
        return this.max;
    }

    public String getMessage() {
        return this.message;
    }

    public int getMin() {
        return this.min;
    }

    public int getOrder() {
        return this.order;
    }

    public String getSceneId() {
        return this.sceneId;
    }

    public int getSelected() {
        return this.selected;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean isExecDeleted() {
        return this.execDeleted;
    }

    public void setActionFormat(String actionFormat) {
        this.actionFormat = actionFormat;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setDeviceInfo(DeviceCaPropertyInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setExecDeleted(boolean execDeleted) {
        this.execDeleted = execDeleted;
    }

    public void setExecSceneId(String execSceneId) {
        this.execSceneId = execSceneId;
    }

    public void setExecSceneName(String execSceneName) {
        this.execSceneName = execSceneName;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Leaves out actionId, sceneId, delayTime, order, selected and status. deviceInfo is
        // printed through its own toString. The boolean execDeleted is wrapped in quotes, so it
        // prints as execDeleted='false'.
        return "ActionUiInfo{actionType=" + this.actionType + ", actionFormat='" + this.actionFormat + "', execSceneId='" + this.execSceneId + "', execSceneName='" + this.execSceneName + "', execDeleted='" + this.execDeleted + "', message='" + this.message + "', max=" + this.max + ", min=" + this.min + ", deviceInfo=" + this.deviceInfo + '}';
    }
}
