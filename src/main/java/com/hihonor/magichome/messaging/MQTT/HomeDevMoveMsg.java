/*
 * Records a move from a source home and room to a destination home and room as four id strings
 * with plain getters and setters.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

//设备移动通知
@Keep
public class HomeDevMoveMsg {

    /**
     * Nothing here requires the source and destination to differ or to be set together, so each
     * field may be null on its own.
     */
    private String destHomeId;
    private String destRoomId;
    private String srcHomeId;
    private String srcRoomId;

    public String getDestHomeId() {
        return destHomeId;
    }

    public String getDestRoomId() {
        return destRoomId;
    }

    public String getSrcHomeId() {
        return srcHomeId;
    }

    public String getSrcRoomId() {
        return srcRoomId;
    }

    public void setDestHomeId(String destHomeId) {
        this.destHomeId = destHomeId;
    }

    public void setDestRoomId(String destRoomId) {
        this.destRoomId = destRoomId;
    }

    public void setSrcHomeId(String srcHomeId) {
        this.srcHomeId = srcHomeId;
    }

    public void setSrcRoomId(String srcRoomId) {
        this.srcRoomId = srcRoomId;
    }
}
