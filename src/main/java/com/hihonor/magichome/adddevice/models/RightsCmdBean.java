/*
 * One command entry of a rights result, bound to the JSON keys confirmPhase and type through
 * fastjson @JSONField on fields and accessors. Two checks are derived from those ints.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class RightsCmdBean implements Serializable {
    /**
     * Type value that marks a command as needing rights confirmation; RightsInfoResult picks the
     * first entry with this type.
     */
    private static final int TYPE_NEED_RIGHTS = 10000;

    @JSONField(name = "confirmPhase")
    private int confirmPhase;
    @JSONField(name = "type")
    private int type;

    @JSONField(name = "confirmPhase")
    public int getConfirmPhase() {
        return confirmPhase;
    }

    @JSONField(name = "type")
    public int getType() {
        return type;
    }

    /**
     * True only when confirmPhase is exactly 2; an absent key leaves 0 and gives false.
     */
    public boolean isConfigConfirmRights() {
        return confirmPhase == 2;
    }

    public boolean needConfirmRights() {
        return this.type == TYPE_NEED_RIGHTS;
    }

    @JSONField(name = "confirmPhase")
    public void setConfirmPhase(int confirmPhase) {
        this.confirmPhase = confirmPhase;
    }

    @JSONField(name = "type")
    public void setType(final int type) {
        this.type = type;
    }
}
