/*
 * Serializable data holder for two lists of product id strings, one online and one offline, plus
 * an integer version; @Keep stops code shrinking from removing or renaming the class and its
 * members.
 */
package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configGuideH5List;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ConfigGuideH5ListInfo implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after the class is recompiled with
     * compatible changes.
     */
    private static final long serialVersionUID = 7519488489792429855L;

    private List<String> offlinePrdList;

    private List<String> onlinePrdList;

    private int version;

    public List<String> getOfflinePrdList() {
        return offlinePrdList;
    }

    public List<String> getOnlinePrdList() {
        return onlinePrdList;
    }

    public int getVersion() {
        return version;
    }

    public void setOfflinePrdList(List<String> offlinePrdList) {
        this.offlinePrdList = offlinePrdList;
    }

    public void setOnlinePrdList(List<String> onlinePrdList) {
        this.onlinePrdList = onlinePrdList;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
