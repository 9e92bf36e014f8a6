/*
 * One lookup group holding a phone, a displayName and the watches matched to it.
 */
package com.dorbebex.kidswatch.app.business.contacts.bean;

import java.io.Serializable;
import java.util.List;

public class WatchFriendItem implements Serializable {
    public List<WatchFriendBean> list;

    public String displayName;

    public String phone;
}
