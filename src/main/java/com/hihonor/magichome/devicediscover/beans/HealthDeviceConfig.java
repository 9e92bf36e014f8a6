/*
 * Describes which products and app versions a health device configuration applies to, with every
 * field kept as a string. hasMatchPrdId checks a product id against a comma-separated list,
 * isMagicHomeConnect reads the support type, and the two version checks parse optional lower and
 * upper bounds where a bound of 0 leaves that side open. @Keep preserves the fields and accessors
 * under code shrinking.
 */
package com.hihonor.magichome.devicediscover.beans;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ParseUtils;

import java.util.Arrays;

@Keep
public class HealthDeviceConfig {

    private String lowHealthVer;
    private String lowVersion;
    private String maxHealthVer;
    private String maxVersion;
    /**
     * Comma-separated product ids such as "p1,p2"; entries are compared exactly, without trimming
     * spaces.
     */
    private String prdIds;

    /**
     * 设备支持的连接方式，1：MagicHome连接
     */
    private String supportType;

    public HealthDeviceConfig() {

    }

    public String getLowHealthVer() {
        return lowHealthVer;
    }

    public String getLowVersion() {
        return lowVersion;
    }

    public String getMaxHealthVer() {
        return maxHealthVer;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public String getPrdIds() {
        return prdIds;
    }

    public String getSupportType() {
        return supportType;
    }

    public boolean hasMatchPrdId(String prdId) {
        // A null or empty list matches nothing.
        if (TextUtils.isEmpty(prdIds)) {
            return false;
        } else {
            try {
                // Example: prdIds "a,b" with prdId "b" splits to [a, b], which contains b, so
                // true; "a, b" would hold " b" and not match "b".
                return Arrays.asList(prdIds.split(",")).contains(prdId);
            } catch (Exception exception) {
                LogUtil.logWarn(HealthDeviceConfig.class.getSimpleName(), "prdIds split error:" + exception.getMessage());
                return false;
            }
        }
    }

    /**
     * 是否可以使用MagicHome进行连接
     *
     * @return true：可以进行MagicHome连接； false：则不支持Magichom连接
     */
    public boolean isMagicHomeConnect() {
        // Calling equals on the literal makes a null supportType return false.
        return "1".equals(supportType);
    }

    public boolean isMatchingHealthVersion(long version) {
        LogUtil.logInfo(HealthDeviceConfig.class.getSimpleName(), "isMatchingMagicHomeVersion version:" + version
                + ",maxHealthVer:" + maxHealthVer + ",lowHealthVer:" + lowHealthVer);
        // Bounds that parseLongOrDefault cannot read fall back to 0, which the branches below
        // treat as no limit on that side.
        long maxHealthVer = ParseUtils.parseLongOrDefault(this.maxHealthVer, 0);
        long lowHealthVer = ParseUtils.parseLongOrDefault(this.lowHealthVer, 0);
        // Both bounds positive gives an inclusive range: low 100 and max 200 pass 100 through 200
        // and fail 250. Max 0 leaves only the lower bound, so with both at 0 every version of 0 or
        // more passes. Otherwise only the upper bound applies.
        if (maxHealthVer > 0 && lowHealthVer > 0) {
            return version >= lowHealthVer && version <= maxHealthVer;
        } else if (maxHealthVer == 0) {
            return version >= lowHealthVer;
        } else {
            return version <= maxHealthVer;
        }
    }

    /**
     * 判断当前的版本是否被支持
     *
     * @return true: 被支持， false：不支持
     */
    public boolean isMatchingMagicHomeVersion(long version) {
        LogUtil.logInfo(HealthDeviceConfig.class.getSimpleName(), "isMatchingMagicHomeVersion version:" + version + ",maxVersion:" + maxVersion
                + ",lowVersion:" + lowVersion);
        long maxVersion = ParseUtils.parseLongOrDefault(this.maxVersion, 0);
        long lowVersion = ParseUtils.parseLongOrDefault(this.lowVersion, 0);
        // Same three cases as the health check, applied to lowVersion and maxVersion: low 0 and
        // max 300 falls to the last branch, so version 50 passes and 301 fails.
        if (maxVersion > 0 && lowVersion > 0) {
            return version >= lowVersion && version <= maxVersion;
        } else if (maxVersion == 0) {
            return version >= lowVersion;
        } else {
            return version <= maxVersion;
        }
    }


    /**
     * 判断版本是否支持
     */
    public boolean isSupportConfig(long magicHomeVersion, long magicHealthVersion){
        return isMatchingHealthVersion(magicHomeVersion) && isMatchingHealthVersion(magicHealthVersion);
    }

    public void setLowHealthVer(String lowHealthVer) {
        this.lowHealthVer = lowHealthVer;
    }

    public void setLowVersion(String lowVersion) {
        this.lowVersion = lowVersion;
    }

    public void setMaxHealthVer(String maxHealthVer) {
        this.maxHealthVer = maxHealthVer;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setPrdIds(String prdIds) {
        this.prdIds = prdIds;
    }

    public void setSupportType(String supportType) {
        this.supportType = supportType;
    }

    @Override
    public String toString() {
        return "HealthDeviceConfig{" +
                "prdId='" + prdIds + '\'' +
                ", supportType='" + supportType + '\'' +
                ", lowVersion=" + lowVersion +
                ", maxVersion=" + maxVersion +
                ", lowHealthVer=" + lowHealthVer +
                ", maxHealthVer=" + maxHealthVer +
                '}';
    }

}
