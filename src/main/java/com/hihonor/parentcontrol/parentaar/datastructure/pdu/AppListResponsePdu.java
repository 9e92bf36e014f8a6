/*
 * Response PDU carrying a result description and three separate AppInstalledInfo lists, read from
 * the keys appListInfo, uninstalledAppListInfo and noLauncherAppListInfo, on top of the base
 * result fields. None of the lists has a default, so a key absent from the JSON leaves its getter
 * returning null rather than an empty list.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.AppInstalledInfo;

import java.util.List;

public class AppListResponsePdu extends BaseResponsePdu {
    @Expose
    @SerializedName("resultDesc")
    private String mResultDesc;

    /**
     * All three lists share one element type; which list an entry lands in depends only on the
     * JSON key it arrived under.
     */
    @Expose
    @SerializedName("appListInfo")
    private List<AppInstalledInfo> mAppListInfo;
    @Expose
    @SerializedName("uninstalledAppListInfo")
    private List<AppInstalledInfo> mUninstalledAppListInfo;
    @Expose
    @SerializedName("noLauncherAppListInfo")
    private List<AppInstalledInfo> mNoLauncherAppListInfo;

    public List<AppInstalledInfo> getAppListInfo() {
        return mAppListInfo;
    }

    public List<AppInstalledInfo> getNoLauncherAppListInfo() {
        return mNoLauncherAppListInfo;
    }

    public String getResultDesc() {
        return mResultDesc;
    }

    public List<AppInstalledInfo> getUninstalledAppListInfo() {
        return mUninstalledAppListInfo;
    }

    public void setAppListInfo(List<AppInstalledInfo> appListInfo) {
        mAppListInfo = appListInfo;
    }

    public void setNoLauncherAppListInfo(List<AppInstalledInfo> noLauncherAppListInfo) {
        mNoLauncherAppListInfo = noLauncherAppListInfo;
    }

    public void setResultDesc(String resultDesc) {
        mResultDesc = resultDesc;
    }

    public void setUninstalledAppListInfo(List<AppInstalledInfo> uninstalledAppListInfo) {
        mUninstalledAppListInfo = uninstalledAppListInfo;
    }
}
