/*
 * Parcelable bundle of a family id, nickname, portrait and one nested StudentInfo, plus an isEdit
 * flag.
 */
package com.hihonor.parentcontrol.parentaar.migration.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class MegreStudentBean implements Parcelable {
    private String familyId;
    private String nickName;
    private String portrait;
    private StudentInfo studentInfo;
    /**
     * Not written to the parcel, so a bean rebuilt from one always starts with false.
     */
    private boolean isEdit = false;

    public MegreStudentBean() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; the two must change together or values
     * land in the wrong fields.
     */
    public MegreStudentBean(Parcel source) {
        familyId = source.readString();
        nickName = source.readString();
        portrait = source.readString();
        // Uses StudentInfo's class loader to rebuild the nested object that writeToParcel wrote
        // with writeParcelable.
        studentInfo = source.readParcelable(StudentInfo.class.getClassLoader());
    }

    public static final Creator<MegreStudentBean> CREATOR = new Creator<MegreStudentBean>() {
        @Override
        public MegreStudentBean createFromParcel(Parcel source) {
            return new MegreStudentBean(source);
        }

        @Override
        public MegreStudentBean[] newArray(int size) {
            return new MegreStudentBean[size];
        }
    };

    public String getFamilyId() {
        return familyId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public StudentInfo getStudentInfo() {
        return studentInfo;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setStudentInfo(StudentInfo studentInfo) {
        this.studentInfo = studentInfo;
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
        dest.writeString(familyId);
        dest.writeString(nickName);
        dest.writeString(portrait);
        dest.writeParcelable(studentInfo, flags);
    }
}
