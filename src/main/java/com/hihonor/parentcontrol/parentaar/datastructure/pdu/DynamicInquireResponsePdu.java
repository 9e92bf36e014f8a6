/*
 * Response PDU adding a result description and a list of DynamicPermission entries, read from the
 * JSON key requestList, to the base result fields.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.DynamicPermission;

import java.util.List;

public class DynamicInquireResponsePdu extends BaseResponsePdu {

    /**
     * The JSON key requestList differs from the field and accessor names. Deserialization depends
     * only on the key, so renaming the field or accessors is harmless, but changing the key is
     * not.
     */
    @Expose
    @SerializedName("requestList")
    private List<DynamicPermission> dynamicPermissionList;

    @Expose
    @SerializedName("resultDesc")
    private String resultDesc;

    public List<DynamicPermission> getDynamicInquireInfoList() {
        return dynamicPermissionList;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setDynamicInquireInfoList(List<DynamicPermission> permissionList) {
        this.dynamicPermissionList = permissionList;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }
}
