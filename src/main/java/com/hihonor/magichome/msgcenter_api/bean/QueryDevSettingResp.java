/*
 * Response with a home-wide allowNotify flag plus an allowNotify entry for each listed device.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import java.util.List;

public class QueryDevSettingResp {

  public String homeId;
  public List<DeviceSettingList> deviceSettingList;
  public boolean allowNotify;

  public static class DeviceSettingList {

    public String deviceId;
    public boolean allowNotify;
  }
}
