/*
 * Serializable chat member bean. The repository copies its fields into conversation_user rows and
 * finds a message's sender by comparing this id with senderId.
 */
package com.dorbebex.kidswatch.app.business.wechat.data;

import java.io.Serializable;

/**
 * A chat member: id, name, avatar, kind (e.g. "ADD" for the add tile) and whether the member is
 * active.
 */
public class WeChatUser implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Matched against a message's senderId with TextUtils.equals. Members with a null id are
     * skipped when members are saved.
     */
    private String id;

    private String name;

    private String avatar;

    private String type;

    /**
     * Starts as true, so a member whose active flag is never set counts as active.
     */
    private boolean active = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
