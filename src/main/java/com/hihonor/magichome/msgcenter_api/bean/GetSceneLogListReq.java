/*
 * Paged query for scene execution logs, filtered by date, home, business type and kind of scene.
 */
package com.hihonor.magichome.msgcenter_api.bean;

public class GetSceneLogListReq {

  public int pageSize;
  public int pageNum;
  public String date;
  public boolean multiSubScene = false;
  public boolean includeCustomTemplateScene;
  public String homeId;
  /**
   * Unlike the other flags, this one starts true, so boutique scenes are included unless it is
   * cleared.
   */
  public boolean includeBoutiqueScene = true;
  public String appVersion;
  public String businessType;
}
