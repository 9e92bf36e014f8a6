/*
 * Parcelable description of one discovery request, built with Builder and sent through a Parcel.
 * writeToParcel and the Parcel constructor must use the same order: the subscribe id, four enum
 * ordinals (-1 for null) and two booleans as 1/0. Then, only when SystemUtils.isOwnSystem() is
 * false, comes a JSON string holding product id, model and QR code, followed by the
 * connected-devices flag. Both sides must give the same isOwnSystem answer, or every later read is
 * shifted. The context is never written, so a received instance has a null context.
 */
package com.hihonor.hwddmp.discover;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：发现设备传递参数
 */
public class SubscribeInfo implements Parcelable {
    private static final String VERSION_SUPPORT = "12.0.100.1000";

    private static final String TAG = "SubscribeInfo";

    /**
     * 需要上报字段
     */
    private static final String FIELD_PROD_ID = "PROD_ID";

    private static final String FIELD_DEV_MODEL = "DEV_MODEL";

    private static final String FIELD_QRCODE = "QRCODE";

    private int mSubscribeId;

    private DiscoverMode mDiscoverMode;

    private ExchangeMedium mMedium;

    private ExchangeFreq mFreq;

    /**
     * 是否限定同一账号.
     */
    private boolean mIsSameAccount;

    /**
     * 是否唤醒远端设备.
     */
    private boolean mIsWakeRemote;

    private Capability mCapability;

    /**
     * Set only through Builder and never parcelled.
     */
    private Context mContext;

    /**
     * 需要上报的字段，非自有系统时经打包的JSON传递
     */
    private String mProductId;

    private String mDevModel;

    private String mQrcode;

    /**
     * 是否需要上报已连接的设备
     */
    private boolean isNeedReportConnectedDevices;

    /**
     * Used only by Builder, which fills the fields directly.
     */
    private SubscribeInfo() {}

    public SubscribeInfo(Parcel in) {
        mSubscribeId = in.readInt();

        int ordinaryDiscoverMode = in.readInt();
        // Ordinals are range-checked on read, so -1 or an out-of-range value leaves the field null
        // instead of throwing.
        if (ordinaryDiscoverMode >= 0 && ordinaryDiscoverMode < DiscoverMode.values().length) {
            mDiscoverMode = DiscoverMode.values()[ordinaryDiscoverMode];
        }

        int ordinaryMedium = in.readInt();
        if (ordinaryMedium >= 0 && ordinaryMedium < ExchangeMedium.values().length) {
            mMedium = ExchangeMedium.values()[ordinaryMedium];
        }

        int ordinaryFreq = in.readInt();
        if (ordinaryFreq >= 0 && ordinaryFreq < ExchangeFreq.values().length) {
            mFreq = ExchangeFreq.values()[ordinaryFreq];
        }

        int ordinaryCapability = in.readInt();
        if (ordinaryCapability >= 0 && ordinaryCapability < Capability.values().length) {
            mCapability = Capability.values()[ordinaryCapability];
        }
        // Any value other than 1 reads as false.
        mIsSameAccount = in.readInt() == 1;
        mIsWakeRemote = in.readInt() == 1;

        // Product id, model and QR code travel only in this block; when it is skipped they stay
        // null on the receiving side.
        if (!SystemUtils.isOwnSystem()) {
            String pkgFields = in.readString();
            // The result is ignored; empty or malformed JSON leaves the three fields null.
            unpackFields(pkgFields);
        }

        // Read last, matching the last write in writeToParcel.
        isNeedReportConnectedDevices = in.readInt() == 1;
    }

