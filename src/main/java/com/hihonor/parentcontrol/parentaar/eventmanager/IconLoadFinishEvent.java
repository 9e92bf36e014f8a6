/*
 * Event announcing that an app icon has loaded, carrying the Drawable, the package it belongs to
 * and an upload success flag, all set through setters after construction.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

import android.graphics.drawable.Drawable;

/**
 * 应用图标加载完成事件
 *
 */
public class IconLoadFinishEvent extends BaseEvent2 {

    private Drawable icon;

    private String packageName;

    private boolean uploadSuccess;

    public void setUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    @Override
    public String toString() {
        // Concatenates the icon through its own toString alongside the flag and the package name.
        return "IconLoadFinishEVent{"
                + "isUploadIconSuccessType="
                    + uploadSuccess
                + ", icon="
                + icon
                + ", packageName='"
                + packageName + '\''
                + '}';
    }
}
