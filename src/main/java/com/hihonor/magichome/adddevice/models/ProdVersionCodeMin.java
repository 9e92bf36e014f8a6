/*
 * Shape of the versionLimit JSON read by ProdInfo.parseVersionCodeMin: a magicHomeAndroid object
 * whose versionCodeMin arrives as a string and is converted to int there. The result is -1 when
 * this object or the value is absent or not numeric.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

@Keep
public class ProdVersionCodeMin {
    private MagicHomeAndroidBean magicHomeAndroid;

    public MagicHomeAndroidBean getMagicHomeAndroid() {
        return magicHomeAndroid;
    }

    public void setMagicHomeAndroid(MagicHomeAndroidBean magicHomeAndroid) {
        this.magicHomeAndroid = magicHomeAndroid;
    }

    @Keep
    public static class MagicHomeAndroidBean {
        private String versionCodeMin;

        public String getVersionCodeMin() {
            return versionCodeMin;
        }

        public void setVersionCodeMin(String versionCodeMin) {
            this.versionCodeMin = versionCodeMin;
        }
    }
}
