/*
 * JSON body for the store detail query, with the package list under pkgNameList and the terminal
 * info under tInfo. The constructor keeps the given list itself, so later changes to it show up
 * when serialized.
 */
package com.hihonor.parentcontrol.parentaar.data.appkindinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreRequestBody {
    @Expose
    @SerializedName("pkgNameList")
    List<String> packageNames;
    @Expose
    @SerializedName("tInfo")
    StoreTerminalInfo tInfo;

    public StoreRequestBody(List<String> packageNames, StoreTerminalInfo tInfo) {
        this.tInfo = tInfo;
        this.packageNames = packageNames;
    }

    @Override
    public String toString() {
        return "StoreRequestBody{"
                + "tInfo=" + tInfo
                + ", pkgNameList=" + packageNames
                + '}';
    }
}
