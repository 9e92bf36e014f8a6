/*
 * Request to set scene update notification switches for the user, per home, and per scene within a
 * home.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import java.util.List;

public class SceneUpdateNotificationReq {

  public String businessType;
  public List<String> homeIdList;
  /**
   * Boxed, so it can be left null, unlike the primitive sceneSwitch.
   */
  public Boolean userSwitch;
  public String userId;
  public List<HomeSettings> homeSettings;

  public static class HomeSettings {

    public String homeId;
    public List<SceneSettings> sceneSettings;
    public Boolean homeSwitch;

    public static class SceneSettings {

      public String sceneId;
      public boolean sceneSwitch;
    }
  }
}
