/*
 * Holds one beta feedback issue record, made of an issue number, a type id, a temporary number and
 * a key id, and lets it travel in a Parcel. The Parcel constructor and writeToParcel handle the
 * same four fields in the same order and types, and CREATOR rebuilds instances through that
 * constructor. The no-argument constructor together with the setters builds an instance field by
 * field.
 */
package com.hihonor.magichome.help_feedback_api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class BetaClubBean implements Parcelable {
    /**
     * 问题编号
     */
    private String quesNo;
    /**
     * 问题类型
     */
    private int bugTypeId;
    /**
     * beta临时编号
     */
    private String tempQuesNo;
    private String keyId;

    public BetaClubBean() {
    }

    /**
     * Reads string, int, string, string, the exact order writeToParcel writes. Changing one side
     * without the other shifts every later field.
     */
    public BetaClubBean(Parcel in) {
        quesNo = in.readString();
        bugTypeId = in.readInt();
        tempQuesNo = in.readString();
        keyId = in.readString();
    }

    public int getBugTypeId() {
        return bugTypeId;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getQuesNo() {
        return quesNo;
    }

    public String getTempQuesNo() {
        return tempQuesNo;
    }

    public void setBugTypeId(int bugTypeId) {
        this.bugTypeId = bugTypeId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setQuesNo(String quesNo) {
        this.quesNo = quesNo;
    }

    public void setTempQuesNo(String tempQuesNo) {
        this.tempQuesNo = tempQuesNo;
    }

    /**
     * describeContents
     *
     * @return int
     */
    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * writeToParcel
     *
     * @param dest  parcel to write to
     * @param flags Flag
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Write order is quesNo, bugTypeId, tempQuesNo, keyId, and it must stay in step with the
        // Parcel constructor.
        dest.writeString(quesNo);
        dest.writeInt(bugTypeId);
        dest.writeString(tempQuesNo);
        dest.writeString(keyId);
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<BetaClubBean> CREATOR = new Creator<BetaClubBean>() {
        @Override
        public BetaClubBean createFromParcel(Parcel in) {
            return new BetaClubBean(in);
        }

        @Override
        public BetaClubBean[] newArray(int size) {
            return new BetaClubBean[size];
        }
    };
}
