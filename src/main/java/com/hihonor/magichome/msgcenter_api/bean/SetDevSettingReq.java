/*
 * Request that sets a home-wide notification flag and per-device notification flags for one home.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import java.util.List;

public class SetDevSettingReq {

  public String homeId;
  public List<DeviceSettingList> deviceSettingList;
  public boolean allowNotify;

  public static class DeviceSettingList {

    public String deviceId;
    public boolean allowNotify;
  }
}
