/*
 * Request PDU that adds a target IM id, a student id, a student virtual device id, a family id and
 * an isCreate flag to the base request fields. Both string methods pass the student id through
 * maskExceptLast4 and print the virtual device id as is. toString also shows the family id and
 * drops the base text.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

public class BindStudentPdu extends BaseRequestPdu {
    @Expose
    @SerializedName("dstImId")
    private String mDstImId;

    @Expose
    @SerializedName("studentId")
    private String mStudentId;

    @Expose
    @SerializedName("studentVirtualDevId")
    private String mStudentVirtualDevId;

    @Expose
    @SerializedName("familyId")
    private String mFamilyId;

    /**
     * Primitive boolean, so it is false unless setCreate is called; its accessors are isCreate and
     * setCreate.
     */
    @Expose
    @SerializedName("isCreate")
    private boolean isCreate;

    public String getDstImId() {
        return mDstImId;
    }

    public String getFamilyId() {
        return mFamilyId;
    }

    public String getStudentId() {
        return mStudentId;
    }

    public String getStudentVirtualDevId() {
        return mStudentVirtualDevId;
    }

    public boolean isCreate() {
        return isCreate;
    }

    public void setCreate(boolean create) {
        isCreate = create;
    }

    public void setDstImId(String im) {
        mDstImId = im;
    }

    public void setFamilyId(String familyId) {
        mFamilyId = familyId;
    }

    public void setStudentId(String studentId) {
        mStudentId = studentId;
    }

    public void setStudentVirtualDevId(String studentVirtualDevId) {
        this.mStudentVirtualDevId = studentVirtualDevId;
    }

    /**
     * Appends to the inherited toDataMaskString; dstImId and familyId are not included.
     */
    @Override
    public String toDataMaskString() {
        return super.toDataMaskString()
                + ",studentId:"
                + StringUtils2.maskExceptLast4(mStudentId)
                + ",virtualDevId:"
                + mStudentVirtualDevId;
    }

    /**
     * Builds its own text instead of calling super.toString, so appId does not appear.
     */
    @Override
    public String toString() {
        return "studentId: "
                + StringUtils2.maskExceptLast4(mStudentId)
                + ",studentVirtualDevId:"
                + mStudentVirtualDevId
                + ",famliyId: "
                + mFamilyId;
    }
}
