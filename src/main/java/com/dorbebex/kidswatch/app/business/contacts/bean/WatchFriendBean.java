/*
 * Watch entry from the friend lookup, also used as a section header. getWatchFriendShowData sets
 * manualAddType to TYPE_TITLE and fills manualAddName and manualAddPhone, and ContactFriendAdapter
 * picks the row label by comparing status with the three STATUS constants.
 */
package com.dorbebex.kidswatch.app.business.contacts.bean;

import com.dorbebex.kidswatch.app.business.contacts.add.watchfriend.ContactFriendAdapter;

import java.io.Serializable;

/**
 * 互加好友信息
 */
public class WatchFriendBean implements Serializable {
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_ADDING = 1;
    public static final int STATUS_ADDED = 2;

    public long udid;

    /**
     * 手机号
     */
    public String phone;

    /**
     * 头像
     */
    public String header;

    /**
     * 型号
     */
    public String model;

    /**
     * 互加状态
     */
    public int status;

    public transient int manualAddType = ContactFriendAdapter.TYPE_NORMAL;

    public transient String manualAddName;

    public transient String manualAddPhone;
}
