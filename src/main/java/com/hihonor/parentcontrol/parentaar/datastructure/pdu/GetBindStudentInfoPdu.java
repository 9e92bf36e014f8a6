/*
 * Request body for fetching bound student information. It adds a relation flag and a family id,
 * under the JSON keys "relationFlag" and "familyId", to the base request fields.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBindStudentInfoPdu extends BaseRequestPdu {
    /**
     * relationFlag
     */
    @Expose
    @SerializedName("relationFlag")
    private String mRelationFlag;

    @Expose
    @SerializedName("familyId")
    private String familyId;

    public String getFamilyId() {
        return familyId;
    }

    public String getRelationFlag() {
        return mRelationFlag;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setRelationFlag(String relationFlag) {
        mRelationFlag = relationFlag;
    }

    @Override
    public String toString() {
        // Prints both values unmasked and leaves out every base class field, because
        // super.toString() is not called.
        return "relationFlag: " + mRelationFlag + ",familyId: " + familyId;
    }
}
