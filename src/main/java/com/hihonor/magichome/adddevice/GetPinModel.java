/*
 * Holds the intent for the pin screen and exposes the product and partner ids parsed from it, the
 * "Device" parcelable, and whether a "PIN" string is present. getPinMode looks up the product's
 * pin mode asynchronously and always answers through onSuccess.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

public class GetPinModel {

    private static final String TAG = "GetPinModel";

    /**
     * Set through setIntent, which also refreshes prodId and partnerId; assigning the field
     * directly leaves them unchanged.
     */
    public Intent intent;

    // 产品id
    public String prodId;

    public String partnerId;

    public DeviceInfo getDeviceInfo() {
        // Returns null when the extra is missing or holds another type.
        Parcelable parcelableSafe = IntentHelper.getParcelableSafe(intent, "Device");
        if (parcelableSafe instanceof DeviceInfo) {
            return (DeviceInfo) parcelableSafe;
        }
        return null;
    }

    public String getProdId() {
        return prodId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    // 是否有pin
    public boolean hasPin() {
        String pin = IntentHelper.getStringSafe(intent, "PIN");
        // A null "PIN" extra and an empty one both count as no pin.
        boolean hasPinInQrCode = !TextUtils.isEmpty(pin);
        LogUtil.logInfo(TAG, "hasPinInQrCode is " + hasPinInQrCode);
        return hasPinInQrCode;
    }

    public void getPinMode(DeviceCallback<Integer> callback) {
        // 默认pin模式，查询不到时回调该值
        final int[] fallbackPinMode = new int[]{0};
        LogUtil.logInfo(TAG, "getPinMode, prodId:" + prodId);
        HomeRepository.getInstance(HonorApplication.getAppContext()).queryProductInfoAsync(prodId,
                new DeviceCallback<ProductInfoEntity>() {
                    @Override
                    public void onSuccess(ProductInfoEntity productInfo) {
                        // Example: a profile whose baseInfo pinMode is the Integer 2 reports 2; a
                        // missing profile or a non-Integer value such as a string reports 0.
                        if (productInfo != null
                                && productInfo.modelInfo != null
                                && productInfo.modelInfo.getProfile() != null) {
                            // 获取pinMode
                            Object pinModeObj = ProfileUtil.getPropertyValue4(productInfo.modelInfo.getProfile(),
                                    "baseInfo", "pinMode");
                            if (pinModeObj instanceof Integer) {
                                fallbackPinMode[0] = (int) pinModeObj;
                                LogUtil.logInfo(TAG, "getPinMode, onSuccess, " + fallbackPinMode[0]);
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess(fallbackPinMode[0]);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        LogUtil.logInfo(TAG, "getPinMode, onfail, errorInfo = " + errorInfo);
                        // A failed lookup is reported as success with the default 0, so callers
                        // never receive onFail from this method; a null callback is skipped.
                        if (callback != null) {
                            callback.onSuccess(fallbackPinMode[0]);
                        }
                    }
                });
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
        parseIntentParams();
    }

    public final void parseIntentParams() {
        prodId = IntentHelper.getStringSafe(intent, "prdId");
        partnerId = IntentHelper.getStringSafe(intent, "partnerId");
    }
}
