/*
 * Carries one action's id, description, input data list and index, bound to the JSON keys "id",
 * "description", "inDataList" and "index". For the id and the input list the Java names differ
 * from the JSON keys, so Java code uses actionId and indata while JSON uses the annotated keys.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 动作属性
 */
@Keep
public class ActionProperty {
    private static final String TAG = "ActionProperty";

    @JSONField(name = "id")
    private String actionId;

    @JSONField(name = "description")
    private String description;

    /**
     * The setter stores the list it is given and the getter returns that same reference, so a
     * caller who changes the list also changes this object.
     */
    @JSONField(name = "inDataList")
    private List<Integer> indata;

    @JSONField(name = "index")
    private int index;

    @JSONField(name = "id")
    public String getActionId() {
        return actionId;
    }

    @JSONField(name = "description")
    public String getDescription() {
        return description;
    }

    @JSONField(name = "inDataList")
    public List<Integer> getIndata() {
        return indata;
    }

    @JSONField(name = "index")
    public int getIndex() {
        return index;
    }

    @JSONField(name = "id")
    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    @JSONField(name = "description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JSONField(name = "inDataList")
    public void setIndata(List<Integer> indata) {
        this.indata = indata;
    }

    @JSONField(name = "index")
    public void setIndex(int index) {
        this.index = index;
    }
}
