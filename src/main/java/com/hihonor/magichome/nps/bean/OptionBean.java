/*
 * One answer option of a survey question. fastjson parses it from the keys name, remark and
 * nextId. A checked flag sits beside these without a @JSONField name. The class is Serializable
 * with a fixed serialVersionUID, so compatible field changes do not by themselves break reading
 * older serialized forms.
 */
package com.hihonor.magichome.nps.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class OptionBean implements Serializable {
    private static final long serialVersionUID = -1800618784122779973L;

    private String name;
    private String remark;
    private String mNextId;
    /**
     * Starts false for each new instance and changes only through setIsChecked.
     */
    private boolean mIsChecked = false;

    public boolean getIsChecked() {
        return mIsChecked;
    }

    @JSONField(name = "name")
    public String getName() {
        return name;
    }

    public String getNextId() {
        return mNextId;
    }

    @JSONField(name = "remark")
    public String getRemark() {
        return remark;
    }

    public void setIsChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Maps the JSON key nextId, whereas QuestionBean uses qNextId for its own next id.
     */
    @JSONField(name = "nextId")
    public void setNextId(String nextId) {
        mNextId = nextId;
    }

    @JSONField(name = "remark")
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
