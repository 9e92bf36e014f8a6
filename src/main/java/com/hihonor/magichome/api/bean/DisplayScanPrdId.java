/*
 * Pairs a product id with lowVersion and maxVersion bounds. The bean only stores these values and
 * does not check that lowVersion is at most maxVersion.
 */
package com.hihonor.magichome.api.bean;

import androidx.annotation.Keep;

/**
 * 发现设备版本列表信息
 */
@Keep
public class DisplayScanPrdId {
    /**
     * Both bounds are ints and read as 0 when never set.
     */
    private int lowVersion;
    private int maxVersion;
    private String prdId;

    public int getLowVersion() {
        return lowVersion;
    }

    public int getMaxVersion() {
        return maxVersion;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setLowVersion(int lowVersion) {
        this.lowVersion = lowVersion;
    }

    public void setMaxVersion(int maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

}
