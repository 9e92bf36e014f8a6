/*
 * Response PDU adding the student's family id, read from the JSON key studentFamilyId, to the base
 * result fields; the id stays null when that key is absent.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BindStudentResponsePdu extends BaseResponsePdu {
    @Expose
    @SerializedName("studentFamilyId")
    private String studentFamilyId;

    public String getStudentFamilyId() {
        return studentFamilyId;
    }

    public void setStudentFamilyId(String studentFamilyId) {
        this.studentFamilyId = studentFamilyId;
    }
}
