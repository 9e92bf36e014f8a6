/*
 * Wraps one strategy record for JSON: its content, device id, reviser, strategy type and version.
 * All five are strings bound to Gson keys and passed through plain accessors.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StrategyInfo {

    /**
     * The content is held as a String, so this class leaves any structured payload it carries
     * unparsed.
     */
    @SerializedName("content")
    @Expose
    private String mContent;

    @SerializedName("deviceId")
    @Expose
    private String mDeviceId;

    @SerializedName("reviser")
    @Expose
    private String mReviser;

    @SerializedName("strategyType")
    @Expose
    private String mStrategyType;

    @SerializedName("version")
    @Expose
    private String mVersion;

    public String getContent() {
        return this.mContent;
    }

    public String getDeviceId() {
        return this.mDeviceId;
    }

    public String getReviser() {
        return this.mReviser;
    }

    public String getStrategyType() {
        return this.mStrategyType;
    }

    public String getVersion() {
        return this.mVersion;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public void setReviser(String mReviser) {
        this.mReviser = mReviser;
    }

    public void setStrategyType(String mStrategyType) {
        this.mStrategyType = mStrategyType;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    @Override
    public String toString() {
        // Only reviser and version are printed, with no separator between them: reviser r1 and
        // version 2 give reviser:r1version:2.
        StringBuilder sb = new StringBuilder();
        sb.append("reviser:");
        sb.append(this.mReviser);
        sb.append("version:");
        sb.append(this.mVersion);
        return sb.toString();
    }
}