    /**
     * Packs the three report fields into one JSON string. org.json's put with a null value stores
     * no key, so an unset field is simply absent, and unpackFields turns it into "".
     */
    private String packFields() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(FIELD_PROD_ID, getProductId());
            jsonObj.put(FIELD_DEV_MODEL, getDeviceModel());
            jsonObj.put(FIELD_QRCODE, getQrcode());
        } catch (JSONException e) {
            LogUtil.e(TAG, "packFields:" + e.getMessage());
        }
        return jsonObj.toString();
    }

    private int unpackFields(String pkgFieldsMsg) {
        if (TextUtils.isEmpty(pkgFieldsMsg)) {
            LogUtil.e(TAG, "unpackFields: invalid fields");
            return -1;
        }

        try {
            JSONObject fieldJson = new JSONObject(pkgFieldsMsg);
            // optString falls back to "" for a missing key, so a null product id written by
            // packFields comes back as "".
            mProductId = fieldJson.optString(FIELD_PROD_ID, "");
            mDevModel = fieldJson.optString(FIELD_DEV_MODEL, "");
            mQrcode = fieldJson.optString(FIELD_QRCODE, "");
        } catch (JSONException e) {
            LogUtil.e(TAG, "unpackFields:" + e.getMessage());
            return -1;
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取设备查找能力.
     *
     * @return Capability
     */
    public Capability getCapability() {
        return mCapability;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 获取设备型号.
     *
     * @return DeviceModel
     */
    public String getDeviceModel() {
        return mDevModel;
    }

    public DiscoverMode getDiscoverMode() {
        return mDiscoverMode;
    }

    public ExchangeFreq getExchangeFreq() {
        return mFreq;
    }

    public ExchangeMedium getExchangeMedium() {
        return mMedium;
    }

    /**
     * 获取产品ID.
     *
     * @return ProductId
     */
    public String getProductId() {
        return mProductId;
    }

    /**
     * 获取设备二维码信息.
     *
     * @return QrCode
     */
    public String getQrcode() {
        return mQrcode;
    }

    public int getSubscribeId() {
        return mSubscribeId;
    }

    public boolean isNeedReportConnectedDevices() {
        return isNeedReportConnectedDevices;
    }

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Boolean isSameAccount() {
        return mIsSameAccount;
    }

    public Boolean isWakeRemote() {
        return mIsWakeRemote;
    }

    @Override
    public String toString() {
        return "SubscribeInfo{"
                + "mSubscribeId=" + mSubscribeId
                + ", mDiscoverMode=" + mDiscoverMode
                + ", mMedium=" + mMedium
                + ", mFreq=" + mFreq
                + ", mIsSameAccount=" + mIsSameAccount
                + ", mIsWakeRemote=" + mIsWakeRemote
                + ", mCapability=" + mCapability
                + ", mProductId=" + mProductId
                + ", mDevModel=" + mDevModel
                + ", mQrcode=" + mQrcode
                + ", isNeedReportConnectedDevices=" + isNeedReportConnectedDevices
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSubscribeId);
        // A null enum is written as -1, which the reading constructor maps back to null.
        if (mDiscoverMode == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(mDiscoverMode.ordinal());
        }

        if (mMedium == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(mMedium.ordinal());
        }
        if (mFreq == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(mFreq.ordinal());
        }

        if (mCapability == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(mCapability.ordinal());
        }
        // Booleans go out as 1/0, which the constructor reads back with "== 1".
        dest.writeInt(mIsSameAccount ? 1 : 0);
        dest.writeInt(mIsWakeRemote ? 1 : 0);

        // Must make the same check as the reading constructor so both sides agree on whether the
        // JSON string is present.
        if (!SystemUtils.isOwnSystem()) {
            dest.writeString(packFields());
        }
        // Written last so it is read last.
        dest.writeInt(isNeedReportConnectedDevices ? 1 : 0);
    }

    /**
     * Delegates to the Parcel constructor, so the read order lives in one place.
     */
    public static final Creator<SubscribeInfo> CREATOR = new Creator<SubscribeInfo>() {
        @Override
        public SubscribeInfo createFromParcel(Parcel in) {
            return new SubscribeInfo(in);
        }

        @Override
        public SubscribeInfo[] newArray(int size) {
            return new SubscribeInfo[size];
        }
    };

    /**
     * subscribe builder.
     */
    public static class Builder {
        /**
         * Every setter writes into this single instance.
         */
        SubscribeInfo subscribeInfo = new SubscribeInfo();

        /**
         * 构造对象.
         *
         * @return SubscribeInfo
         */
        public SubscribeInfo build() {
            // Returns the same instance the setters write into, so setter calls made after build()
            // still change the returned object.
            return subscribeInfo;
        }

        public Builder isSameAccount(boolean isSameAccount) {
            subscribeInfo.mIsSameAccount = isSameAccount;
            return this;
        }

        public Builder isWakeRemote(boolean isWakeRemote) {
            subscribeInfo.mIsWakeRemote = isWakeRemote;
            return this;
        }

        /**
         * 设置设备查找能力.
         *
         * @param capability Capability
         * @return Builder
         */
        public Builder setCapability(Capability capability) {
            subscribeInfo.mCapability = capability;
            return this;
        }

        public Builder setContext(Context context) {
            subscribeInfo.mContext = context;
            return this;
        }

        /**
         * 设置设备型号.
         *
         * @param model model
         * @return Builder
         */
        public Builder setDeviceModel(String model) {
            subscribeInfo.mDevModel = model;
            return this;
        }

        public Builder setDiscoverMode(DiscoverMode discoverMode) {
            subscribeInfo.mDiscoverMode = discoverMode;
            return this;
        }

        public Builder setExchangeFreq(ExchangeFreq freq) {
            subscribeInfo.mFreq = freq;
            return this;
        }

        public Builder setExchangeMedium(ExchangeMedium medium) {
            subscribeInfo.mMedium = medium;
            return this;
        }

        public Builder setNeedReportConnectedDevice(boolean isNeedReport) {
            subscribeInfo.isNeedReportConnectedDevices = isNeedReport;
            return this;
        }

        /**
         * 设置设备产品ID.
         *
         * @param productId productId
         * @return Builder
         */
        public Builder setProductId(String productId) {
            subscribeInfo.mProductId = productId;
            return this;
        }

        /**
         * 设置二维码信息.
         *
         * @param qrcode qrcode
         * @return Builder
         */
        public Builder setQrcode(String qrcode) {
            subscribeInfo.mQrcode = qrcode;
            return this;
        }

        public Builder setSubscribeId(int subscribeId) {
            subscribeInfo.mSubscribeId = subscribeId;
            return this;
        }
    }
}
