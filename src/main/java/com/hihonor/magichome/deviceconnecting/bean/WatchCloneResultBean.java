/*
 * Serializable result holder with a clone result string and a list of WatchCloneResultItemBean
 * entries. The setter stores the list reference and the getter returns it unchanged, so changes
 * made through that list are seen by every holder of it.
 */
package com.hihonor.magichome.deviceconnecting.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class WatchCloneResultBean implements Serializable {

    private String cloneResult;

    private List<WatchCloneResultItemBean> devInfo;


    public String getCloneResult() {
        return cloneResult;
    }

    public List<WatchCloneResultItemBean> getDevInfo() {
        return devInfo;
    }

    public void setCloneResult(String cloneResult) {
        this.cloneResult = cloneResult;
    }

    public void setDevInfo(List<WatchCloneResultItemBean> devInfo) {
        this.devInfo = devInfo;
    }
}
