/*
 * Gson model for one app entry in the store's detail response: name, package, update time,
 * second-level category and icon URL, all kept as strings. Gson fills it through the no-arg
 * constructor.
 */
package com.hihonor.parentcontrol.parentaar.data.appkindinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class StoreAppDetail{
    @Expose
    @SerializedName("appName")
    String appName;
    @Expose
    @SerializedName("updateTime")
    String updateTime;
    @Expose
    @SerializedName("packageName")
    String packageName;
    @Expose
    @SerializedName("secondCategoryName")
    String secondCategoryName;
    @Expose
    @SerializedName("secondCategoryId")
    String secondCategoryId;
    @Expose
    @SerializedName("iconUrl")
    String iconUrl;

    public StoreAppDetail() {
    }

    /**
     * Builds a one-line text dump of the entry for logs; the icon URL is not included.
     */
    public String describe() {
        return "StoreAppDetail{" +
                "packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", secondCategoryName='" + secondCategoryName + '\'' +
                ", secondCategoryId='" + secondCategoryId + '\'' +
                '}';
    }
}
