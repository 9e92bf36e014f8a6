package com.hihonor.magichome.nps.bean;

/**
 * Extra part of an NPS notice: its type and the survey page address. Fields stay null when the
 * JSON lacks them.
 */
public class ExtraInfo {
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
