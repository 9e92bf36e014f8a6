/*
 * Wraps a notice payload of any type T together with the name of the function it targets. Both
 * fields start null, and @Keep keeps them through code shrinking.
 */
package com.hihonor.magichome.devicemanager.data.pluginnotify;

import androidx.annotation.Keep;

/**
 * 插件通知数据
 *
 */
@Keep
public class PluginNotifyBean<T> {
    /**
     * Because of generic type erasure, T is not recorded in the object, so code that reads the
     * payload back must already know its type.
     */
    private T data;
    private String functionName;
    public T getData() {
        return data;
    }
    public String getFunctionName() {
        return functionName;
    }
    public void setData(T data) {
        this.data = data;
    }
    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
