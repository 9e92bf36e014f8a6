/*
 * Reply parsed by ContactUtils.getWatchFriend, holding a list of per-phone groups.
 */
package com.dorbebex.kidswatch.app.business.contacts.bean;

import java.io.Serializable;
import java.util.List;

public class WatchFriendRsp implements Serializable {
    public List<WatchFriendItem> list;
}
