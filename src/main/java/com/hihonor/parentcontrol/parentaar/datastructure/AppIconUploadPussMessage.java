/*
 * Gson message pairing a package name with a subtype. Neither field has @SerializedName, so both
 * appear under their field names. The constructor sets both fields, and the setters replace them.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;

/**
 * app icon upload push message
 */
public class AppIconUploadPussMessage {
    @Expose
    private String packageName;

    @Expose
    private String subType;

    /**
     * all para  AppIconUploadPussMessage
     *
     * @param pakName name String
     * @param subType String
     */
    public AppIconUploadPussMessage(String pakName, String subType) {
        // Both values are stored as given, null included.
        this.packageName = pakName;
        this.subType = subType;
    }

    public String getPakName() {
        return packageName;
    }

    public String getSubType() {
        return subType;
    }

    public void setPackageName(String pakName) {
        this.packageName = pakName;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    @Override
    public String toString() {
        return "AppIconUploadPussMessage{" + "packageName='" + packageName + '\'' + "subType='" + subType + '}';
    }
}
