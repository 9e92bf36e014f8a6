/*
 * Holds one member's serializable data, with the integer codes for role, approval status and the
 * "me" flag defined beside it.
 */
package com.dorbebex.kidswatch.app.business.member.bean;

import java.io.Serializable;

public class MemberBean implements Serializable {

    public static final int ROLE_MANAGER = 1;
    public static final int ROLE_MEMBER = 2;

    public static final int IS_MYSELF = 1;

    public static final int STATUS_WAIT_APPROVAL = 0;
    public static final int STATUS_HAS_APPROVED = 1;

    public long id;
    public String userId;
    public String displayName;
    public String avatar;
    public String phone;
    //0-等待管理员审批,1-管理员审批通过
    public int status;
    //1-管理员,2-成员
    public int role;
    //1-是本人, 0 - 非本人
    public int mySelf;
    public String shareCode;

    /**
     * Transient fields are left out of Java serialization, so a deserialized copy has both flags
     * false, since the initializer does not run again.
     */
    public transient boolean isAddMemberSeat = false;
    public transient boolean manualAddSelected = true;
}
