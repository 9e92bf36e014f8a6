/*
 * Provides helper logic for the router diagnose screens. It loads guide images for a device into
 * ImageViews and reads the stored device info JSON back into a model. It also checks whether WAN
 * learn config is supported, refocuses blank input fields and strips an -APP or -NFC suffix from
 * an SSID. Image requests go through the two showDiagnoseImage overloads. The first takes the
 * bound device from HomeDeviceManager, and the second chooses the name used for the image lookup.
 */
package com.hihonor.routerplugin.presenter;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.imageloader.ImageLoader;
import com.hihonor.comp.common.ui.utils.GuideImageSetUtils;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.routerplugin.R;

/**
 * Diagnose Presenter
 *
 */
public class DiagnosePresenter {
    /**
     * Vlan id number value minimum
     */
    public static final int VLAN_ID_NUMBER_VALUE_MIN = 1;

    /**
     * Vlan id number value maximum
     */
    public static final int VLAN_ID_NUMBER_VALUE_MAX = 4094;

    /**
     * Vlan ip number value minimum
     */
    public static final int VLAN_IP_NUMBER_VALUE_MIN = 0;

    /**
     * Vlan ip number value maximum
     */
    public static final int VLAN_IP_NUMBER_VALUE_MAX = 7;

    private static final String TAG = DiagnosePresenter.class.getSimpleName();

    private static final String SSID_APP_SUFFIX = "-APP";

    private static final String SSID_NFC_SUFFIX = "-NFC";

    private static final String REPLACE_STRING = "";

    /**
     * Looks up the bound device on every call, so the image follows whichever device
     * HomeDeviceManager holds at that moment.
     */
    private void showDiagnoseImage(ImageView imageView, String event) {
        showDiagnoseImage(imageView, HomeDeviceManager.getInstance().getBindDevice(), event);
    }

    /**
     * Returns without touching the view when any input is missing or the event is empty, so the
     * view keeps its current image; showWanOrLanImage depends on this to keep its default
     * drawable.
     */
    private void showDiagnoseImage(ImageView imageView, Device device, String event) {
        if (imageView == null || device == null || device.getDeviceInfo() == null || TextUtils.isEmpty(event)) {
            return;
        }
        DeviceInfoEntityModel deviceInfo = device.getDeviceInfo();
        // A customized device name is used as the lookup key when present; otherwise the friendly
        // name is passed along with the product id and event.
        if (deviceInfo.getCustInfo() != null && deviceInfo.getCustInfo().getCustDeviceName() != null) {
            GuideImageSetUtils
                .setRouterGuideImage(imageView, deviceInfo.getSmartDevProdId(),
                    deviceInfo.getCustInfo().getCustDeviceName(), event);
        } else {
            GuideImageSetUtils
                .setRouterGuideImage(imageView, deviceInfo.getSmartDevProdId(), deviceInfo.getFriendlyName(), event);
        }
    }

    private boolean isEndWithApp(String ssid) {
        return ssid.endsWith(SSID_APP_SUFFIX);
    }

    private boolean isEndWithNfc(String ssid) {
        return ssid.endsWith(SSID_NFC_SUFFIX);
    }

    /**
     * Returns null when the builder produces anything other than a DeviceInfoEntityModel, so
     * callers must null-check the result.
     */
    private DeviceInfoEntityModel makeResponseEntity(String deviceInfo) {
        BaseEntityModel entityModel = new DeviceInfoBuilder().makeResponseEntity(deviceInfo);
        return entityModel instanceof DeviceInfoEntityModel ? (DeviceInfoEntityModel) entityModel : null;
    }

    public DeviceInfoEntityModel getDeviceInfo() {
        String deviceInfoJson = DataBaseApi.getDeviceInfo();
        // An empty or missing stored JSON string yields null without invoking the builder.
        if (!TextUtils.isEmpty(deviceInfoJson)) {
            return makeResponseEntity(deviceInfoJson);
        }
        return null;
    }

    public void initCapScoreImage(ImageView imageView) {
        showDiagnoseImage(imageView, "ROUTER");
    }

    /**
     * Judge whether the input is empty
     *
     * @return Is empty
     */
    public boolean isEditTextEmpty(EditText editText) {
        // Only a field whose text is blank after trimming counts as empty; a null field returns
        // false and is left untouched.
        boolean isEmpty = false;
        if (editText != null && editText.getText().toString().trim().isEmpty()) {
            // Focusability is switched off and then back on around requestFocus. Enabling
            // focusable-in-touch-mode also makes the view focusable, so the request can give the
            // blank field focus.
            editText.setFocusableInTouchMode(false);
            editText.setFocusable(false);
            isEmpty = true;
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setFocusable(true);
        }
        return isEmpty;
    }

    /**
     * Returns false at the first missing link in the chain of manager, bound device, capability,
     * cached device info and home capability. The result is true only when the capability switch
     * is on and the cached home capability also reports its switch as set.
     */
    public boolean isSupportWanLearnConfig() {
        HomeDeviceManager deviceManager = HomeDeviceManager.getInstance();
        if (deviceManager == null) {
            return false;
        }
        Device device = deviceManager.getBindDevice();
        if (device == null) {
            return false;
        }
        GlobalModuleSwitchIoEntityModel deviceCapability = device.getDeviceCapability();
        if (deviceCapability == null) {
            return false;
        }
        boolean isSupport = false;
        if (deviceCapability.isSupportWanLearnConfigSwitch()) {
            // Reads the cached device-info model rather than the bound device's own info object.
            BaseEntityModel deviceInfo = MCCache.getModelData("device-info");
            deviceInfo = deviceInfo instanceof DeviceInfoEntityModel ? (DeviceInfoEntityModel) deviceInfo : null;
            if (deviceInfo == null) {
                return false;
            }
            GlobalModuleSwitchIoEntityModel homeCap = ((DeviceInfoEntityModel) deviceInfo).getHomeCap();
            if (homeCap == null) {
                return false;
            }
            isSupport = homeCap.isSupportScramLoginSwitch();
        }
        LogUtil.debug(TAG, "isSupportWanLearnConfig: ", isSupport);
        return isSupport;
    }

    /**
     * Remove the ssid -APP/-NFC
     *
     */
    public String removeAppNfcInSsid(String ssid) {
        // Example: "Home-APP" and "Home-NFC" both return "Home", and the -APP check runs first.
        // Null, empty or unsuffixed SSIDs are returned unchanged.
        if (TextUtils.isEmpty(ssid)) {
            return ssid;
        } else if (isEndWithApp(ssid)) {
            return ssid.replace(SSID_APP_SUFFIX, REPLACE_STRING);
        } else if (isEndWithNfc(ssid)) {
            return ssid.replace(SSID_NFC_SUFFIX, REPLACE_STRING);
        } else {
            LogUtil.debug("default");
            return ssid;
        }
    }

    public void showLearnOldImage(ImageView learnOldImage) {
        showDiagnoseImage(learnOldImage, "OLDROUTER_LEARING");
    }

    /**
     * Set the image for the Wan or Lan port
     *
     * @param imageView image
     */
    public void showWanOrLanImage(ImageView imageView) {
        // A default WAN drawable is set first so the view shows something even with no bound
        // device. The guide image then replaces it, and FIT_CENTER is applied only in that case.
        if (imageView == null) {
            return;
        }
        ImageLoader.setImageResource(imageView, R.drawable.img_network_wan_down_success);
        Device device = HomeDeviceManager.getInstance().getBindDevice();
        if (device != null) {
            showDiagnoseImage(imageView, device, "NETWORK_SET_NO_NETWORK_WIRE");
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
}
