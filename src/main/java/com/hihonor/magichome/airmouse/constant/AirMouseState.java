/*
 * Connection states with integer codes, read through value(): 0 for start, 1 for success, -1 for
 * failure.
 */
package com.hihonor.magichome.airmouse.constant;

public enum AirMouseState {
    CONNECT_START(0),
    CONNECT_SUC(1),
    CONNECT_FAIL(-1);

    private final int value;

    AirMouseState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
