package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Query for the icon a child's device uploaded for one package.
 */
public class GetAppIconInfoPdu extends BaseRequestPdu {
    @Expose
    @SerializedName("packageName")
    private String mPackageName;

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }
}
