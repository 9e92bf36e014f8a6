/*
 * Serializable holder that pairs a member with an integer status, filled through setters and read
 * back through getters; nothing is validated, so memberBean is null and status is 0 until they are
 * set.
 */
package com.dorbebex.kidswatch.app.business.album.bean;

import com.dorbebex.kidswatch.app.business.member.bean.MemberBean;

import java.io.Serializable;

/**
 * 权限实体
 *
 */
public class WatchAlbumPermissionBean implements Serializable {
    private MemberBean memberBean;
    private int status;

    public MemberBean getMemberBean() {
        return memberBean;
    }

    public int getStatus() {
        return status;
    }

    public void setMemberBean(MemberBean memberBean) {
        this.memberBean = memberBean;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
