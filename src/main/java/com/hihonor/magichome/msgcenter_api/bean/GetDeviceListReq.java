/*
 * Request that selects the device list by user ID.
 */
package com.hihonor.magichome.msgcenter_api.bean;

public class GetDeviceListReq {

  public String userId;
}
