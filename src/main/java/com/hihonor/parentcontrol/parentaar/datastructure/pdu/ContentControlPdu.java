/*
 * Strategy PDU whose payload is a ContentControlInfo under the key contentControl; the constructor
 * tags each instance with the same value as its strategy type.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.ContentControlInfo;

public class ContentControlPdu extends StrategyPdu {

    public ContentControlPdu() {
        mStrategyType = "contentControl";
    }

    @Expose
    @SerializedName("contentControl")
    private ContentControlInfo contentControlInfo;

    public ContentControlInfo getContentControlInfo() {
        return contentControlInfo;
    }

    public void setContentControlInfo(ContentControlInfo contentControlInfo) {
        this.contentControlInfo = contentControlInfo;
    }

    /**
     * Prints only the payload, wrapped in the class name; the strategy type is left out.
     */
    @Override
    public String toString() {
        return "ContentControlPdu{"
                + "contentControlInfo=" + contentControlInfo
                + "}";
    }
}
