/*
 * Turns cloud protocol records into per-product configuration in two steps. parseProtocolInfoMap
 * decodes each record's JSON with Gson and keeps a product only if every ConfigInfo variant it
 * carries passes validation. parseProtocolContentMap then picks one variant per product, checked
 * or unchecked according to ResourceEnvConfig. Any record that fails a step is skipped without an
 * error, so the caller gets a possibly smaller map.
 */
package com.hihonor.hwddmp.configmanage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.hwddmp.resourceenv.ResourceEnvConfig;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Network configuration file parsing
 * */
public class ConfigJsonParser {
    // tag
    private static final String TAG = "ConfigJsonParser";

    // private constructor
    private ConfigJsonParser() {
    }

    /**
     * Select the checked or unchecked config info of each product, depending on the resource environment
     * @param protocolContentMap String: productId
     * @return Map productId：configInfo
     */
    public static Map<String, DeviceCloudResp.ConfigInfo> parseProtocolContentMap(
            Map<String, DeviceCloudResp.ProtocolContent> protocolContentMap) {
        // A product whose selected variant is null is left out of the result and does not map to
        // null.
        Map<String, DeviceCloudResp.ConfigInfo> checkedResourceInfo = new HashMap<>();
        // The environment is read once before the loop, so every product in one call uses the same
        // choice.
        boolean isUnchecked = ResourceEnvConfig.getInstance().isUnchecked();
        // For example, in an unchecked environment a product that has only a checked variant is
        // dropped from the result.
        protocolContentMap.forEach((productId, protocolContent) -> {
            // unchecked environment
            if (isUnchecked) {
                if (protocolContent.getUnchecked() != null) {
                    checkedResourceInfo.put(productId, protocolContent.getUnchecked());
                }
            } else {
                // default checked
                if (protocolContent.getChecked() != null) {
                    checkedResourceInfo.put(productId, protocolContent.getChecked());
                }
            }
        });
        return checkedResourceInfo;
    }

    /**
     * Convert and verify JSON strings
     *
     * @param protocolInfoMap product ID, product information
     * @return Map product ID. Protocol content
     */
    public static Map<String, DeviceCloudResp.ProtocolContent> parseProtocolInfoMap(Map<String,
            DeviceCloudResp.ProtocolInfo> protocolInfoMap) {
        // Entries are keyed by the record's own prdId and not by the input map key, so a later
        // record with the same prdId replaces an earlier one.
        Map<String, DeviceCloudResp.ProtocolContent> productId2Protocols = new HashMap<>();
        // One Gson instance is reused for every record.
        Gson gson = new Gson();
        for (DeviceCloudResp.ProtocolInfo protocolInfo : protocolInfoMap.values()) {
            // A record with an empty or null product ID or content is skipped before any parsing.
            if (TextUtils.isEmpty(protocolInfo.getPrdId()) || TextUtils.isEmpty(protocolInfo.getProtocolContent())) {
                continue;
            }

            LogUtil.i(TAG, "start to read prdId:" + protocolInfo.getPrdId());

            DeviceCloudResp.ProtocolContent protocolContent;
            try {
                protocolContent = gson.fromJson(protocolInfo.getProtocolContent(), DeviceCloudResp.ProtocolContent.class);
            } catch (JsonSyntaxException e) {
                continue;
            }
            // A product must carry at least one of the unchecked and checked variants to be kept.
            if (protocolContent == null
                    || (protocolContent.getUnchecked() == null && protocolContent.getChecked() == null)) {
                continue;
            }

            // checkConfigInfo accepts null, so a product with only one variant is kept if that
            // variant is valid, while one invalid variant drops the whole product.
            if (!checkConfigInfo(protocolInfo.getPrdId(), protocolContent.getUnchecked())
                    || !checkConfigInfo(protocolInfo.getPrdId(), protocolContent.getChecked())) {
                continue;
            }
            productId2Protocols.put(protocolInfo.getPrdId(), protocolContent);
        }
        return productId2Protocols;
    }

    /**
     * Returns true for a null variant, requires IndexAll to be present and valid, and checks
     * Resource only when it is present.
     */
    private static boolean checkConfigInfo(String productId, DeviceCloudResp.ConfigInfo protocolDetail) {
        if (protocolDetail == null) {
            return true;
        }
        if (protocolDetail.getIndexAll() != null) {
            if (!checkProductInfo(productId, protocolDetail.getIndexAll())) {
                return false;
            }

            if (protocolDetail.getResource() != null) {
                if (!checkResourceInfo(productId, protocolDetail.getResource())) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    private static boolean checkProductInfo(String productId, ProductInfo product) {
        // TextUtils.equals is null-safe, so a null product ID inside the index fails unless the
        // record's prdId is also null, which the caller has already excluded.
        return TextUtils.equals(productId, product.getProductId()) && product.checkNonNull();
    }

    private static boolean checkResourceInfo(String productId, ResourceInfo resourceInfo) {
        // The resource must name the same product as the record and pass its own non-null checks.
        return TextUtils.equals(productId, resourceInfo.getProductId()) && resourceInfo.checkNonNull();
    }
}
