package com.hihonor.parentcontrol.parentaar.migration.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bind relation of the migrate reply: the family the child's binding belongs to.
 */
public class BindRelationObj {
    @Expose
    @SerializedName("familyId")
    private String mFamilyId;

    public String getFamilyId() {
        return mFamilyId;
    }
}
