/*
 * Response header holding an int flag, a single byte type and an int length, each filled through
 * its own setter.
 */
package com.hihonor.mbbconnect.entity.fitnessservice;

public class GeneralRespEntity {
    public int flag;

    public byte type;

    public int length;

    public void setLength(int length) {
        this.length = length;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public GeneralRespEntity() {
    }
}
