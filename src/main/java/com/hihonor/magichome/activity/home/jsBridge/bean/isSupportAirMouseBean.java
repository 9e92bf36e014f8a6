/*
 * Serializable holder for one int flag, read through isAvailable() and written through
 * setIsAvailable().
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 获取设备是否支持空中飞鼠协议
 */
@Keep
public class isSupportAirMouseBean implements Serializable
{
    
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 5968027481492044329L;
    
    /**
     * This is an int, not a boolean, so it defaults to 0 until the setter runs. Callers compare it
     * against numeric values.
     */
    private int isAvailable;
    
    /**
     * 获取 isAvailable
     *
     * @return isAvailable
     */
    public int isAvailable()
    {
        return this.isAvailable;
    }
    
    /**
     * 设置 isAvailable
     *
     * @param isAvailable -
     */
    public void setIsAvailable(int isAvailable)
    {
        this.isAvailable = isAvailable;
    }
}
