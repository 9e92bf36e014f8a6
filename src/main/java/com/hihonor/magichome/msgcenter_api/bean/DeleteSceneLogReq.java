/*
 * Request to delete scene logs in a home, either all of them or the listed ones.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import java.util.List;

public class DeleteSceneLogReq {
  public String homeId;
  public String businessType;
  public boolean deleteAll;
  public List<String> deleteSceneLogs;

}
