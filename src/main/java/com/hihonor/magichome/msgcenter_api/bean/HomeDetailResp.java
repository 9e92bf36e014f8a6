/*
 * Response describing one home: its rooms with their device entries, its folders, and its private
 * and shared device lists. Devices appear by devId only, so rooms, folders and device lists are
 * linked through that ID.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import java.util.List;

public class HomeDetailResp {
  public String homeId;
  public List<Room> roomList;
  public String homeName;
  public List<FolderInfo> folderList;
  public List<DeviceInfo> privateDeviceList;
  public List<DeviceInfo> shareDeviceList;

  /**
   * Device entry inside a room, with a sort value and a time string.
   */
  public static class RoomDev {

    public String devId;
    public int sort;
    public String time;
  }

  public static class Room {

    public List<RoomDev> roomDevList;
    public String roomId;
    public String roomName;
    public String roomType;
  }

  public static class FolderInfo {

    public List<DeviceInfo> folderDevList;
  }

  public static class DeviceInfo {

    public String devId;
  }

}
