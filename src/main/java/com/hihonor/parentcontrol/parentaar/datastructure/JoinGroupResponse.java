package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An entity class for joining the family group information.
 */
public class JoinGroupResponse {
    /**
     * The server's "data" object is read into this field; it stays null when the response has no
     * "data" key.
     */
    @Expose
    @SerializedName("data")
    private GroupInfo groupInfo;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Obtains code information.
     *
     * @return obtains code information.
     */
    public String getCode() {
        // Returned as received, so it is null when the JSON has no "code" key.
        return code;
    }

    /**
     * Obtain group information.
     *
     * @return returns information of the created family group.
     */
    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    /**
     * Obtain message information.
     *
     * @return message information.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Set code information.
     *
     * @param code code information.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Set group information.
     *
     * @param groupInfo Group information.
     */
    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * Set message information.
     *
     * @param message message information.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
