/*
 * Serializable carrier pairing a permission string with its description, set and read through
 * plain accessors with no checks.
 */
package com.hihonor.magichome.activity.home.operator.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class H5PermissionInfo implements Serializable {
    private static final long serialVersionUID = -6987252398445192909L;

    private String permission;

    private String permissionDes;

    public String getPermission() {
        return permission;
    }

    public String getPermissionDes() {
        return permissionDes;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setPermissionDes(String permissionDes) {
        this.permissionDes = permissionDes;
    }
}
