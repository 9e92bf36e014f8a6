/*
 * Response holding a list of device entries with IDs, type, access type, online state, home and
 * timestamps.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import java.util.List;

public class DeviceInfoListResp {
  public List<DevList> devList;

  /**
   * The fields have no initial values, so absent values stay 0, false or null.
   */
  public static class DevList {

    public long offlineTimeStamp;
    public int devType;
    public int accessType;
    public String thirdDevId;
    public String prdId;
    public String online;
    public String homeId;
    public String status;
    public int enabledRoles;
    public String deviceName;
    public String partnerId;
    public String devId;
    public long onlineTimeStamp;
    public long registerTimeStamp;
  }
}
