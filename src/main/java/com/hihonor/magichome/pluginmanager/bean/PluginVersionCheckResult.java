/*
 * Summarizes an update check as a count of available updates plus the PluginInfoEntity list behind
 * it. The count and the list are set independently, so nothing here keeps availableUpdates equal
 * to the list's size. The list is stored by reference and may be null.
 */
package com.hihonor.magichome.pluginmanager.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

import com.hihonor.magichome.database.PluginInfoEntity;

import java.util.List;

/**
 * PluginVersionCheckResult
 */
@Keep
public class PluginVersionCheckResult extends BaseObservable {
    /**
     * 可更新的数量
     */
    private int availableUpdates;

    /**
     * 包信息列表
     */
    private List<PluginInfoEntity> updateInfoList;

    public int getAvailableUpdates() {
        return availableUpdates;
    }

    public List<PluginInfoEntity> getUpdateInfoList() {
        return updateInfoList;
    }

    public void setAvailableUpdates(int availableUpdates) {
        this.availableUpdates = availableUpdates;
    }

    public void setUpdateInfoList(List<PluginInfoEntity> updateInfoList) {
        this.updateInfoList = updateInfoList;
    }
}
