/*
 * Holds one state int that stays -1 until setState assigns a value.
 */
package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * Electronic marking board switch
 */
public class RocTouchBoardGetBean {
    public int state = -1;

    public void setState(int state) {
        this.state = state;
    }
}
