/*
 * Serializable pair of long version bounds, low and max, with plain getters and setters. With no
 * declared serialVersionUID, Java serialization derives one from the class structure, so any
 * change to the class changes that id.
 */
package com.hihonor.magichome.api.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class JumpPageConfigBean implements Serializable {

    /**
     * 低版本号
     */
    private long lowVersion;

    /**
     * 高版本号
     */
    private long maxVersion;

    public long getLowVersion() {
        return lowVersion;
    }

    public long getMaxVersion() {
        return maxVersion;
    }

    public void setLowVersion(long lowVersion) {
        this.lowVersion = lowVersion;
    }

    public void setMaxVersion(long maxVersion) {
        this.maxVersion = maxVersion;
    }
}
