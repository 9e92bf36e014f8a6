/*
 * Request for the scene IDs of a home, by business type and sub-scene flag.
 */
package com.hihonor.magichome.msgcenter_api.bean;

public class SceneIdsReq {

  public String homeId;
  public boolean multiSubScene;
  public String businessType;
}
