/*
 * One entry of a multi-plugin version response. It is identified by pluginNO and carries a result
 * code, a plugin type and name, and an UpdatePluginVersionInfo with the details. It mirrors
 * PluginVersionBean, but adds pluginNO and lacks exceptionCode and the third-app bean. The fields
 * are plain mutable properties.
 */
package com.hihonor.magichome.pluginmanager.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

/**
 * 多插件请求响应
 */
@Keep
public class PluginVersionResultDTO extends BaseObservable {
    /**
     * 唯一标识
     */
    private String pluginNO;
    /**
     * 响应码
     */
    private int resultCode;

    /**
     * 插件类型
     */
    private int pluginType;

    /**
     * 插件名称
     */
    private String pluginName;

    /**
     * 详细信息
     */
    private UpdatePluginVersionInfo updatePluginVersionInfo;

    /**
     * pluginNO may be null, and nothing here enforces that it is unique.
     */
    public String getPluginNO() {
        return pluginNO;
    }

    public String getPluginName() {
        return pluginName;
    }

    public int getPluginType() {
        return pluginType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public UpdatePluginVersionInfo getUpdatePluginVersionInfo() {
        return updatePluginVersionInfo;
    }

    public void setPluginNO(String pluginNO) {
        this.pluginNO = pluginNO;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public void setPluginType(int pluginType) {
        this.pluginType = pluginType;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setUpdatePluginVersionInfo(UpdatePluginVersionInfo updatePluginVersionInfo) {
        this.updatePluginVersionInfo = updatePluginVersionInfo;
    }

    @Override
    public String toString() {
        // Every field is printed here. The nested info appears through its own toString, or as
        // "null" when unset.
        return "{"
                + "pluginNO='" + pluginNO + "'"
                + ", resultCode=" + resultCode
                + ", pluginType=" + pluginType
                + ", pluginName='" + pluginName + "'"
                + ", updatePluginVersionInfo=" + updatePluginVersionInfo
                + "}";
    }
}
