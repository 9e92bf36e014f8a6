/*
 * Carries one user's record, including a list of MemberInfo entries, across Android process
 * boundaries as a Parcelable. writeToParcel flattens the seven fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two must
 * change together. Plain getters and setters give callers direct access to the fields, and the
 * list is returned and stored by reference.
 */
package com.hihonor.hwddmp.health.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * ExtUserInfo is a class for health user info
 *
 */
public class ExtUserInfo implements Parcelable {
    int userIndex;
    String userId;
    int memberNum;
    List<MemberInfo> memberInfoList;
    long userUpdateTime;
    int userLevel;
    String extInfo;

    /**
     * This is the framework entry point for unparcelling. createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<ExtUserInfo> CREATOR =
        new Parcelable.Creator<ExtUserInfo>() {
            @Override
            public ExtUserInfo createFromParcel(Parcel in) {
                return new ExtUserInfo(in);
            }

            @Override
            public ExtUserInfo[] newArray(int size) {
                return new ExtUserInfo[size];
            }
        };

    public ExtUserInfo() {

    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them. Swapping two reads, such as
     * memberNum and userUpdateTime, would misalign every value after them.
     */
    public ExtUserInfo(Parcel in) {
        userIndex = in.readInt();
        userId = in.readString();
        memberNum = in.readInt();
        // readList fills an existing list rather than returning a new one, so a list must exist
        // before the call.
        if (memberInfoList == null) {
            memberInfoList = new ArrayList<>();
        }
        // Each element is rebuilt through MemberInfo's CREATOR, and the class loader lets the
        // Parcel locate that class.
        in.readList(memberInfoList, MemberInfo.class.getClassLoader());
        userUpdateTime = in.readLong();
        userLevel = in.readInt();
        extInfo = in.readString();
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public List<MemberInfo> getMemberInfoList() {
        return memberInfoList;
    }

    public void setMemberInfoList(List<MemberInfo> memberInfoList) {
        this.memberInfoList = memberInfoList;
    }

    //last time user info is updated.
    public long getUserUpdateTime() {
        return userUpdateTime;
    }

    public void setUserUpdateTime(long userUpdateTime) {
        this.userUpdateTime = userUpdateTime;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    @Override
    public String toString() {
        return "ExtUserInfo{" +
            "userIndex=" + userIndex +
            ", userId='" + userId + '\'' +
            ", memberNum=" + memberNum +
            ", memberInfoList=" + memberInfoList +
            ", userUpdateTime=" + userUpdateTime +
            ", extInfo='" + extInfo + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userIndex);
        dest.writeString(userId);
        // memberNum travels as its own int and is not computed from the size of memberInfoList.
        dest.writeInt(memberNum);
        dest.writeList(memberInfoList);
        dest.writeLong(userUpdateTime);
        dest.writeInt(userLevel);
        dest.writeString(extInfo);
    }
}
