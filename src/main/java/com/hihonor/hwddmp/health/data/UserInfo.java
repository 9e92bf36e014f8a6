/*
 * Holds one user's profile values (index, sex flag, height, birth text, clothes weight, visitor
 * flag and extra text) and moves them through an Android Parcel. The Parcel constructor and
 * writeToParcel must handle the seven fields in the same order and with the same widths, because a
 * Parcel is read back by position. CREATOR is the hook the platform uses to rebuild an instance,
 * and it goes through the Parcel constructor. Getters and setters give plain access after
 * construction, with no range checks.
 */
package com.hihonor.hwddmp.health.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    
    /**
     * 用户序号
     */
    int userIndex;
    
    /**
     * 性别
     */
    boolean sex;
    
    /**
     * 身高
     */
    double height;
    
    /**
     * 生日
     */
    String birth;
    
    /**
     * 衣服重量（单位:kg）
     */
    double clothesWeightKg;
    
    /**
     * 是否是游客：true->是 false->否
     */
    boolean visitor;
    
    /**
     * 扩展信息
     */
    String extInfo;
    
    /**
     * Leaves every field at its Java default (0, false, 0.0, and null for both strings) until
     * setters fill them.
     */
    public UserInfo() {
        
    }
    
    public UserInfo(int userIndex, boolean sex, double height, String birth, double clothesWeightKg, boolean visitor,
            String extInfo) {
        this.userIndex = userIndex;
        this.sex = sex;
        this.height = height;
        this.birth = birth;
        this.clothesWeightKg = clothesWeightKg;
        this.visitor = visitor;
        this.extInfo = extInfo;
    }
    
    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Swapping two reads would
     * shift every later value, for example reading part of the height double as the int slot.
     */
    public UserInfo(Parcel in) {
        userIndex = in.readInt();
        // Each boolean travels as one byte, and any nonzero byte reads back as true. This matches
        // the 1 or 0 that writeToParcel writes.
        sex = in.readByte() != 0;
        height = in.readDouble();
        // readString gives back null when null was written, so birth and extInfo may be null after
        // a round trip.
        birth = in.readString();
        clothesWeightKg = in.readDouble();
        visitor = in.readByte() != 0;
        extInfo = in.readString();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence int, byte, double, String, double, byte, String here must mirror the Parcel
        // constructor. Adding a field means inserting it at the same position in both places.
        dest.writeInt(userIndex);
        dest.writeByte((byte) (sex ? 1 : 0));
        dest.writeDouble(height);
        dest.writeString(birth);
        dest.writeDouble(clothesWeightKg);
        dest.writeByte((byte) (visitor ? 1 : 0));
        dest.writeString(extInfo);
    }
    
    @Override
    public int describeContents() {
        // Returning 0 reports no special contents, such as file descriptors, in the flattened
        // form.
        return 0;
    }
    
    /**
     * Parcelable requires a public static field with this exact name. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }
        
        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
    
    public String getBirth() {
        return birth;
    }
    
    public double getClothesWeightKg() {
        return clothesWeightKg;
    }
    
    public String getExtInfo() {
        return extInfo;
    }
    
    public double getHeight() {
        return height;
    }
    
    public int getUserIndex() {
        return userIndex;
    }
    
    public boolean isSex() {
        return sex;
    }
    
    public boolean isVisitor() {
        return visitor;
    }
    
    public void setBirth(String birth) {
        this.birth = birth;
    }
    
    public void setClothesWeightKg(double clothesWeightKg) {
        this.clothesWeightKg = clothesWeightKg;
    }
    
    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
    
    public void setHeight(double height) {
        this.height = height;
    }
    
    public void setSex(boolean sex) {
        this.sex = sex;
    }
    
    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }
    
    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }
    
    @Override
    public String toString() {
        return "UserInfo{" + "userIndex=" + userIndex + ", sex=" + sex + ", height=" + height + ", birth='" + birth
                + '\'' + ", clothesWeightKg=" + clothesWeightKg + ", visitor=" + visitor + ", extInfo='" + extInfo
                + '\'' + '}';
    }
}
