/*
 * Holds one scene as a data-binding model: identifiers, name, business-type flags, and the lists
 * of Action and Condition value objects it carries. Setters for sceneId, sceneName, shortcut and
 * subSceneId raise property-change events so bound views re-read the getters, while the other
 * setters only assign. SceneBeanConverter lets Room store a whole List<SceneBean> as one JSON
 * string and rebuild it with Gson. copyForLAdapter returns a copy whose action and condition lists
 * can be edited without changing this bean's lists.
 */
package com.hihonor.magichome.scene.sceneList;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.hihonor.magichome.scene.BR;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * SceneBean
 */
@Keep
public class SceneBean extends BaseObservable implements Cloneable {
    /**
     * CONDITION_TYPE_NO_DETECTED
     */
    public static final String CONDITION_TYPE_NO_DETECTED = "no_detected";

    /**
     * CONDITION_TYPE_DEVICE_DATA
     */
    public static final String CONDITION_TYPE_DEVICE_DATA = "device_data";

    /**
     * CONDITION_TYPE_IOT_AI_TIME
     */
    public static final String CONDITION_TYPE_IOT_AI_TIME = "AITime";

    /**
     * CONDITION_TYPE_IOT_AI_LOCATION
     */
    public static final String CONDITION_TYPE_IOT_AI_LOCATION = "AILocation";

    /**
     * CONDITION_TYPE_DELAY_TIMER
     */
    public static final String CONDITION_TYPE_DELAY_TIMER = "daily_timer";

    /**
     * CONDITION_TYPE_APP_SERVICE
     */
    public static final String CONDITION_TYPE_APP_SERVICE = "app_service";
    public static final String TYPE_GPS = "gps";
    /**
     * Values for Action.actionType. The field is a plain int, so nothing checks that a stored
     * value is one of these constants.
     */
    public static final int ACTION_TYPE_EXECUTE_SCENE = 1;//执行场景
    public static final int ACTION_TYPE_SWITCH = 2;
    public static final int ACTION_TYPE_SEND_MSG = 3;//消息通知
    public static final int ACTION_TYPE_FACILITY = 4;//设备控制
    public static final int ACTION_TYPE_PHONE = 5;//打电话
    public static final int ACTION_TYPE_PLAY_RECORDING = 6;//播放录音
    public static final int ACTION_TYPE_APP_SERVICE = 7;// 应用服务
    public static final int ACTION_TYPE_TERMINAL_DEVICE = 8;//终端设备
    /**
     * 场景ID
     */
    private String sceneId;
    /**
     * 子场景ID
     */
    private String subSceneId;
    /**
     * 场景名称
     */
    private String sceneName;
    /**
     * 执行动作列表
     */
    private List<Action> actions = new ArrayList<>();
    /**
     * 条件列表
     */
    private List<Condition> conditions = new ArrayList<>();
    /**
     * 子业务类型（如：boutiqueScene）
     */
    private String subBusinessType;

    /**
     * 子业务码
     */
    private String subBusinessCode;

    private String executorId;

    private int isAuto;

    /**
     * 是否支持批量设置
     */
    private boolean supportBatchSet;

    /**
     * Boxed, so null means unset. setShortcut publishes BR.shortcut, so bound views pick up each
     * change.
     */
    private Integer shortcut;

    private Integer status;


    /**
     * Gson uses this no-arg constructor when deserializing, so actions and conditions start as
     * empty lists unless the JSON sets them.
     */
    public SceneBean() {
    }

    /**
     * 构造器
     *
     * @param sceneName name
     */
    public SceneBean(String sceneName) {
        this.sceneName = sceneName;
    }

    /**
     * copyForLAdapter
     *
     * @return SceneBean
     */
    public SceneBean copyForLAdapter() {
        SceneBean clone = null;
        try {
            // Object.clone copies every field by reference, so the two lists are replaced with
            // fresh ArrayLists below. Example: removing an entry from clone.getActions() leaves
            // this.actions unchanged, but calling setDevId on an Action changes it in both beans,
            // because the elements themselves are shared.
            clone = (SceneBean) super.clone();
            clone.conditions = new ArrayList<Condition>();
            clone.conditions.addAll(this.conditions);
            clone.actions = new ArrayList<Action>();
            clone.actions.addAll(this.actions);
            clone.status = this.status;
        } catch (CloneNotSupportedException e) {
            // SceneBean implements Cloneable, so this branch is not reached in practice. The
            // checked exception is rethrown unchecked so callers need not catch it.
            throw new RuntimeException(e);
        }
        return clone;
    }

