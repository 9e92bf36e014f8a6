/*
 * Gson model pairing a group id with its owner id, read from the snake_case keys "group_id" and
 * "owner_id". Both are primitive longs, so a missing key leaves 0 rather than null.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Query GroupInfo
 *  */
public class GroupInfo {
    @SerializedName(value = "group_id")
    @Expose
    private long groupId;

    @SerializedName(value = "owner_id")
    @Expose
    private long ownerId;

    public long getGroupId() {
        return groupId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }
}
