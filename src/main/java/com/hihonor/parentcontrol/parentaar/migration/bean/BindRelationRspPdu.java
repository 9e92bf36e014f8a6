/*
 * Migration response read by ReqMigrateTask: a description string and a list of BindRelationObj,
 * each mapped by Gson from the JSON key in its annotation. The result code it checks comes from
 * BaseResponsePdu.
 */
package com.hihonor.parentcontrol.parentaar.migration.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BaseResponsePdu;

import java.util.ArrayList;
import java.util.List;

public class BindRelationRspPdu extends BaseResponsePdu {
    @Expose
    @SerializedName("resultDesc")
    private String mResultDesc;

    @Expose
    @SerializedName("bindRelationList")
    private List<BindRelationObj> mBindRelationList = new ArrayList<>();

    public String getResultDesc() {
        return mResultDesc;
    }

    public List<BindRelationObj> getmBindRelationList() {
        return mBindRelationList;
    }

    public void setResultDesc(String mResultDesc) {
        this.mResultDesc = mResultDesc;
    }

    public void setmBindRelationList(List<BindRelationObj> mBindRelationList) {
        this.mBindRelationList = mBindRelationList;
    }
}
