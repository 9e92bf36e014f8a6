/*
 * Immutable message that carries an IM id and a group id through the message center to handlers
 * registered for this exact class.
 */
package com.hihonor.immanager.message;

/**
 * AvatarMessage
 */
public class AvatarMessage implements Message {
    private long imId;

    private long groupId;

    public AvatarMessage(long imId, long groupId) {
        this.imId = imId;
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getImId() {
        return imId;
    }
}
