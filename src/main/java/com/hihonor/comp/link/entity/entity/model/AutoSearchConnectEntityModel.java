/*
 * Carries four settings mapped to JSON by fastjson, two int switches and two strings, with plain
 * accessors and a toString for debugging.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * Auto Search Connect Mode.
 *
 */
public class AutoSearchConnectEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 1177835469823393556L;

    /**
     * fastjson uses the JSONField names, not the Java field names, as JSON keys, so renaming a
     * Java field leaves the wire format unchanged.
     */
    @JSONField(name = "DetectEnable")
    private int detectEnable;

    @JSONField(name = "EnterRedirectHtml")
    private int enterRedirectHtml;

    /**
     * The two strings start as "", so their getters return "" until a setter stores another value.
     */
    @JSONField(name = "Type")
    private String type = "";

    @JSONField(name = "wan")
    private String wan = "";

    public int getDetectEnable() {
        return detectEnable;
    }

    public int getEnterRedirectHtml() {
        return enterRedirectHtml;
    }

    public String getType() {
        return type;
    }

    public String getWan() {
        return wan;
    }

    public void setDetectEnable(int detectEnable) {
        this.detectEnable = detectEnable;
    }

    public void setEnterRedirectHtml(int enterRedirectHtml) {
        this.enterRedirectHtml = enterRedirectHtml;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWan(String wan) {
        this.wan = wan;
    }

    @Override
    public String toString() {
        // For example, type "a", wan "b" and flags 1 and 0 print
        // AutoSearchConnectIEntityModel{Type = a'wan = b'EnterRedirectHtml = 1'DetectEnable = 0'.
        return "AutoSearchConnectIEntityModel{" + "Type = " + type + "'" + "wan = " + wan + "'"
                + "EnterRedirectHtml = " + enterRedirectHtml + "'" + "DetectEnable = " + detectEnable + "'";
    }
}
