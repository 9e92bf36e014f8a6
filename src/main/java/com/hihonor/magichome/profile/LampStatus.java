/*
 * Holds a product id, read from and written to the JSON key "conditions", and an array of homepage
 * status entries. Both accessor methods copy that array, so callers never share the stored array
 * itself.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;

/**
 * lamp status info
 */
@Keep
public class LampStatus {
    /**
     * product id
     */
    @JSONField(name = "conditions")
    private String prdId;


    /**
     * HomePageStatus
     */
    public static class HomePageStatus {

        /**
         * DisplayCondtion
         */
        public static class DisplayCondtion {
        }
    }

    @JSONField(name = "homepageStatus")
    private HomePageStatus[] homepageStatus;

    public HomePageStatus[] getHomepageStatus() {
        // Returns a copy, or a new empty array when unset, so callers never receive null.
        if (homepageStatus != null) {
            return Arrays.copyOf(homepageStatus, homepageStatus.length);
        }
        return new HomePageStatus[0];
    }

    public String getPrdId() {
        return prdId;
    }

    public void setHomepageStatus(HomePageStatus[] homepageStatus) {
        // A null argument is ignored, keeping the current array rather than clearing it.
        if (homepageStatus != null) {
            this.homepageStatus = Arrays.copyOf(homepageStatus, homepageStatus.length);
        }
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }
}