    @Bindable
    public List<Action> getActions() {
        return actions;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public String getExecutorId() {
        return executorId;
    }

    public int getIsAuto() {
        return isAuto;
    }

    @Bindable
    public String getSceneId() {
        return sceneId;
    }

    @Bindable
    public String getSceneName() {
        return sceneName;
    }

    @Bindable
    public Integer getShortcut() {
        return shortcut;
    }

    @Bindable
    public Integer getStatus() {
        return status;
    }

    public String getSubBusinessCode() {
        return subBusinessCode;
    }

    public String getSubBusinessType() {
        return subBusinessType;
    }

    @Bindable
    public String getSubSceneId() {
        return subSceneId;
    }

    public boolean isBoutiqueScene() {
        // Calling equals on the literal returns false instead of throwing when subBusinessType is
        // null.
        return "boutiqueScene".equals(this.subBusinessType);
    }

    public boolean isSupportBatchSet() {
        return supportBatchSet;
    }

    public boolean isTemplateScene() {
        // This reads the same field as isBoutiqueScene, so at most one of the two can be true.
        return "customTemplateScene".equals(this.subBusinessType);
    }


    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    /**
     * setSceneId
     *
     * @param sceneId sceneId
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
        // BR.sceneId is the generated binding id for getSceneId. The field is assigned first so
        // that observers re-reading the getter see the new value.
        this.notifyPropertyChanged(BR.sceneId);
    }

    /**
     * setSceneName
     *
     * @param sceneName sceneName
     */
    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
        this.notifyPropertyChanged(BR.sceneName);
    }

    /**
     * 设置快捷方式状态
     *
     * @param shortcut 快捷设置
     */
    public void setShortcut(Integer shortcut) {
        this.shortcut = shortcut;
        this.notifyPropertyChanged(BR.shortcut);
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSubBusinessCode(String subBusinessCode) {
        this.subBusinessCode = subBusinessCode;
    }

    public void setSubBusinessType(String subBusinessType) {
        this.subBusinessType = subBusinessType;
    }

    /**
     * setSubSceneId
     *
     * @param subSceneId subSceneId
     */
    public void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
        this.notifyPropertyChanged(BR.subSceneId);
    }

    public void setSupportBatchSet(boolean supportBatchSet) {
        this.supportBatchSet = supportBatchSet;
    }

    @Override
    public String toString() {
        // Only the id and the two lists are printed. Each Action prints through its own toString,
        // which masks device identifiers.
        return "SceneBean{" + "sceneId='" + sceneId + '\'' + ", actions=" + actions + ", conditions="
                + conditions + '}';
    }

    /**
     * Action
     */
    @Keep
    public static class Action {
        /**
         * 执行动作ID
         */
        private String actionId;
        /**
         * 执行动作的类型
         */
        private int actionType;
        /**
         * 设备id
         */
        private String devId;
        /**
         * 需执行业务的辨识码
         */
        private String clientIdentity;
        /**
         * 设备productId
         */
        private String prdId;

        public String getActionId() {
            return actionId;
        }

        public int getActionType() {
            return actionType;
        }

        public String getClientIdentity() {
            return clientIdentity;
        }

        /**
         * getDevId
         *
         * @return String
         */
        public String getDevId() {
            return devId;
        }

        public String getPrdId() {
            return prdId;
        }

        /**
         * setActionId
         *
         * @param actionId actionId
         */
        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        /**
         * setActionType
         *
         * @param actionType actionType
         */
        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        /**
         * setClientIdentity
         *
         * @param clientIdentity clientIdentity
         */
        public void setClientIdentity(String clientIdentity) {
            this.clientIdentity = clientIdentity;
        }

        /**
         * 设置设备id
         *
         * @param devId 设备id
         */
        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setPrdId(String prdId) {
            this.prdId = prdId;
        }

        @Override
        public String toString() {
            // devId and clientIdentity pass through SecurityUtil masking, so text built from an
            // Action, including SceneBean.toString, does not carry them in full.
            return "Action{" + "actionId='" + actionId + '\'' + ", actionType=" + actionType + ", devId='"
                    + SecurityUtil.maskLeadingSixtyPercent(devId) + '\'' + ", androidId:"
                    + SecurityUtil.maskLeadingSixtyPercent(clientIdentity) + '}';
        }
    }

    /**
     * Condition
     */
    @Keep
    public static class Condition {
        /**
         * 条件类型
         */
        private String type;
        /**
         * 条件子类型
         */
        private String subType;
        /**
         * 产品ID
         */
        private String prdId;

        public String getPrdId() {
            return prdId;
        }

        public String getSubType() {
            return subType;
        }

        public String getType() {
            return type;
        }

        public void setPrdId(String prdId) {
            this.prdId = prdId;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * SceneBeanConverter
     */
    public static class SceneBeanConverter {
        /**
         * objectToString
         *
         * @param sceneBeans sceneBeans
         * @return String
         */
        @TypeConverter
        public String objectToString(List<SceneBean> sceneBeans) {
            // Gson serializes by reflection on field names, which @Keep protects from renaming by
            // the shrinker. A null list produces the JSON text null.
            return new Gson().toJson(sceneBeans);
        }

        /**
         * stringToObject
         *
         * @param data data
         * @return List
         */
        @TypeConverter
        public List<SceneBean> stringToObject(String data) {
            // The anonymous subclass keeps List<SceneBean> in its superclass signature, which is
            // how a type token can report the full generic type to Gson despite erasure.
            Type dataType = new GsonUtil.MyTypeToken<List<SceneBean>>() {
            }.getType();
            Gson gson = new Gson();
            // A null data string yields null. Otherwise Gson builds new SceneBean instances that
            // are not shared with any earlier list.
            return gson.fromJson(data, dataType);
        }
    }
}
