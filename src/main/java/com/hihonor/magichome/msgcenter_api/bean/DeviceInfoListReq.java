/*
 * Request filter for the device info list. roles is an Integer, so it can be left null.
 */
package com.hihonor.magichome.msgcenter_api.bean;

public class DeviceInfoListReq {
  public Integer roles;
  public String devId;
}
