/*
 * Device messages keyed by date string in insertion order, with a total count and a more-pages
 * flag.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import java.util.LinkedHashMap;
import java.util.List;

public class UserDeviceMsgComponent {
    public LinkedHashMap<String, List<UserDeviceMsg>> msgsByDate;
    public int totalCount;
    public boolean hasMore;
}
