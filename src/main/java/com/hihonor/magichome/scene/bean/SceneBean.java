/*
 * Data-binding model of a scene: its ids, its name, boxed shortcut and status values, a list of
 * Action steps and a list of condition strings. Getters marked @Bindable expose values to layouts.
 * The id and name setters store the value first and then call notifyPropertyChanged with a fixed
 * field id. The list setters send no notification. Nested Action holds one step, and its toString
 * masks the device id.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.hihonor.magichome.utils.SecurityUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SceneBean extends BaseObservable {
    /**
     * Integer codes for Action.actionType. Nothing in this class checks that an action's type is
     * one of them.
     */
    public static final int ACTION_TYPE_EXECUTE_SCENE = 1;
    public static final int ACTION_TYPE_FACILITY = 4;
    public static final int ACTION_TYPE_PHONE = 5;
    public static final int ACTION_TYPE_SEND_MSG = 3;
    public static final int ACTION_TYPE_SWITCH = 2;
    /**
     * Condition-type string constants. This class itself never reads them.
     */
    public static final String CONDITION_TYPE_DELAY_TIMER = "daily_timer";
    public static final String CONDITION_TYPE_DEVICE_DATA = "device_data";
    public static final String CONDITION_TYPE_NO_DETECTED = "no_detected";
    public static final String TYPE_GPS = "gps";
    /**
     * Both lists start empty rather than null, but setActions and setConditions store whatever
     * list they are given, including null.
     */
    public List<Action> actions = new ArrayList<>();
    public List<String> conditions = new ArrayList<>();
    public String sceneId;
    public String sceneName;
    /**
     * These are boxed Integers, so they stay null until set.
     */
    public Integer shortcut;
    public Integer status;
    public String subSceneId;

    @Keep
    public static class Action {
        public String actionId;
        public int actionType;
        public String devId;

        public String getActionId() {
            return this.actionId;
        }

        public int getActionType() {
            return this.actionType;
        }

        public String getDevId() {
            return this.devId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        @Override
        public String toString() {
            // devId goes through SecurityUtil.maskAutoRange before printing. actionId and actionType are
            // printed as they are.
            return "Action{actionId='" + this.actionId + "', actionType=" + this.actionType + ", devId='" + SecurityUtil.maskAutoRange(this.devId) + "'}";
        }
    }

    @NBSInstrumented
    public static class SceneBeanConverter {
    }

    /**
     * Only sceneName is set here. sceneId, subSceneId, shortcut and status remain null.
     */
    public SceneBean(String sceneName) {
        this.sceneName = sceneName;
    }

    @Bindable
    public List<Action> getActions() {
        return this.actions;
    }

    public List<String> getConditions() {
        return this.conditions;
    }

    @Bindable
    public String getSceneId() {
        return this.sceneId;
    }

    @Bindable
    public String getSceneName() {
        return this.sceneName;
    }

    @Bindable
    public Integer getShortcut() {
        return this.shortcut;
    }

    @Bindable
    public Integer getStatus() {
        return this.status;
    }

    @Bindable
    public String getSubSceneId() {
        return this.subSceneId;
    }

    /**
     * Unlike setSceneId, setSceneName and setSubSceneId, replacing either list makes no
     * notifyPropertyChanged call.
     */
    public void setActions(List<Action> list) {
        this.actions = list;
    }

    public void setConditions(List<String> list) {
        this.conditions = list;
    }

    /**
     * The value is assigned before the notification, so a listener that reads getSceneId() already
     * sees the new id.
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
        notifyPropertyChanged(65);
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
        notifyPropertyChanged(67);
    }

    public void setShortcut(Integer shortcut) {
        this.shortcut = shortcut;
        notifyPropertyChanged(shortcut);
    }

    public void setStatus(Integer status) {
        this.status = status;
        notifyPropertyChanged(status);
    }

    public void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
        notifyPropertyChanged(72);
    }

    @Override
    public String toString() {
        // Prints sceneId, actions (through Action.toString, which masks devId) and conditions.
        // sceneName, shortcut, status and subSceneId are left out.
        return "SceneBean{sceneId='" + this.sceneId + "', actions=" + this.actions + ", conditions=" + this.conditions + '}';
    }
}
