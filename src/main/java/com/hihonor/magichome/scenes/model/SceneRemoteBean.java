/*
 * Models one scene, with its name, identifiers, flags and lists of Action and Condition entries,
 * and moves it across process boundaries as a Parcelable. writeToParcel emits the name, the action
 * list, the condition list, then sceneId, subSceneId, shortcut, status, subBusinessType,
 * subBusinessCode and isAuto. The Parcel constructor and readFromParcel read that same sequence,
 * so a new field must go in at the same position in all three. Each list is a count plus, per
 * element, its class name and the parcelled element. The nested Action and Condition classes
 * parcel only part of their fields.
 */
package com.hihonor.magichome.scenes.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.magichome.scenes.SceneType;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SceneRemoteBean implements Parcelable {

    /**
     * 定时执行
     */
    public static final String CONDITION_TYPE_DELAY_TIMER = "daily_timer";

    /**
     * 无人触发
     */
    public static final String CONDITION_TYPE_NO_DETECTED = "no_detected";

    /**
     * These constants are plain string keys; nothing in this class compares against them.
     */
    public static final String TYPE_GPS = "gps";

    public final static String CONDITION_TYPE_DEVICE_DATA = "device_data";

    public final static String CONDITION_TYPE_IOT_AI_LOCATION = "AILocation";

    public final static String CONDITION_TYPE_IOT_AI_TIME = "AITime";

    /**
     * sceneName is the first value in the parcel layout and the only field the public constructor
     * sets.
     */
    private String sceneName;
    /**
     * actions and conditions stay null until they are set or until a parcel with a positive count
     * is read. The getters return the held list itself, not a copy.
     */
    private List<Action> actions;
    private List<Condition> conditions;
    private String sceneId;
    /**
     * shortcut and status are boxed and may be null in memory, but they are parcelled as int with
     * null written as 0. A null value therefore comes back as 0 after a round trip.
     */
    private Integer shortcut;
    private Integer status;
    private String subSceneId;
    /**
     * type is not written to the parcel, so an instance rebuilt from a Parcel has a null type
     * until setType is called.
     */
    private SceneType type;
    private String subBusinessType;
    private String subBusinessCode;
    private int isAuto;
    /**
     * This is the only constructor for hand-built scenes; every other field starts null or 0,
     * including both lists.
     */
    public SceneRemoteBean(String sceneName) {
        super();
        this.sceneName = sceneName;
    }


    /**
     * Reads the layout produced by writeToParcel. A positive count creates a fresh list; a count
     * of 0 leaves the list null. For each element, the class name written ahead of it picks the
     * class loader for readParcelable. Any exception drops that element silently, so the list can
     * be shorter than its count.
     */
    public SceneRemoteBean(Parcel source) {
        sceneName = source.readString();
        int actionSize = source.readInt();
        if (actionSize > 0) {
            this.actions = new ArrayList<>();
            for (int i = 0; i < actionSize; i++) {
                String className = source.readString();
                try {
                    Action action = source.readParcelable(Class.forName(className).getClassLoader());
                    actions.add(action);
                } catch (Exception e) {

                }

            }
        }
        int conditionSize = source.readInt();
        if (conditionSize > 0) {
            this.conditions = new ArrayList<>();
            for (int i = 0; i < conditionSize; i++) {
                String className = source.readString();
                try {
                    Condition condition = source.readParcelable(Class.forName(className).getClassLoader());
                    conditions.add(condition);
                } catch (Exception e) {

                }

            }
        }
        sceneId = source.readString();
        subSceneId = source.readString();
        // The int read here is boxed into the Integer field, so shortcut and status are never null
        // after unparceling.
        shortcut = source.readInt();
        status = source.readInt();
        subBusinessType = source.readString();
        subBusinessCode = source.readString();
        isAuto = source.readInt();

    }


    public static final Creator<SceneRemoteBean> CREATOR = new Creator<SceneRemoteBean>() {
        @Override
        public SceneRemoteBean createFromParcel(Parcel source) {
            // readParcelable finds CREATOR through the supplied class loader; CREATOR delegates to
            // the Parcel constructor, not to readFromParcel.
            return new SceneRemoteBean(source);
        }

        @Override
        public SceneRemoteBean[] newArray(int size) {
            return new SceneRemoteBean[size];
        }
    };

    /**
     * Differs from the constructor: entries are appended to any lists already present instead of
     * replacing them, and a count of 0 keeps the current list. For example, an instance holding
     * one action that reads a parcel listing two actions ends up with three.
     */
    public void readFromParcel(Parcel source) {
        sceneName = source.readString();
        int actionSize = source.readInt();
        if (actionSize > 0) {
            if (actions == null) {
                actions = new ArrayList<>();
            }
            for (int i = 0; i < actionSize; i++) {
                String className = source.readString();
                try {
                    Action action = source.readParcelable(Class.forName(className).getClassLoader());
                    actions.add(action);
                } catch (Exception e) {

                }

            }
        }
        int conditionSize = source.readInt();
        if (conditionSize > 0) {
            if (conditions == null) {
                conditions = new ArrayList<>();
            }
            for (int i = 0; i < conditionSize; i++) {
                String className = source.readString();
                try {
                    Condition condition = source.readParcelable(Class.forName(className).getClassLoader());
                    conditions.add(condition);
                } catch (Exception e) {

                }

            }
        }
        sceneId = source.readString();
        subSceneId = source.readString();
        shortcut = source.readInt();
        status = source.readInt();
        subBusinessType = source.readString();
        subBusinessCode = source.readString();
        isAuto = source.readInt();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(sceneName);
        // Null or empty lists write only a 0 count. Elements must be non-null, since each
        // element's class name is written before it. For example, one action and no conditions
        // write 1, the Action class name, the action, then 0.
        if (actions != null && !actions.isEmpty()) {
            dest.writeInt(actions.size());
            for (Action action : actions) {
                dest.writeString(action.getClass().getName());
                dest.writeParcelable(action, 0);
            }
        } else {
            dest.writeInt(0);
        }
        if (conditions != null && !conditions.isEmpty()) {
            dest.writeInt(conditions.size());
            for (Condition condition : conditions) {
                dest.writeString(condition.getClass().getName());
                dest.writeParcelable(condition, 0);
            }
        } else {
            dest.writeInt(0);
        }
        dest.writeString(sceneId);
        dest.writeString(subSceneId);
        // Nulls become 0 here because Parcel.writeInt takes a primitive; without the check,
        // unboxing a null would throw.
        dest.writeInt(shortcut == null ? 0 : shortcut);
        dest.writeInt(status == null ? 0 : status);
        dest.writeString(subBusinessType);
        dest.writeString(subBusinessCode);
        dest.writeInt(isAuto);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the actions
     */
    public List<Action> getActions() {
        return actions;
    }

    /**
     * @return the sceneId
     */
    public String getSceneId() {
        return sceneId;
    }

    /**
     * @param sceneId the sceneId to set
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * @param actions the actions to set
     */
    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    /**
     * @return the conditions
     */
    public List<Condition> getConditions() {
        return conditions;
    }

    /**
     * @param conditions the conditions to set
     */
    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    /**
     * @return the sceneName
     */
    public String getSceneName() {
        return sceneName;
    }

    /**
     * @param sceneName the sceneName to set
     */
    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    /**
     * @return the shortcut
     */
    public Integer getShortcut() {
        return shortcut;
    }

    /**
     * @param shortcut the shortcut to set
     */
    public void setShortcut(Integer shortcut) {
        this.shortcut = shortcut;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @return the subSceneId
     */
    public String getSubSceneId() {
        return subSceneId;
    }

    /**
     * @param subSceneId the subSceneId to set
     */
    public void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
    }

    /**
     * @return the status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @return the type
     */
    public SceneType getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(SceneType type) {
        this.type = type;
    }

    public String getSubBusinessType() {
        return subBusinessType;
    }

    public void setSubBusinessType(String subBusinessType) {
        this.subBusinessType = subBusinessType;
    }

    public String getSubBusinessCode() {
        return subBusinessCode;
    }

    public void setSubBusinessCode(String subBusinessCode) {
        this.subBusinessCode = subBusinessCode;

    }

    /**
     * True only when subBusinessType equals the exact literal boutiqueScene; null or any other
     * casing gives false.
     */
    public boolean isBoutiqueScene() {
        return "boutiqueScene".equals(subBusinessType);
    }

    @Keep
    public static class Action implements Parcelable {
        private String actionId;
        private String devId;
        private String eventId;
        private int actionType;
        private String prdId;
        private String param;

        public Action() {
            super();
        }

        /**
         * Must read in the same order that writeToParcel writes; swapping actionType with a string
         * read would misalign every following value.
         */
        public Action(Parcel source) {
            actionId = source.readString();
            actionType = source.readInt();
            devId = source.readString();
            prdId = source.readString();

        }

        /**
         * The loops in SceneRemoteBean reach this through readParcelable; it builds a fresh Action
         * from the parcel.
         */
        public static final Creator<Action> CREATOR = new Creator<Action>() {
            @Override
            public Action createFromParcel(Parcel source) {
                return new Action(source);
            }

            @Override
            public Action[] newArray(int size) {
                return new Action[size];
            }
        };

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeString(actionId);
            dest.writeInt(actionType);
            dest.writeString(devId);
            dest.writeString(prdId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * @return the actionId
         */
        public String getActionId() {
            return actionId;
        }

        /**
         * @param actionId the actionId to set
         */
        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        /**
         * @return the devId
         */
        public String getDevId() {
            return devId;
        }

        /**
         * @param devId the devId to set
         */
        public void setDevId(String devId) {
            this.devId = devId;
        }

        /**
         * @return the actionType
         */
        public int getActionType() {
            return actionType;
        }

        /**
         * @param actionType the actionType to set
         */
        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        /**
         * @return the prdId
         */
        public String getPrdId() {
            return prdId;
        }

        /**
         * @param prdId the prdId to set
         */
        public void setPrdId(String prdId) {
            this.prdId = prdId;
        }

        /**
         * @return the eventId
         */
        public String getEventId() {
            return eventId;
        }

        /**
         * @param eventId the eventId to set
         */
        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        /**
         * @return the param
         */
        public String getParam() {
            return param;
        }

        /**
         * @param param the param to set
         */
        public void setParam(String param) {
            this.param = param;
        }
    }


    @Keep
    public static class Condition implements Parcelable {

        private String eventId;
        private String type;
        private String prdId;
        private String param;
        private String subType;

        public Condition() {
            super();
        }

        /**
         * Reads the three parcelled strings in write order.
         */
        public Condition(Parcel source) {
            type = source.readString();
            prdId = source.readString();
            subType = source.readString();

        }

        /**
         * Reached through readParcelable in SceneRemoteBean's condition loops; it builds a fresh
         * Condition.
         */
        public static final Creator<Condition> CREATOR = new Creator<Condition>() {
            @Override
            public Condition createFromParcel(Parcel source) {
                return new Condition(source);
            }

            @Override
            public Condition[] newArray(int size) {
                return new Condition[size];
            }
        };

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(prdId);
            dest.writeString(subType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * @return the prdId
         */
        public String getPrdId() {
            return prdId;
        }

        /**
         * @param prdId the prdId to set
         */
        public void setPrdId(String prdId) {
            this.prdId = prdId;
        }

        /**
         * @return the type
         */
        public String getType() {
            return type;
        }

        /**
         * @param type the type to set
         */
        public void setType(String type) {
            this.type = type;
        }

        /**
         * @return the subType
         */
        public String getSubType() {
            return subType;
        }

        /**
         * @param subType the subType to set
         */
        public void setSubType(String subType) {
            this.subType = subType;
        }

        /**
         * @return the eventId
         */
        public String getEventId() {
            return eventId;
        }

        /**
         * @param eventId the eventId to set
         */
        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        /**
         * @return the param
         */
        public String getParam() {
            return param;
        }

        /**
         * @param param the param to set
         */
        public void setParam(String param) {
            this.param = param;
        }
    }

    /**
     * isAuto is parcelled as the last int of the scene.
     */
    public int getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

}
