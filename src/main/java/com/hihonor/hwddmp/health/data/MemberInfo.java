/*
 * Describes one member of a user's profile (identity, body measurements and targets) and
 * serializes it as a Parcelable so that ExtUserInfo can carry a list of them. writeToParcel emits
 * the twelve fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so the two sequences must stay in step. Getters and setters expose
 * every field without validation.
 */
package com.hihonor.hwddmp.health.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberInfo implements Parcelable {

    /**
     * Parcel.readList in ExtUserInfo uses this to rebuild each list element. newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<MemberInfo> CREATOR =
        new Parcelable.Creator<MemberInfo>() {
            @Override
            public MemberInfo createFromParcel(Parcel in) {
                return new MemberInfo(in);
            }

            @Override
            public MemberInfo[] newArray(int size) {
                return new MemberInfo[size];
            }
        };

    String memberId;
    String nickName;
    long memberUpdateTime;
    double latestWeightKg; /* kg */
    double latestBodyFatRate;
    double targetWeightKg; /* kg */
    double targetBodyFatRate;
    int athleteLevel;
    boolean sex;
    double height;
    String birth;
    String extInfo;

    /**
     * Every field keeps its Java default (null, 0, 0.0 or false) until a setter fills it.
     */
    public MemberInfo() {

    }

    /**
     * Reads must mirror writeToParcel type for type: String, String, long, four doubles, int,
     * byte, double, String, String. Reading the sex byte as an int, for example, would shift every
     * later field.
     */
    public MemberInfo(Parcel in) {
        memberId = in.readString();
        nickName = in.readString();
        memberUpdateTime = in.readLong();
        latestWeightKg = in.readDouble();
        latestBodyFatRate = in.readDouble();
        targetWeightKg = in.readDouble();
        targetBodyFatRate = in.readDouble();
        athleteLevel = in.readInt();
        // Any nonzero byte decodes as true, although writeToParcel only ever emits 1 or 0.
        sex = in.readByte() != 0;
        height = in.readDouble();
        birth = in.readString();
        extInfo = in.readString();
    }

    public int getAthleteLevel() {
        return athleteLevel;
    }

    public void setAthleteLevel(int athleteLevel) {
        this.athleteLevel = athleteLevel;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getLatestBodyFatRate() {
        return latestBodyFatRate;
    }

    public void setLatestBodyFatRate(double latestBodyFatRate) {
        this.latestBodyFatRate = latestBodyFatRate;
    }

    public double getLatestWeightKg() {
        return latestWeightKg;
    }

    public void setLatestWeightKg(double latestWeightKg) {
        this.latestWeightKg = latestWeightKg;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public long getMemberUpdateTime() {
        return memberUpdateTime;
    }

    public void setMemberUpdateTime(long memberUpdateTime) {
        this.memberUpdateTime = memberUpdateTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public double getTargetBodyFatRate() {
        return targetBodyFatRate;
    }

    public void setTargetBodyFatRate(double targetBodyFatRate) {
        this.targetBodyFatRate = targetBodyFatRate;
    }

    public double getTargetWeightKg() {
        return targetWeightKg;
    }

    public void setTargetWeightKg(double targetWeightKg) {
        this.targetWeightKg = targetWeightKg;
    }

    /**
     * Lists all twelve fields in the order they are declared.
     */
    @Override
    public String toString() {
        return "MemberInfo{" +
            "memberId='" + memberId + '\'' +
            ", nickName='" + nickName + '\'' +
            ", memberUpdateTime=" + memberUpdateTime +
            ", latestWeightKg=" + latestWeightKg +
            ", latestBodyFatRate=" + latestBodyFatRate +
            ", targetWeightKg=" + targetWeightKg +
            ", targetBodyFatRate=" + targetBodyFatRate +
            ", athleteLevel=" + athleteLevel +
            ", sex=" + sex +
            ", height=" + height +
            ", birth='" + birth + '\'' +
            ", extInfo='" + extInfo + '\'' +
            '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(nickName);
        dest.writeLong(memberUpdateTime);
        dest.writeDouble(latestWeightKg);
        dest.writeDouble(latestBodyFatRate);
        dest.writeDouble(targetWeightKg);
        dest.writeDouble(targetBodyFatRate);
        dest.writeInt(athleteLevel);
        // The flag travels as a single byte, 1 for true and 0 for false, and the constructor turns
        // it back with != 0.
        dest.writeByte((byte) (sex ? 1 : 0));
        dest.writeDouble(height);
        dest.writeString(birth);
        dest.writeString(extInfo);
    }
}
