/*
 * One student entry: user id, nickname, family id, an isCreate value kept as a string, and a
 * portrait. Gson maps these to JSON keys of the same names, and they are parcelled in that same
 * field order. A local isHeader flag sits alongside them but has no Gson annotation and is not
 * parcelled.
 */
package com.hihonor.parentcontrol.parentaar.migration.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentInfo implements Parcelable {
    private boolean isHeader = false;
    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("nickName")
    private String nickName;

    @Expose
    @SerializedName("familyId")
    private String familyId;

    /**
     * Typed as String, so the JSON value is kept as text.
     */
    @Expose
    @SerializedName("isCreate")
    private String isCreate;

    @Expose
    @SerializedName("portrait")
    private String portrait;

    public StudentInfo() {

    }

    /**
     * Five reads in the order userId, nickName, familyId, isCreate, portrait; writeToParcel must
     * keep this exact order.
     */
    public StudentInfo(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        familyId = in.readString();
        isCreate = in.readString();
        portrait = in.readString();
    }

    /**
     * Used by createTypedArrayList in StudentInfoList and DataMigrationPdu, and by readParcelable
     * in MegreStudentBean, to rebuild entries.
     */
    public static final Creator<StudentInfo> CREATOR = new Creator<StudentInfo>() {
        @Override
        public StudentInfo createFromParcel(Parcel source) {
            return new StudentInfo(source);
        }

        @Override
        public StudentInfo[] newArray(int size) {
            return new StudentInfo[size];
        }
    };

    public String getFamilyId() {
        return familyId;
    }

    public String getIsCreate() {
        return isCreate;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setIsCreate(String isCreate) {
        this.isCreate = isCreate;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // A null dest returns without writing anything.
        if (dest == null) {
            return;
        }
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(familyId);
        dest.writeString(isCreate);
        dest.writeString(portrait);
    }


}
