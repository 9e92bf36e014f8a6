package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;

/**
 * Posted when a switch of the scene being edited changes: which switch (type) and its new value.
 */
@Keep
public class SwitchSceneEvent {
    private final int type;

    private final Integer switchValue;

    public SwitchSceneEvent(int type, Integer switchValue) {
        this.type = type;
        this.switchValue = switchValue;
    }

    public int getType() {
        return type;
    }

    /**
     * Same as {@link #getType()}.
     */
    public int getIndex() {
        return type;
    }

    /**
     * The new value, 0 when none was given.
     */
    public int getSwitchValue() {
        return switchValue == null ? 0 : switchValue;
    }

    /**
     * Same as {@link #getSwitchValue()}.
     */
    public int getSwitchStatus() {
        return getSwitchValue();
    }
}
