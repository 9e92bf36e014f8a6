/*
 * Detail of a web apply message, holding a single URL string.
 */
package com.hihonor.magichome.msgcenter_api.bean;

public class WebApplyDetailMsg {

  /**
   * url地址
   */
  public String url;
}
