/*
 * Holds one state int, -1 until setState stores a value.
 */
package com.hihonor.mbbconnect.entity.devicemanage;

public class RocTouchBoardSetBean {
    public int state = -1;

    public void setState(int state) {
        this.state = state;
    }
}
