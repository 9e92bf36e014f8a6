/*
 * Holds a list of members, which stays null until it is assigned.
 */
package com.dorbebex.kidswatch.app.business.member.bean;

import java.io.Serializable;
import java.util.List;

public class MemberListRsp implements Serializable {
    public List<MemberBean> userList;
}
