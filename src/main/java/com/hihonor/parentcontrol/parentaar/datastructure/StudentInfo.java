/*
 * Holds one student record as a Gson-mapped object: the outer class carries IM, group and user
 * identifiers plus a display name, and the nested ExtendInfo carries device, version, family and
 * profile data. The three-argument constructor sets only the identifiers; the name and ExtendInfo
 * are filled later through setters or by Gson using the @SerializedName keys. ExtendInfo is built
 * from a PublicInfo, copying its values at construction time and falling back to a fixed device
 * model string when the PublicInfo or its model is missing. toString passes identifiers and the
 * name through StringUtils2 helpers instead of printing them as stored.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

public class StudentInfo {
    /**
     * Also used by the nested ExtendInfo constructor for its Logger2 error messages, since the
     * nested class declares no tag of its own.
     */
    private static final String TAG = "StudentInfo";

    /**
     * Serialized under the key subImId, so JSON written or read through this class uses that name
     * while the Java accessors say ImId.
     */
    @Expose
    @SerializedName("subImId")
    private String mImId;

    @Expose
    @SerializedName("userId")
    private String mUserId;

    @Expose
    @SerializedName("userName")
    private String mUserName;

    /**
     * Maps to the imGroupId key at this level; ExtendInfo has its own imGroupId field, and the two
     * are neither synchronized nor copied into each other.
     */
    @Expose
    @SerializedName("imGroupId")
    private String mGroupId;

    /**
     * Nested object under the extendInfo key; it stays null until setExtendInfo or Gson fills it,
     * and toString then prints the word null for it.
     */
    @Expose
    @SerializedName("extendInfo")
    private ExtendInfo mExtendInfo;

    /**
     * Leaves mUserName and mExtendInfo null; only the three identifiers are set here, and the
     * argument order is imId, groupId, userId.
     */
    public StudentInfo(String imId, String groupId, String userId) {
        mImId = imId;
        mGroupId = groupId;
        mUserId = userId;
    }

    public ExtendInfo getExtendInfo() {
        return mExtendInfo;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getImId() {
        return mImId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setExtendInfo(ExtendInfo extendInfo) {
        mExtendInfo = extendInfo;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public void setImId(String imId) {
        mImId = imId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    @Override
    public String toString() {
        // Routes userId and imId through StringUtils2.maskExceptLast4 and userName through
        // maskAccount, then appends ExtendInfo's own toString, or null when it is unset.
        return "userId: " + StringUtils2.maskExceptLast4(mUserId) + "mImId: "
                + StringUtils2.maskExceptLast4(mImId)
                + ",userName: " + StringUtils2.maskAccount(mUserName)
                + ",extendInfo: " + mExtendInfo;
    }
    public static class ExtendInfo {

        @Expose
        @SerializedName("deviceModel")
        private String mDeviceModel;

        @Expose
        @SerializedName("deviceName")
        private String mDeviceName;

        @Expose
        @SerializedName("statusKey")
        private String mStatusKey;

        @Expose
        @SerializedName("strategyFlag")
        private int mStrategyFlag;

        /**
         * Has a getter but no setter, and the constructor never assigns it, so only Gson
         * deserialization can give it a value.
         */
        @Expose
        @SerializedName("portrait")
        private String mPortrait;

        @Expose
        @SerializedName("familyId")
        private String mFamilyId;

        /**
         * Not assigned by the constructor; only setImGroupId or Gson gives it a value.
         */
        @Expose
        @SerializedName("imGroupId")
        private String imGroupId;

        @Expose
        @SerializedName("appVersion")
        private String mAppVersion;

        // magicUi版本
        @Expose
        @SerializedName("magicVersion")
        private String mMagicVersion;

        @Expose
        @SerializedName("imNickName")
        private String mImNickName;

        @Expose
        @SerializedName("nickName")
        private String mNickName;

        // 用户头像
        @Expose
        @SerializedName("childAvatar")
        private int childAvatar = -1;

        @Expose
        @SerializedName("ageGroup")
        private int ageGroup;

        @Expose
        @SerializedName("userSex")
        private int userSex;

        @Expose
        @SerializedName("userClass")
        private int userClass;

        @Expose
        @SerializedName("userSchool")
        private String userSchool;

        @Expose
        @SerializedName("userAddress")
        private String userAddress;

        @Expose
        @SerializedName("deviceModelId")
        private int mDeviceModelId;

        /**
         * When publicInfo is null, only the fallback device model and familyId are set; imNickName
         * is ignored and every other field keeps its default, including childAvatar at -1 and
         * mDeviceModelId at 0.
         */
        public ExtendInfo(PublicInfo publicInfo, String familyId, String imNickName) {
            if (publicInfo == null) {
                Logger2.error(TAG, "ExtendInfo publicInfo is null");
                mDeviceModel = "ROD2-W09";
                mFamilyId = familyId;
                return;
            }

            mAppVersion = publicInfo.getAppVersion();
            mDeviceModel = publicInfo.getDeviceModel();
            // TextUtils.isEmpty treats both null and an empty string as missing, so either case is
            // replaced with the same fallback model used in the null-publicInfo branch.
            if (TextUtils.isEmpty(mDeviceModel)) {
                Logger2.error(TAG, "ExtendInfo deviceModel is null");
                mDeviceModel = "ROD2-W09";
            }

            mDeviceModelId = publicInfo.getDeviceModelId();
            mDeviceName = publicInfo.getDeviceName();
            // String.valueOf stores the text form of whatever getMagicVersion returns, so this
            // field is always a String whatever the source type.
            mMagicVersion = String.valueOf(publicInfo.getMagicVersion());
            mStatusKey = publicInfo.getStatusKey();
            mStrategyFlag = publicInfo.getStrategyFlag();
            mFamilyId = familyId;
            ageGroup = publicInfo.getAgeGroup();
            userSex = publicInfo.getUserSex();
            userClass = publicInfo.getUserClass();
            userSchool = publicInfo.getUserSchool();
            userAddress = publicInfo.getUserAddress();
            // mImNickName comes from the caller's argument, while mNickName on the next line comes
            // from publicInfo; the two are kept as separate fields.
            mImNickName = imNickName;
            mNickName = publicInfo.getUserNickName();
            // Overwrites the -1 initial value with whatever publicInfo reports, so -1 survives
            // only in the null-publicInfo branch or when publicInfo itself returns it.
            childAvatar = publicInfo.getChildAvatar();
        }

        public int getAgeGroup() {
            return ageGroup;
        }

        public String getAppVersion() {
            return mAppVersion;
        }

        public int getChildAvatar() {
            return childAvatar;
        }

        public String getDeviceModel() {
            return mDeviceModel;
        }

        public int getDeviceModelId() {
            return mDeviceModelId;
        }

        public String getDeviceName() {
            return mDeviceName;
        }

        public String getFamilyId() {
            return mFamilyId;
        }

        public String getImGroupId() {
            return imGroupId;
        }

        public String getImNickName() {
            return mImNickName;
        }

        public String getMagicVersion() {
            return mMagicVersion;
        }

        public String getNickName() {
            return mNickName;
        }

        public String getPortrait() {
            return mPortrait;
        }

        public String getStatusKey() {
            // Passes the stored key through StringUtils2.removeSubstring with "-" and writes the
            // result back into mStatusKey, so reading the key changes the field and later toString
            // calls show the processed value rather than the one set or deserialized.
            mStatusKey = StringUtils2.removeSubstring(mStatusKey, "-");
            return mStatusKey;
        }

        public int getStrategyFlag() {
            return mStrategyFlag;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public int getUserClass() {
            return userClass;
        }

        public String getUserSchool() {
            return userSchool;
        }

        public int getUserSex() {
            return userSex;
        }

        public void setAgeGroup(int ageGroup) {
            this.ageGroup = ageGroup;
        }

        public void setAppVersion(String appVersion) {
            mAppVersion = appVersion;
        }

        public void setChildAvatar(int childAvatar) {
            this.childAvatar = childAvatar;
        }

        public void setDeviceModel(String deviceModel) {
            mDeviceModel = deviceModel;
        }

        public void setDeviceModelId(int deviceModelId) {
            mDeviceModelId = deviceModelId;
        }

        public void setFamilyId(String familyId) {
            mFamilyId = familyId;
        }

        public void setImGroupId(String imGroupId) {
            this.imGroupId = imGroupId;
        }

        public void setImNickName(String imNickName) {
            mImNickName = imNickName;
        }

        public void setMagicVersion(String magicVersion) {
            mMagicVersion = magicVersion;
        }

        public void setStatusKey(String statusKey) {
            mStatusKey = statusKey;
        }

        public void setStrategyFlag(int strategyFlag) {
            mStrategyFlag = strategyFlag;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public void setUserClass(int userClass) {
            this.userClass = userClass;
        }

        public void setUserSchool(String userSchool) {
            this.userSchool = userSchool;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
        }

        @Override
        public String toString() {
            // Lists only versions, device model and name, family id and status key; nickName is
            // always printed as an empty string rather than mNickName, and the profile fields,
            // device model id, strategy flag and IM nick name are left out.
            return "appVersion: " + mAppVersion
                    + ",magicVersion: " + mMagicVersion
                    + ",deviceModel: " + mDeviceModel
                    + ",deviceName: " + mDeviceName
                    + ",nickName: " + ""
                    + ",familyId:" + mFamilyId
                    + ", mStatusKey: " + mStatusKey;
        }
    }

}
