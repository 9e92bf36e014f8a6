/*
 * Tallies the same six counters as HAH5DeviceCountBean, starting at 0. Each no-argument setter
 * adds one and there is no way to assign or reset a value, so a fresh instance is the only way
 * back to zero.
 */
package com.hihonor.magichome.utils.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class HAPluginDownloadCountBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class
     * structure. Changing fields or methods changes that value, and older serialized copies then
     * fail to read with InvalidClassException.
     */
    private int enterBackgroundCount;
    private int enterFrontDeskCount;
    private int fakeFailCount;
    private int realFailCount;
    private int startCount;
    private int successCount;

    public int getEnterBackgroundCount() {
        return enterBackgroundCount;
    }

    public int getEnterFrontDeskCount() {
        return enterFrontDeskCount;
    }

    public int getFakeFailCount() {
        return fakeFailCount;
    }

    public int getRealFailCount() {
        return realFailCount;
    }

    public int getStartCount() {
        return startCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setEnterBackgroundCount() {
        this.enterBackgroundCount++;
    }

    public void setEnterFrontDeskCount() {
        this.enterFrontDeskCount++;
    }

    public void setFakeFailCount() {
        this.fakeFailCount++;
    }

    public void setRealFailCount() {
        this.realFailCount++;
    }

    public void setStartCount() {
        this.startCount++;
    }

    public void setSuccessCount() {
        this.successCount++;
    }
}
