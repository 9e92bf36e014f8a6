/*
 * Carries the caller's head image URL, nickname and product name between Android components as a
 * Parcelable, together with a route path, a call unique id and a hang-up-delay flag that are set
 * after construction. writeToParcel and the Parcel constructor handle the same six fields, and
 * CREATOR lets the system rebuild instances on the receiving side.
 */
package com.hihonor.magichome.app_api.voipcall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/*
 *
 * 类说明: VoipInfo.java 用于传参
 */
@Keep
public class VoipInfo implements Parcelable {

    private final String headUrl;
    private final String nickName;
    private final String productName;
    /**
     * Unlike the three final fields, this field and the two below start as null or false and are
     * filled only through their setters.
     */
    private String aRouterPath;
    private String callUniqueId;
    private boolean needHangUpDelay;

    public VoipInfo(String headUrl, String nickName, String productName) {
        this.headUrl = headUrl;
        this.nickName = nickName;
        this.productName = productName;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go at the
     * same position in both methods, or every later value lands in the wrong field.
     */
    public VoipInfo(Parcel in) {
        headUrl = in.readString();
        nickName = in.readString();
        productName = in.readString();
        aRouterPath = in.readString();
        callUniqueId = in.readString();
        // The flag is stored as an int: 1 reads back as true, and any other value, including 0,
        // reads back as false.
        needHangUpDelay = in.readInt() == 1;
    }

    public static final Creator<VoipInfo> CREATOR = new Creator<VoipInfo>() {
        @Override
        public VoipInfo createFromParcel(Parcel in) {
            return new VoipInfo(in);
        }

        @Override
        public VoipInfo[] newArray(int size) {
            return new VoipInfo[size];
        }
    };

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProductName() {
        return productName;
    }

    public String getARouterPath() {
        return aRouterPath;
    }

    public void setARouterPath(String aRouterPath) {
        this.aRouterPath = aRouterPath;
    }

    public String getCallUniqueId() {
        return callUniqueId;
    }

    public void setCallUniqueId(String callUniqueId) {
        this.callUniqueId = callUniqueId;
    }

    public boolean isNeedHangUpDelay() {
        return needHangUpDelay;
    }

    public void setNeedHangUpDelay(boolean needHangUpDelay) {
        this.needHangUpDelay = needHangUpDelay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(headUrl);
        parcel.writeString(nickName);
        parcel.writeString(productName);
        parcel.writeString(aRouterPath);
        parcel.writeString(callUniqueId);
        parcel.writeInt(needHangUpDelay ? 1 : 0);
    }
}
