/*
 * Turns the data maps held by an engine Result into domain objects: a ManagedDevice list from the
 * devList entry and a ProductModel from a string map. For a product model it reads prdId, services
 * and an optional Base64, zip-compressed services entry, which takes priority over plain services.
 * Either way the model gets the map as basic-info JSON, an adjustability flag from the cloud
 * config and a control-type value. An unzip failure is reported as a fault, then rethrown.
 */
package com.hihonor.devicemanager.network.https;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.network.CloudDevice;
import com.hihonor.devicemanager.network.https.engine.Result;
import com.hihonor.devicemanager.network.https.engine.exception.UnzipException;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.ZipUtils;

import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

class ResultUtils {

    private static final String TAG = "ResultUtils";

    private static final String CLOUD_PRODUCT_CFG_KEY = "cloudPrdConfig";

    private static final String CONTROL_TYPE_SUPPORT_KEY = "controlTypeSupport";

    /**
     * Sentinel for a control type that is absent, blank or not an integer.
     */
    private static final int CONTROL_UNSET = -1;

    /**
     * Recorded on the model as its compress profile: 1 when services came compressed, 0 otherwise.
     */
    private static final int COMPRESS_TYPE = 1;

    private static final int NORMAL_TYPE = 0;

    /**
     * Returns an empty list when the map is null or has no devList entry. Otherwise it maps each
     * CloudDevice through the ManagedDevice constructor into a new list, in the same order.
     */
    public static List<ManagedDevice> getManagedDeviceList(Result<List<CloudDevice>> result) {
        Map<String, List<CloudDevice>> data = result.getData();
        if (data == null) {
            return Collections.emptyList();
        }
        List<CloudDevice> cloudDeviceList = data.get("devList");
        if (cloudDeviceList != null) {
            return cloudDeviceList.stream().map(ManagedDevice::new).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    @Nullable
    public static ProductModel getProductModel(Result<String> result) throws UnzipException {
        Map<String, String> data = result.getData();
        String productModelJson = data.get("services");
        ProductModel productModel = null;
        String prodId = data.get("prdId");
        // False when the key is absent and also when its value is blank or not valid JSON, via
        // supportsAdjustableCapability.
        boolean isAdjustable = data.containsKey(CLOUD_PRODUCT_CFG_KEY)
                && supportsAdjustableCapability(data.get(CLOUD_PRODUCT_CFG_KEY));
        // Example: "3" gives 3, while an absent key, blank text or "abc" gives -1.
        int controlTypeSupport = data.containsKey(CONTROL_TYPE_SUPPORT_KEY)
                ? getCtrlTypeSupport(data.get(CONTROL_TYPE_SUPPORT_KEY)) : CONTROL_UNSET;
        // With an empty prdId nothing is parsed and null is returned, even if services is present.
        if (!TextUtils.isEmpty(prodId)) {
            String compressedServices = data.get("compressedServices");
            if (!TextUtils.isEmpty(compressedServices)) {
                DMLog.i(TAG, "get unzip productModel");
                try {
                    // Only UnzipException is caught below, so invalid Base64 surfaces from here as
                    // the decoder's IllegalArgumentException.
                    byte[] compressedBytes = Base64.getDecoder().decode(compressedServices);
                    productModelJson = ZipUtils.unzip(compressedBytes);
                    productModel = JsonUtils.readObjectFromJson(productModelJson, ProductModel.class);
                    if (productModel != null) {
                        data.remove("compressedServices");
                        data.put("services", productModelJson);
                        productModel.setCompressProfile(COMPRESS_TYPE);
                        productModel.setBasicInfo(JsonUtils.readJsonFromMap(data));
                        productModel.setAdjustable(isAdjustable);
                        productModel.setControlTypeSupport(controlTypeSupport);
                    }
                } catch (UnzipException e) {
                    // The fault carries the product id of the stored local device, or "UnKnow"
                    // when there is none, not the prdId from this response.
                    ManagedDevice managedDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
                    FaultInfo faultInfo = new FaultInfo.Builder()
                            .setErrorCode(ErrorCode.UNZIP_IO_EXCEPTION)
                            .setProductId(managedDevice == null ? "UnKnow" : managedDevice.getProdId())
                            .setErrorDesc(e.getMessage())
                            .build();
                    FaultReporter.reportSyncSingleDeviceFault(faultInfo);
                    // A new exception with the same message and error code is thrown; the caught
                    // one is not attached as its cause.
                    throw new UnzipException(e.getMessage(), e.getErrorCode());
                }
            } else {
                // If parsing yields null, the method returns null with nothing logged.
                productModel = JsonUtils.readObjectFromJson(productModelJson, ProductModel.class);
                if (productModel != null) {
                    DMLog.i(TAG, "get normal productModel");
                    productModel.setCompressProfile(NORMAL_TYPE);
                    productModel.setBasicInfo(JsonUtils.readJsonFromMap(data));
                    productModel.setAdjustable(isAdjustable);
                    productModel.setControlTypeSupport(controlTypeSupport);
                }
            }
        }
        return productModel;
    }

    // The product is adjustable if its cloud config enables custom functions or dynamic services
    private static boolean supportsAdjustableCapability(String cloudProductConfig) {
        if (TextUtils.isEmpty(cloudProductConfig)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(cloudProductConfig);
            // A missing key counts as false. Example: {"supportDynamicServices":true} gives true.
            return object.optBoolean("supportCustomFunction", false)
                    || object.optBoolean("supportDynamicServices", false);
        } catch (JSONException e) {
            DMLog.e("getProductModel", "get cfg except: " + e.getMessage());
            return false;
        }
    }

    /**
     * Parses with Integer.parseInt, so any text it rejects, such as " 3" with a leading space or a
     * value beyond int range, logs an error and yields -1.
     */
    private static int getCtrlTypeSupport(String ctrlTypeSupport) {
        if (TextUtils.isEmpty(ctrlTypeSupport)) {
            return CONTROL_UNSET;
        }
        try {
            return Integer.parseInt(ctrlTypeSupport);
        } catch (NumberFormatException e) {
            DMLog.e(TAG, "parse ctrlTypeSupport failed: " + ctrlTypeSupport);
            return CONTROL_UNSET;
        }
    }
}
