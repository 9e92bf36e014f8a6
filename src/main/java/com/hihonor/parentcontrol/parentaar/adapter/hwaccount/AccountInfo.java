/*
 * Holds one logged-in account's identifiers, tokens, device data and profile fields, and moves it
 * between three forms. Gson JSON uses the @Expose/@SerializedName fields, database columns use the
 * @DbColumn names, and Android Parcels use writeToParcel and the Parcel constructor. An instance
 * can also be built from a JSONObject carrying userId, imId and userName, or copied from another
 * instance. toString and toDataMaskString pass ids and names through StringUtils2 maskExceptLast4
 * and maskAccount before putting them into text.
 */
package com.hihonor.parentcontrol.parentaar.adapter.hwaccount;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户账号登录的基类
 *
 */
@TableName(AccountInfo.TABLE_NAME)
public class AccountInfo implements Parcelable {

    /**
     * USER_ID 对应数据库字段
     */
    public static final String COLUMN_USERID = "userId";
    /**
     * IM_ID 对应数据库字段
     */
    public static final String COLUMN_IMID = "imId";
    /**
     * USERNAME 对应数据库字段
     */
    public static final String COLUMN_USERNAME = "userName";
    /**
     * ICONURL 对应数据库字段
     */
    public static final String COLUMN_ICONURL = "iconUrl";
    /**
     * NICKNAME 对应数据库字段
     */
    public static final String COLUMN_NICKNAME = "nickName";
    /**
     * TABLE_NAME 对应数据库表名称
     */
    public static final String TABLE_NAME = "account_info";
    private static final String TAG = "AccountInfo";

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, so it reads
     * the same field order that writeToParcel writes.
     */
    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            return new AccountInfo(source);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    // 用户登录成功后返回的服务器Token
    @Expose
    @SerializedName("serviceToken")
    private String mServiceToken;

    // 用户登录成功后返回的Token
    @Expose
    @SerializedName("accessToken")
    private String mAccessToken;

    // 国家码
    private String mCountryCode;

    // IM标识
    @Expose
    @SerializedName("imId")
    @DbColumn(COLUMN_IMID)
    private String mImId;

    // 用户标识
    @Expose
    @SerializedName("userId")
    @DbColumn(COLUMN_USERID)
    private String mUserId; // 用户Id

    // 用户名
    @Expose
    @SerializedName("userName")
    @DbColumn(COLUMN_USERNAME)
    private String mUserName;

    // 设备标识
    @Expose
    @SerializedName("deviceId")
    private String mDeviceId;

    // 设备类型
    @Expose
    @SerializedName("deviceType")
    private String mDeviceType;

    // 账号昵称
    @DbColumn(COLUMN_NICKNAME)
    private String mNickName;

    // 用户账户 ICON 下载路径
    @DbColumn(COLUMN_ICONURL)
    private String mIconUrl;

    // 用户图标
    private Bitmap mIcon;

    // 账号类型
    private String mAccountType;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public AccountInfo() {
    }

    /**
     * Copies through copyAccountInfo, so a null source, or one with neither userId nor imId,
     * leaves this instance empty.
     */
    public AccountInfo(AccountInfo other) {
        copyAccountInfo(other);
    }

    public AccountInfo(JSONObject jsonObject) {
        // A null object yields an account with all fields null rather than an exception.
        if (jsonObject == null) {
            Logger2.warn(TAG, "AccountInfo ->> get invalid account.");
            return;
        }

        // getString throws when a key is missing, and fields already read keep their values. For
        // example, if imId is absent, mUserId is set while mImId and mUserName stay null.
        try {
            mUserId = jsonObject.getString(COLUMN_USERID);
            mImId = jsonObject.getString(COLUMN_IMID);
            mUserName = jsonObject.getString(COLUMN_USERNAME);
        } catch (JSONException exception) {
            Logger2.error(TAG, "AccountInfo ->> get JSONException");
        }
    }

    /**
     * 从Parcel中反序列化
     *
     * @param source source
     */
    public AccountInfo(Parcel source) {
        // A null Parcel is logged and leaves all fields null.
        if (source == null) {
            Logger2.error(TAG, "AccountInfo param is null");
            return;
        }
        // Reads must follow the exact order of writeToParcel: imId, userId, serviceToken,
        // accessToken, userName, deviceId, deviceType, nickName, iconUrl, then the icon.
        // mAccountType and mCountryCode are not in the parcel and stay null after unparcelling.
        mImId = source.readString();
        mUserId = source.readString();
        mServiceToken = source.readString();
        mAccessToken = source.readString();
        mUserName = source.readString();
        mDeviceId = source.readString();
        mDeviceType = source.readString();
        mNickName = source.readString();
        mIconUrl = source.readString();
        mIcon = source.readParcelable(Bitmap.class.getClassLoader());
    }

