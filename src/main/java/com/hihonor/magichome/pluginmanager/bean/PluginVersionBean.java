/*
 * Holds one plugin's version lookup result: result and exception codes, plugin name and type, and
 * two nested objects, a ThirdAppPluginVersionBean and an UpdatePluginVersionInfo. Every field is a
 * plain mutable property with no validation, and the int fields stay 0 until set. @Keep retains
 * the class and its members through shrinking.
 */
package com.hihonor.magichome.pluginmanager.bean;

import androidx.annotation.Keep;

/**
 * PluginVersionBean
 */
@Keep
public class PluginVersionBean {
    /**
     * 错误码
     */
    private int exceptionCode;

    /**
     * 插件名称
     */
    private String pluginName;

    /**
     * 插件类型
     */
    private int pluginType;

    /**
     * 结果码
     */
    private int resultCode;

    /**
     * ThirdAppPluginVersionBean
     */
    private ThirdAppPluginVersionBean thirdAppPluginVersionBean;

    /**
     * 更新包信息
     */
    private UpdatePluginVersionInfo updatePluginVersionInfo;

    /**
     * exceptionCode and resultCode are separate ints; nothing here derives one from the other.
     */
    public int getExceptionCode() {
        return exceptionCode;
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

    public ThirdAppPluginVersionBean getThirdAppPluginVersionBean() {
        return thirdAppPluginVersionBean;
    }

    public UpdatePluginVersionInfo getUpdatePluginVersionInfo() {
        return updatePluginVersionInfo;
    }

    public void setExceptionCode(int exceptionCode) {
        this.exceptionCode = exceptionCode;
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

    public void setThirdAppPluginVersionBean(ThirdAppPluginVersionBean thirdAppPluginVersionBean) {
        this.thirdAppPluginVersionBean = thirdAppPluginVersionBean;
    }

    public void setUpdatePluginVersionInfo(UpdatePluginVersionInfo updatePluginVersionInfo) {
        this.updatePluginVersionInfo = updatePluginVersionInfo;
    }

    /**
     * The summary lists resultCode, pluginType, pluginName, exceptionCode and
     * updatePluginVersionInfo, the last through its own toString or as "null".
     * thirdAppPluginVersionBean is left out, so logs of this bean never show it.
     */
    @Override
    public String toString() {
        return "{"
                + "resultCode=" + resultCode
                + ", pluginType=" + pluginType
                + ", pluginName='" + pluginName + "'"
                + ", exceptionCode=" + exceptionCode
                + ", updatePluginVersionInfo=" + updatePluginVersionInfo
                + "}";
    }
}
