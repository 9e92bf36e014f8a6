package com.hihonor.parentcontrol.parentaar.location;

/**
 * Options of a location request. The mode picks the positioning source: 0 saves battery
 * (network only), 1 uses the device's GPS only, 2 combines both for the best accuracy.
 */
public class LocationOption {
    private int mode = 2;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
