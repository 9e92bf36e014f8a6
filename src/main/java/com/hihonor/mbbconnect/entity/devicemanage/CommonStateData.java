/*
 * Carries one int state value, 0 until setState assigns another.
 */
package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 一般字段下放应答实体类
 */
public class CommonStateData {
    public int state;

    public void setState(int state) {
        this.state = state;
    }
}
