/*
 * Decides whether a product passes the app's filter, using its business type, ecology, minimum app
 * version and category. isSupportMagicHome is the entry point. A minVersionCode of -1 leaves the
 * choice to the type rules in isMagicHomeDevice and isHealthWearDevice; any other value is
 * compared with the running app's version code.
 */
package com.hihonor.magichome.adddevice.models;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;

import java.io.Serializable;

@Keep
public class FilterProductParams implements Serializable {

    private static final long serialVersionUID = -963168463096633862L;

    private static final java.lang.String TAG = "deviceProd_" + "FilterProductParams";

    private int minVersionCode;

    private String buzType;

    private String productEcology;

    private String catgId;

    public FilterProductParams(String buzType, String productEcology, int minVersionCode, String catgId) {
        this.buzType = buzType;
        this.productEcology = productEcology;
        this.minVersionCode = minVersionCode;
        this.catgId = catgId;
    }

    /**
     * Passes when the app version code is at least minVersionCode; with minVersionCode 120, an app
     * at 119 fails and one at 120 passes.
     */
    private boolean isVersionSupport() {
        boolean result = BuildConfigUtil.getInstance().getVersionCode() >= minVersionCode;
        LogUtil.logDebug(TAG, ("is version support: " + result));
        return result;
    }

    public String getBuzType() {
        return buzType;
    }

    public String getCatgId() {
        return catgId;
    }

    public boolean isHealthWearDevice() {
        // TextUtils.equals treats null as unequal to any text, so a null buzType or productEcology
        // never takes the first branch.
        return (TextUtils.equals(buzType, "2") && TextUtils.equals(productEcology, "4")) || HealthDeviceUtil.isWearAndEcologyCategory(catgId, buzType);
    }

    public boolean isMagicHomeDevice() {
        // Any buzType other than "2", null included, counts as supported; "2" counts only when
        // isHealthWearDevice also holds.
        return !TextUtils.equals(buzType, "2") || isHealthWearDevice();
    }

    public boolean isSportsHealthDevice() {
        return HealthDeviceUtil.isValidDeviceType(buzType);
    }

    public boolean isSupportMagicHome() {
        // -1 means no version limit; for example, buzType "2" with productEcology "4" returns true
        // without the app version being read.
        if (minVersionCode == -1) {
            return isMagicHomeDevice();
        }
        return isVersionSupport();
    }

    public void setBuzType(String buzType) {
        this.buzType = buzType;
    }

    public void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public String toString() {
        return "{buzType='" + this.buzType + "', productEcology='" + this.productEcology + "', minVersionCode='" + this.minVersionCode + "', catgId='" + this.catgId + "'}";
    }
}
