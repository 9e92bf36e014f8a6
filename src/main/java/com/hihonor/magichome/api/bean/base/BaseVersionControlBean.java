/*
 * Holds a serializable pair of integer version bounds, low and max, with plain accessors. Nothing
 * checks that low is at most max, and @Keep stops code shrinking from removing the class.
 */
package com.hihonor.magichome.api.bean.base;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseVersionControlBean implements Serializable {
    private static final long serialVersionUID = -813479981959036251L;
    private int lowVersion;
    private int maxVersion;

    public int getLowVersion() {
        return lowVersion;
    }

    public void setLowVersion(int lowVersion) {
        this.lowVersion = lowVersion;
    }

    public int getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(int maxVersion) {
        this.maxVersion = maxVersion;
    }
}
