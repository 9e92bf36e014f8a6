/*
 * Request for the per-device notification settings of one home.
 */
package com.hihonor.magichome.msgcenter_api.bean;

public class QueryDevSettingReq {

  public String homeId;
}
