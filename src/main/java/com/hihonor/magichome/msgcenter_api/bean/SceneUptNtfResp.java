/*
 * Response listing notification switches per level: the user switch, each home's switch with a
 * hasMore flag, and each scene's switch with its name and trigger type.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import java.util.List;

public class SceneUptNtfResp {

  public String userId;
  public boolean userSwitch;
  public List<NotificationHomeSwitchList> notificationHomeSwitchList;

  public static class NotificationHomeSwitchList {

    public String homeId;
    public boolean hasMore;
    public List<NotificationSceneSwitchList> notificationSceneSwitchList;
    public boolean homeSwitch;

    public static class NotificationSceneSwitchList {

      public String sceneId;
      public String sceneName;
      public String sceneTriggerType;
      public boolean sceneSwitch;
    }
  }
}
