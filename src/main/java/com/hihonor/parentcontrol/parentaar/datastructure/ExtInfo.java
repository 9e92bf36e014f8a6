package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.SerializedName;

/**
 * Extra info that a sub account of an IM group carries as a JSON string: the family it belongs to.
 */
public class ExtInfo {
    @SerializedName("familyId")
    private String familyId;

    public String getFamilyId() {
        return familyId;
    }
}
