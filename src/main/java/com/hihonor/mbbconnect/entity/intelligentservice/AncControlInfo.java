/*
 * ANC control record holding a control state, a mode and a noise level.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * anc control info
 */
public class AncControlInfo {
    public int controlState;

    public int ancMode;

    public int noiseLevel;

    public int getControlState() {
        return controlState;
    }

    public void setAncMode(int ancMode) {
        this.ancMode = ancMode;
    }

    public void setControlState(int controlState) {
        this.controlState = controlState;
    }

    public void setNoiseLevel(int noiseLevel) {
        this.noiseLevel = noiseLevel;
    }

    /**
     * Only the control state is set to -1, so an unfilled state differs from 0, while mode and
     * noise level stay at 0.
     */
    public AncControlInfo() {
        this.controlState = -1;
    }
}
