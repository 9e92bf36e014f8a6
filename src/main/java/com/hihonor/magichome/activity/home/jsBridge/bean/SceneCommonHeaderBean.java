/*
 * Holds three string values that fastjson binds to the hyphenated JSON keys x-nfc-support,
 * x-gps-support and x-awareness-version-num, and exposes them through plain getters and setters
 * with no checks.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class SceneCommonHeaderBean
{
    
    /**
     * The JSON key contains hyphens, which a Java identifier cannot, so the annotation maps the
     * key to this field. A key missing from the JSON leaves the field null.
     */
    @JSONField(name = "x-nfc-support")
    private String xNfcSupport;
    
    @JSONField(name = "x-gps-support")
    private String xGpsSupport;
    
    @JSONField(name = "x-awareness-version-num")
    private String xAwarenessVersionNum;
    
    /**
     * 获取 xAwarenessVersionNum
     * 
     * @return xAwarenessVersionNum
     */
    public String getxAwarenessVersionNum()
    {
        return this.xAwarenessVersionNum;
    }
    
    /**
     * 获取 xGpsSupport
     * 
     * @return xGpsSupport
     */
    public String getxGpsSupport()
    {
        return this.xGpsSupport;
    }
    
    /**
     * 获取 xNfcSupport
     * 
     * @return xNfcSupport
     */
    public String getxNfcSupport()
    {
        return this.xNfcSupport;
    }
    
    /**
     * 设置 xAwarenessVersionNum
     * 
     * @param xAwarenessVersionNum -
     */
    public void setxAwarenessVersionNum(String xAwarenessVersionNum)
    {
        this.xAwarenessVersionNum = xAwarenessVersionNum;
    }
    
    /**
     * 设置 xGpsSupport
     * 
     * @param xGpsSupport -
     */
    public void setxGpsSupport(String xGpsSupport)
    {
        this.xGpsSupport = xGpsSupport;
    }
    
    /**
     * 设置 xNfcSupport
     * 
     * @param xNfcSupport -
     */
    public void setxNfcSupport(String xNfcSupport)
    {
        this.xNfcSupport = xNfcSupport;
    }
    
}
