/*
 * A Serializable bean, kept by @Keep, that holds a discover switch state and the time it was
 * updated.
 */
package com.hihonor.magichome.scene.discover;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DiscoverSwitchBean implements Serializable {
    private static final long serialVersionUID = 1880396297899077618L;

    //开关状态，默认为-1
    private int switchStatus = -1;

    //更新时间
    private String updateTime;

    /**
     * Returns -1 until setSwitchStatus is called, so an unset value shows up as -1.
     */
    public int getSwitchStatus() {
        return switchStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
