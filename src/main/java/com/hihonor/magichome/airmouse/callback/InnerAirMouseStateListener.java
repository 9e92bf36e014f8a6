/*
 * Pairs an AirMouseStateListener with the last AirMouseState recorded for it. The listener is
 * fixed at construction, and state stays null until setState is called.
 */
package com.hihonor.magichome.airmouse.callback;

import com.hihonor.magichome.airmouse.constant.AirMouseState;

public class InnerAirMouseStateListener {
    public AirMouseState state;
    public AirMouseStateListener listener;

    public InnerAirMouseStateListener(AirMouseStateListener listener) {
        this.listener = listener;
    }

    public AirMouseState getState() {
        return state;
    }

    public AirMouseStateListener getListener() {
        return listener;
    }

    public void setState(AirMouseState state) {
        this.state = state;
    }
}
