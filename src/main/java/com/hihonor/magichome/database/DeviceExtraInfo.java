/*
 * Holds an avatar string and a display name with value equality: two instances are equal when both
 * fields match, with null matching null.
 */
package com.hihonor.magichome.database;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class DeviceExtraInfo {

    private String avatar;

    private String displayName;


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public boolean equals(Object obj) {
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // DeviceExtraInfo.
        if(obj == null || getClass() != obj.getClass()){
            return false;
        }
        DeviceExtraInfo other= (DeviceExtraInfo) obj;
        return Objects.equals(avatar,other.avatar)&&Objects.equals(displayName,other.displayName);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects give equal hash codes.
        return Objects.hash(avatar,displayName);
    }

    @Override
    public String toString() {
        return "DeviceExtraInfo{" +
                "avatar='" + avatar + '\'' +
                ", displayName='" + displayName + '\'' +
                '}';
    }
}
