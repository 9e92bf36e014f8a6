/*
 * Holds the result of a plugin version check: a count of available updates and a list of
 * PluginInfoEntity records. The count and the list are stored separately and nothing here keeps
 * them consistent. @Keep stops code shrinking from removing or renaming the members, so the field
 * names stay intact for mapping.
 */
package com.hihonor.magichome.pluginmanager;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

import com.hihonor.magichome.database.PluginInfoEntity;

import java.util.List;

/** 插件版本检查结果 */
@Keep
public class PluginVersionCheckResult extends BaseObservable {

    // 可更新项的数量
    public int availableUpdates;
    // 具体更新信息列表
    public List<PluginInfoEntity> updateInfoList;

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
