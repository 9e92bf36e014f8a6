/*
 * Pairs a family id with a bound user id and passes them through an Android Parcel as two strings,
 * family id first. The Parcel constructor and writeToParcel must keep that order in step.
 */
package com.hihonor.magichome.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BindAccountInfo implements Parcelable {
    public static final Creator<BindAccountInfo> CREATOR = new Creator<BindAccountInfo>() {
        @Override
        public BindAccountInfo createFromParcel(Parcel source) {
            return new BindAccountInfo(source);
        }

        @Override
        public BindAccountInfo[] newArray(int size) {
            return new BindAccountInfo[size];
        }
    };
    private String familyId;
    private String bindUserid;

    public BindAccountInfo() {
    }

    /**
     * Stores both values as given, with no checks, so either may be null.
     */
    public BindAccountInfo(String familyId, String bindUserid) {
        this.familyId = familyId;
        this.bindUserid = bindUserid;
    }

    /**
     * Reads the family id and then the bound user id, matching the order writeToParcel uses.
     */
    public BindAccountInfo(Parcel in) {
        familyId = in.readString();
        bindUserid = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBindUserid() {
        return bindUserid;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setBindUserid(String bindUserid) {
        this.bindUserid = bindUserid;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    @Override
    public String toString() {
        return "BindAccountInfo{" + "familyId='" + familyId + '\'' + ", bindUserid='" + bindUserid
            + '\'' + '}';
    }

    /**
     * The flags argument is unused. A null string is written and later read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(familyId);
        dest.writeString(bindUserid);
    }
}
