/*
 * Request for message summaries over one or more ranges, each naming a category and its device
 * IDs.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import java.util.List;

public class SummaryReq {

  /**
   * Values for Range.category: device, system and scene.
   */
  public static final String DEVICE_CATEGORY = "1";
  public static final String SYSTEM_CATEGORY = "2";
  public static final String SCENE_CATEGORY = "scene";

  public List<Range> range;
  public String bizType;

  public static class Range {

    public String category;
    public List<String> devIdList;
    public Range(String category, List<String> devIdList){
      this.category=category;
      this.devIdList=devIdList;
    }
  }
}
