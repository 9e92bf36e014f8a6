/*
 * Paged query for scene update notification switches of a user, home or scene.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import java.util.List;

public class GetSceneUptNtfReq {

  /**
   * Names of the three switch levels, matching the user, home and scene settings.
   */
  public static final String USER_SWITCH = "userSwitch";
  public static final String HOME_SWITCH = "homeSwitch";
  public static final String SCENE_SWITCH = "sceneSwitch";

  public int pageNo;
  public String sceneId;
  public List<String> switchTypeList;
  public String businessType;
  public String userId;
  public String homeId;

}
