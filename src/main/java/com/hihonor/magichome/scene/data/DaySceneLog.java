package com.hihonor.magichome.scene.data;

import androidx.annotation.Keep;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import com.hihonor.magichome.scene.BR;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Day scene log.
 */
@Keep
public class DaySceneLog implements Observable {
    /**
     * Starts as an empty list. The getter returns this list object itself, so changes made by
     * callers show up here.
     */
    private List<DaySceneLogItem> actionExecLogList = new ArrayList<>();

    private int sceneExecResult;

    private String sceneId;
    private String sceneName;
    private String sceneTriggerTime;
    private String sceneTriggerType;
    private String subBusinessCode;

    private int sceneIsExist;

    /**
     * Logs start expanded. This is the only property that notifies bound views.
     */
    private boolean hasExpand = true;

    /**
     * Transient keeps the registry out of serialization. An instance created without field
     * initializers has null here, so notifyChange and addOnPropertyChangedCallback recreate it
     * when needed.
     */
    private transient PropertyChangeRegistry propertyChangeRegistry = new PropertyChangeRegistry();

    /**
     * All registry access is synchronized on this object, so adding, removing and notifying
     * callbacks cannot interleave.
     */
    private synchronized void notifyChange(int propertyId) {
        if (propertyChangeRegistry == null) {
            propertyChangeRegistry = new PropertyChangeRegistry();
        }
        propertyChangeRegistry.notifyChange(this, propertyId);
    }

    @Override
    public synchronized void addOnPropertyChangedCallback(
            OnPropertyChangedCallback callback) {
        if (propertyChangeRegistry == null) {
            propertyChangeRegistry = new PropertyChangeRegistry();
        }
        propertyChangeRegistry.add(callback);
    }

    /**
     * Gets action exec log list.
     *
     * @return the action exec log list
     */
    public List<DaySceneLogItem> getActionExecLogList() {
        return actionExecLogList;
    }

    /**
     * Gets scene exec result.
     *
     * @return the scene exec result
     */
    public int getSceneExecResult() {
        return sceneExecResult;
    }

    /**
     * Gets scene id.
     *
     * @return the scene id
     */
    public String getSceneId() {
        return sceneId;
    }

    /**
     * Gets scene is exist.
     *
     * @return the scene is exist
     */
    public int getSceneIsExist() {
        return sceneIsExist;
    }

    /**
     * Gets scene name.
     *
     * @return the scene name
     */
    public String getSceneName() {
        return sceneName;
    }

    /**
     * Gets scene trigger time.
     *
     * @return the scene trigger time
     */
    public String getSceneTriggerTime() {
        return sceneTriggerTime;
    }

    /**
     * Gets scene trigger type.
     *
     * @return the scene trigger type
     */
    public String getSceneTriggerType() {
        return sceneTriggerType;
    }

    /**
     * Gets sub business code.
     *
     * @return the sub business code
     */
    public String getSubBusinessCode() {
        return subBusinessCode;
    }


    /**
     * Is has expand boolean.
     *
     * @return the boolean
     */
    @Bindable
    public boolean isHasExpand() {
        return hasExpand;
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(
            OnPropertyChangedCallback callback) {
        // Removing a callback before any was added leaves the registry null instead of creating
        // one.
        if (propertyChangeRegistry != null) {
            propertyChangeRegistry.remove(callback);
        }
    }

    /**
     * Sets has expand.
     *
     * @param hasExpand the has expand
     */
    public void setHasExpand(boolean hasExpand) {
        // Notifies on every call, even when the value does not change.
        this.hasExpand = hasExpand;
        notifyChange(BR.hasExpand);
    }

}
