/*
 * Notification permission for one category under its parent category.
 */
package com.hihonor.magichome.msgcenter_api.bean;

public class QuerySettingResp {

  public boolean allowNotify; // 是否允许推送通知，true 允许，false 不允许
  public String parentCategory;
  public String category;

}
