package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;

/**
 * Parameter of the vibrate action: the vibration pattern chosen.
 */
@Keep
public class VibrateInfo {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