    private void copyAccountInfo(AccountInfo other) {
        if (other == null) {
            Logger2.warn(TAG, "copyAccountInfo ->> get invalid account.");
            return;
        }
        // Either id being set is enough to copy all the text fields. The icon bitmap is not
        // copied, so the copy has no icon until setIconBitMap is called.
        if (other.getUserId() != null || other.getImId() != null) {
            mImId = other.getImId();
            mUserId = other.getUserId();
            mServiceToken = other.getServiceToken();
            mUserName = other.getUserName();
            mDeviceId = other.getDeviceId();
            mDeviceType = other.getDeviceType();
            mNickName = other.getNickName();
            mIconUrl = other.getIconUrl();
            mAccountType = other.getAccountType();
            mAccessToken = other.getAccessToken();
            mCountryCode = other.getCountryCode();
        } else {
            // With both ids null nothing is copied, and the fields keep their previous values.
            Logger2.warn(TAG, "copyAccountInfo ->> get invalid account.");
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * getAccessToken
     *
     * @return mAccessToken
     */
    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * getAccountType
     *
     * @return mAccountType
     */
    public String getAccountType() {
        // Set only through setAccountType or copyAccountInfo; the JSON, database and parcel forms
        // do not carry it.
        return mAccountType;
    }

    /**
     * getCountryCode
     *
     * @return mCountryCode
     */
    public String getCountryCode() {
        // Like the account type, it comes only from setCountryCode or a copy; it has no JSON,
        // column or parcel mapping.
        return mCountryCode;
    }

    /**
     * getDeviceId
     *
     * @return mDeviceId
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * getDeviceType
     *
     * @return mDeviceType
     */
    public String getDeviceType() {
        return mDeviceType;
    }

    /**
     * getIconBitMap
     *
     * @return mIcon
     */
    public Bitmap getIconBitMap() {
        // The bitmap is parcelled but has no JSON or column mapping.
        return mIcon;
    }

    /**
     * getIconUrl
     *
     * @return mIconUrl
     */
    public String getIconUrl() {
        // Stored under the iconUrl column and parcelled, but not exposed to Gson.
        return mIconUrl;
    }

    /**
     * getImId
     *
     * @return mImId
     */
    public String getImId() {
        return mImId;
    }

    /**
     * getNickName
     *
     * @return mNickName
     */
    public String getNickName() {
        // Has a database column and is parcelled, but is not exposed to Gson.
        return mNickName;
    }

    /**
     * getServiceToken
     *
     * @return mServiceToken
     */
    public String getServiceToken() {
        // Exposed to Gson and parcelled, but has no @DbColumn mapping.
        return mServiceToken;
    }

    /**
     * getUserId
     *
     * @return mUserId
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * getUserName
     *
     * @return mUserName
     */
    public String getUserName() {
        return mUserName;
    }

    /**
     * setAccessToken
     *
     * @param accessToken accessToken
     */
    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    /**
     * setAccountType
     *
     * @param accountType accountType
     */
    public void setAccountType(String accountType) {
        this.mAccountType = accountType;
    }

    /**
     * setCountryCode
     *
     * @param countryCode countryCode
     */
    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    /**
     * setDeviceId
     *
     * @param deviceId deviceId
     */
    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * setDeviceType
     *
     * @param deviceType deviceType
     */
    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    /**
     * setIconBitMap
     *
     * @param icon icon
     */
    public void setIconBitMap(Bitmap icon) {
        this.mIcon = icon;
    }

    /**
     * setIconUrl
     *
     * @param iconUrl iconUrl
     */
    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    /**
     * setImId
     *
     * @param imId imId
     */
    public void setImId(String imId) {
        this.mImId = imId;
    }

    /**
     * setNickName
     *
     * @param nickName nickName
     */
    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    /**
     * setServiceToken
     *
     * @param serverToken serverToken
     */
    public void setServiceToken(String serverToken) {
        this.mServiceToken = serverToken;
    }

    /**
     * setUserId
     *
     * @param userId userId
     */
    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    /**
     * setUserName
     *
     * @param userName userName
     */
    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    /**
     * Builds a log line from userId and imId passed through maskExceptLast4 and userName passed
     * through maskAccount; tokens and device data are left out.
     */
    public String toDataMaskString() {
        return COLUMN_USERID + ": " + StringUtils2.maskExceptLast4(this.mUserId)
                + COLUMN_IMID + ": " + StringUtils2.maskExceptLast4(this.mImId)
                + "," + COLUMN_USERNAME + ": " + StringUtils2.maskAccount(this.mUserName);
    }

    @Override
    public String toString() {
        // Tokens, device id, icon URL and country code are not included. The nick name is masked
        // like the user name, while device type and account type appear as stored.
        return "Userid: " + StringUtils2.maskExceptLast4(mUserId)
                + "imId: " + StringUtils2.maskExceptLast4(mImId)
                + "UserName: " + StringUtils2.maskAccount(mUserName) + " "
                + ",DeviceType: " + mDeviceType + " ,NickName:" + StringUtils2.maskAccount(mNickName)
                + " ,AccountType:" + mAccountType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null destination is logged and nothing is written.
        if (dest == null) {
            Logger2.warn(TAG, "writeToParcel ->> get invalid dest.");
            return;
        }

        // Write order is the contract with the Parcel constructor, so adding a field means adding
        // it at the same position in both.
        dest.writeString(mImId);
        dest.writeString(mUserId);
        dest.writeString(mServiceToken);
        dest.writeString(mAccessToken);
        dest.writeString(mUserName);
        dest.writeString(mDeviceId);
        dest.writeString(mDeviceType);
        dest.writeString(mNickName);
        dest.writeString(mIconUrl);
        // Writes the bitmap as a Parcelable with no flags; a null icon is written as null and read
        // back as null.
        dest.writeParcelable(mIcon, 0);
    }
}
