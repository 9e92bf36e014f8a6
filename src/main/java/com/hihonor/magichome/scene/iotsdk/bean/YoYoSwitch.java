/*
 * Holds one named boolean switch as a key/value pair, the same pair SupportScene carries, with
 * @Keep so code shrinking keeps it.
 */
package com.hihonor.magichome.scene.iotsdk.bean;

import androidx.annotation.Keep;

@Keep
public class YoYoSwitch {
    private String switchKey;
    private boolean switchValue;

    public String getSwitchKey() {
        return switchKey;
    }

    public void setSwitchKey(String switchKey) {
        this.switchKey = switchKey;
    }

    public boolean isSwitchValue() {
        return switchValue;
    }

    public void setSwitchValue(boolean switchValue) {
        this.switchValue = switchValue;
    }
}
