/*
 * Maps a JSON object with code, isSupportSkip and targetDistance keys onto fields through fastjson
 * @JSONField names.
 */
package com.hihonor.magichome.deviceconnecting.operator.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class GetConfigRightsGuideBean implements Serializable {
    private static final long serialVersionUID = -405263535972292966L;

    @JSONField(name = "code")
    private int code;

    @JSONField(name = "isSupportSkip")
    private boolean isSupportSkip;

    /**
     * The distance is held as a string, so numeric use needs parsing by the caller.
     */
    @JSONField(name = "targetDistance")
    private String targetDistance;

    public int getCode() {
        return code;
    }

    public String getTargetDistance() {
        return targetDistance;
    }

    public boolean isSupportSkip() {
        return isSupportSkip;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The setter name drops the is prefix while the JSON key keeps it, which the explicit field
     * name bridges.
     */
    public void setSupportSkip(boolean isSupportSkip) {
        this.isSupportSkip = isSupportSkip;
    }

    public void setTargetDistance(String targetDistance) {
        this.targetDistance = targetDistance;
    }
}
