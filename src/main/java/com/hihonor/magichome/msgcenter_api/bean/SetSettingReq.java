/*
 * Request that sets notification permission for one business type and category.
 */
package com.hihonor.magichome.msgcenter_api.bean;

public class SetSettingReq {

  public String bizType;
  public String category;
  public boolean allowNotify; // 是否允许推送通知，true 允许，false 不允许

}
