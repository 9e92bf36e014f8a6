/*
 * Holds a session value and a token value as two strings, each with a getter and setter.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class WebServerSesTokInfoEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 7935784933990052982L;
    /**
     * Both fields start as empty strings, so they read as "" until they are set.
     */
    private String sesInfo = "";
    private String tokInfo = "";

    public String getSesInfo() {
        return this.sesInfo;
    }

    public String getTokInfo() {
        return this.tokInfo;
    }

    public void setSesInfo(String sesInfo) {
        this.sesInfo = sesInfo;
    }

    public void setTokInfo(String tokInfo) {
        this.tokInfo = tokInfo;
    }
}
