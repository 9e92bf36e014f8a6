/*
 * Holds a list of app names and package names with a creation time and a minutes value, and is
 * built from JSON through newInstance. The array getters and setters copy, so callers never share
 * the stored arrays.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.hihonor.magichome.utils.GsonUtil;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 启动应用列表
 *
 */
@Keep
public class AppInputInfo implements Serializable {
    private static final long serialVersionUID = 6240059768942266592L;

    private long createTime;

    private String[] nameList;

    private String[] packageList;

    /**
     * Defaults to 30. Gson builds the object through its no-argument constructor, so JSON without
     * a minutes field keeps 30.
     */
    private int minutes = 30;

    public long getCreateTime() {
        return createTime;
    }

    public int getMinutes() {
        return minutes;
    }

    /**
     * Returns null for null input; otherwise hands the JSON object and this class to
     * GsonUtil.gsonToBean.
     */
    public static AppInputInfo newInstance(JsonObject gson) {
        if (gson == null) {
            return null;
        }
        return GsonUtil.gsonToBean(gson, AppInputInfo.class);
    }

    public String[] getNameList() {
        // Never returns null: an unset list yields a new empty array, the same as in
        // getPackageList.
        return nameList != null ? nameList.clone() : new String[0];
    }

    public String[] getPackageList() {
        return packageList != null ? packageList.clone() : new String[0];
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setNameList(String[] nameList) {
        if (nameList != null) {
            this.nameList = nameList.clone();
        } else {
            this.nameList = null;
        }
    }

    public void setPackageList(String[] packageList) {
        if (packageList != null) {
            this.packageList = packageList.clone();
        } else {
            this.packageList = null;
        }
    }

    /**
     * Only packageList appears in the text; names, time and minutes are left out.
     */
    @Override
    public String toString() {
        return "AppInputInfo{"
                + "packageList=" + Arrays.toString(packageList)
                + '}';
    }
}
