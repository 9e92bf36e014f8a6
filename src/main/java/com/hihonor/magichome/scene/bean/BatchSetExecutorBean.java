/*
 * Groups a scene id, a list of actions and a new executor id for one batch request; the action
 * list is stored by reference, so later changes to the caller's list show here.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

import com.hihonor.magichome.scene.infrastructure.entity.simple.Action;

import java.util.List;

@Keep
public class BatchSetExecutorBean extends BaseObservable {
    private List<Action> actionList;

    private String newExecutorId;

    private String sceneId;

    public List<Action> getActionList() {
        return actionList;
    }

    public String getNewExecutorId() {
        return newExecutorId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setActionList(List<Action> actionList) {
        this.actionList = actionList;
    }

    public void setNewExecutorId(String newExecutorId) {
        this.newExecutorId = newExecutorId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
