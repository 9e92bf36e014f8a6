package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

/**
 * The air-mouse state sent to the page when it changes.
 */
@Keep
public class AirMouseStateInfo {
    private int state;

    public AirMouseStateInfo(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
