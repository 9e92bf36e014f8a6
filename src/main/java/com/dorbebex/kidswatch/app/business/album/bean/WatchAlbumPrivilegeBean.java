package com.dorbebex.kidswatch.app.business.album.bean;

import java.io.Serializable;

/**
 * One member's album right as the server lists it: the member's user id and the right's status
 * (1 = allowed).
 */
public class WatchAlbumPrivilegeBean implements Serializable {
    private String userId;

    private int status;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
