/*
 * Serializable deep-link payload for launching map navigation, filled by Gson or by setters. It
 * holds the target package, intent action, categories, an integer flag, a URI, a navigation
 * switch, a mode with its description and a location, and it inherits the action item type from
 * DeeplinkInfo. @Keep stops shrinking tools from renaming fields that Gson matches by name.
 */
package com.hihonor.magichome.scene.domain.entity.input;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：高德导航信息
 */
@Keep
public class AMapInfo extends DeeplinkInfo {

    private static final long serialVersionUID = -1358138263948763652L;
    /**
     * The JSON key is "package", which is a Java keyword and so cannot be the field name.
     */
    @SerializedName("package")
    private String appPackage;
    private String action;
    private String[] categoryList;
    private int flag;
    private String uri;
    private boolean isNavi;
    private String mode;
    private String modeDesc;
    private String navLocation;

    public String getAction() {
        return action;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String[] getCategoryList() {
        // Never returns null: a missing list gives an empty array, and a present one is copied so
        // callers cannot change the stored array.
        return categoryList != null ? categoryList.clone() : new String[0];
    }

    public int getFlag() {
        return flag;
    }

    public String getMode() {
        return mode;
    }

    public String getModeDesc() {
        return modeDesc;
    }

    public String getNavLocation() {
        return navLocation;
    }

    public String getUri() {
        return uri;
    }

    public boolean isNavi() {
        return isNavi;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setCategoryList(String[] categoryList) {
        // Copies the incoming array so later changes by the caller do not leak in; null stays null
        // here, but the getter turns it into an empty array.
        this.categoryList = (null != categoryList) ? categoryList.clone() : null;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setModeDesc(String modeDesc) {
        this.modeDesc = modeDesc;
    }

    public void setNavi(boolean navi) {
        isNavi = navi;
    }

    public void setNavLocation(String navLocation) {
        this.navLocation = navLocation;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
