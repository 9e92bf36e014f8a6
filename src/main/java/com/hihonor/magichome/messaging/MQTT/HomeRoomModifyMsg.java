/*
 * Identifies a room by its home id and room id and carries the room's name, all as plain strings
 * with getters and setters. Each field stays null until it is set.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

//家庭房间修改通知
@Keep
public class HomeRoomModifyMsg {

    private String homeId;
    private String roomId;
    private String roomName;    // 房间名称

    public String getHomeId() {
        return homeId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
