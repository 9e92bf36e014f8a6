/*
 * Request for one home's detail by homeId, with separate condition strings for devices, rooms,
 * settings, folders and members.
 */
package com.hihonor.magichome.msgcenter_api.bean;

public class HomeDetailReq {

  public String priDevCondition;
  public String roomCondition;
  public String settingCondition;
  public String folderCondition;
  public String shareDevCondition;
  public String memberCondition;
  public String homeId;

}
