/*
 * Reads a product id from the intent passed to setIntent and looks up that product's pin mode
 * through DeviceProfileManager. getPinMode queries the product model asynchronously, reads the
 * baseInfo pinMode property from its profile and reports the result through the caller's callback.
 * setIntent must come before getPinMode, since productId is only filled there.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

public class DeviceTestGetPinModel {

    public static final String TAG = "DeviceTestGetPinModel";

    public String productId;

    public Intent intent;

    public static String getTag() {
        return TAG;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
        // productId is refreshed each time a new intent is set.
        loadProductId();
    }

    public final void loadProductId() {
        productId = IntentHelper.getStringExtra(intent, "prdId");
    }

    public void getPinMode(DeviceCallback<Integer> callback) {
        // A one-element array lets the anonymous callback write the result, since captured locals
        // must be effectively final. It starts at 0, the value reported when no mode is found.
        final int[] pinMode = {0};
        LogUtil.i(TAG, "getPinMode, prodId:" + productId);
        DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                .queryProductModel(productId, new DeviceCallback<ProductModelInfo>() {
                    @Override
                    public void onSuccess(ProductModelInfo preProductModelInfo) {
                        if (preProductModelInfo != null) {
                            Object obj = ProfileUtil.getPropertyValue4(preProductModelInfo.getProfile(),
                                    "baseInfo", "pinMode");
                            // Only an Integer is accepted. A missing property or a value of
                            // another type leaves 0.
                            if (obj instanceof Integer) {
                                pinMode[0] = (int) obj;
                                LogUtil.i(TAG, "getPinMode, onSuccess, " + pinMode[0]);
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess(pinMode[0]);
                        }
                    }

                    @Override
                    public void onFail(String errorcode, String errorInfo) {
                        LogUtil.i(TAG, "getPinMode, onfail, errorInfo = " + errorInfo);
                        if (callback != null) {
                            // Failures are reported through onSuccess with the default 0, so the
                            // caller never gets onFail from this method and cannot tell a failed
                            // query from pin mode 0.
                            callback.onSuccess(pinMode[0]);
                        }
                    }
                });
    }
}
