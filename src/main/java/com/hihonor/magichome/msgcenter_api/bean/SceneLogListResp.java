/*
 * Paged response of scene execution logs. Each page entry groups the logs of one date. Each log
 * describes one scene run with its trigger and result. Each run lists the results of its single
 * actions.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import java.util.List;

public class SceneLogListResp {

  /**
   * Paging counters are kept as received, and nothing here checks that total, pages and size
   * agree.
   */
  public int total;
  public int pages;
  public int pageNum;
  public List<LList> list;
  public int size;
  public int pageSize;

  public static class LList {

    public List<SceneLogList> sceneLogList;
    public String sceneLogDate;

    public static class SceneLogList {

      public String sceneLogId;
      public int subSceneOrder;
      public int sceneExecResult;
      public String sceneName;
      public String subBusinessType;
      public String sceneTriggerType;
      public String displayName;
      public String sceneTriggerTime;
      public String sceneId;
      public int sceneIsExist;
      public List<ActionExecLogList> actionExecLogList;

      /**
       * One action of a scene run, with its result, failure code and reason, delay, and device or
       * inner-scene names.
       */
      public static class ActionExecLogList {

        public String actionId;
        public String devName;
        public String innerSceneName;
        public String execFailedReason;
        public int actionExecResult;
        public String actionType;
        public int innerSceneStatus;
        public String message;
        public String failedCode;
        public String innerSceneId;
        public int delayTime;
      }
    }
  }
}
