/*
 * Fills fields of the local ManagedDevice from the nearby neighbour sensor and from ProfileUtil:
 * udid, node id, ST version, IRK data, device name, product id and product type. Each method sets
 * one or two fields on its own. initMlVersion reads the node id from the device, so initNodeId
 * must run before it, or it logs an error and returns.
 */
package com.hihonor.devicemanager.device.initializer;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.communication.Neighbour;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.ProfileUtil;

import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LocalBasicInfoInitializerHelper
 */
public class LocalBasicInfoInitializerHelper {
    private static final String TAG = "LocBasicInfoInitHelper";

    private final Context context;

    private final NearbyNeighbourSensor neighbourSensor;

    public LocalBasicInfoInitializerHelper(
            Context context, NearbyNeighbourSensor neighbourSensor) {
        this.context = context;
        this.neighbourSensor = neighbourSensor;
    }

    /**
     * Init local device udid field.
     *
     * @param localDevice local device
     */
    public void initUdid(ManagedDevice localDevice) {
        // There is no null check here: localDevice must be non-null.
        String nid = neighbourSensor.getSelfNid();
        // The udid is resolved through the local node id, and whatever the sensor returns is set
        // unchanged.
        String udid = neighbourSensor.getUdidByNodeId(nid);
        localDevice.setUdid(udid);
        DMLog.i(
                TAG, "set locUdid:" + PrivacyPrintUtils.getPriPrintId(udid));
    }

    /**
     * Init local device node id field.
     *
     * @param localDevice local device
     */
    public void initNodeId(ManagedDevice localDevice) {
        String nid = neighbourSensor.getSelfNid();
        localDevice.setNodeId(nid);
        DMLog.i(TAG, "set locNid:" + PrivacyPrintUtils.getPriPrintId(nid));
    }

    /**
     * Init local device mlVersion.
     *
     * @param locDev local device
     */
    public void initMlVersion(ManagedDevice locDev) {
        if (locDev == null) {
            DMLog.e(TAG, "initMlVersion device is null");
            return;
        }
        String nid = locDev.getNodeId();
        if (TextUtils.isEmpty(nid)) {
            DMLog.e(TAG, "initMlVersion nodeId is null");
            return;
        }
        // An empty or null version leaves the existing mlVer as it is rather than clearing it.
        String mlVersion = neighbourSensor.getSTVersion(nid);
        DMLog.i(TAG, "locDev mlVersion:" + mlVersion);
        if (!TextUtils.isEmpty(mlVersion)) {
            locDev.setMlVer(mlVersion);
        }
    }

    /**
     * 初始化irk信息
     *
     * @param locDev locDev
     */
    public void initIrkInfo(ManagedDevice locDev) {
        if (locDev == null) {
            DMLog.e(TAG, "initIrkInfo device is null");
            return;
        }
        String irkInfoJson = neighbourSensor.getLocalNetInfo();
        if (TextUtils.isEmpty(irkInfoJson)) {
            DMLog.e(TAG, "initIrkInfo irkInfoJson is null");
            return;
        }
        try {
            // The local net info is JSON whose "bt" member is itself a JSON string, hence the
            // second parse; for example {"bt":"{\"IRK\":\"k\"}"} sets only the IRK and leaves the
            // hash unset.
            JSONObject irkObject = new JSONObject(irkInfoJson);
            if (irkObject.has("bt")) {
                String btInfoStr = irkObject.getString("bt");
                JSONObject btInfoObj = new JSONObject(btInfoStr);
                String irk = "";
                if (btInfoObj.has("IRK")) {
                    irk = btInfoObj.getString("IRK");
                    // Empty values are not written, so a value set earlier survives.
                    if (!TextUtils.isEmpty(irk)) {
                        locDev.setIrkInfo(irk);
                    }
                }
                String irkHash = "";
                if (btInfoObj.has("IRKHash")) {
                    irkHash = btInfoObj.getString("IRKHash");
                    if (!TextUtils.isEmpty(irkHash)) {
                        locDev.setIrkHash(irkHash);
                    }
                }
                DMLog.i(TAG, "initIrkInfo irk:"
                        + PrivacyPrintUtils.getPriPrintStr(irk) + " irkHash:"
                        + PrivacyPrintUtils.getPriPrintStr(irkHash));
            }
        } catch (JSONException e) {
            // A malformed payload is only logged; any field set before the failure stays set.
            DMLog.i(TAG, "JSONException: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Init local device deviceName.
     *
     * @param locDev local device
     */
    public void initDeviceName(ManagedDevice locDev) {
        // A missing self neighbour and a null name both give an empty string, which overwrites the
        // current name.
        String devName =
                Optional.ofNullable(neighbourSensor.getSelfNeighbour())
                        .map(Neighbour::getDevName)
                        .orElse("");
        DMLog.i(
                TAG,
                "set devName " + PrivacyPrintUtils.getPriPrintDeviceName(devName) + " from nearby");
        locDev.setDeviceName(devName);
    }

    /**
     * Init local device prod id.
     *
     * @param locDev local device
     */
    public void initDeviceProductId(ManagedDevice locDev) {
        if (locDev == null) {
            DMLog.e(TAG, "device null");
            return;
        }
        // The product id comes from ProfileUtil, not from the neighbour sensor.
        String productId = ProfileUtil.getProductId();
        locDev.setProdId(productId);
    }

    /**
     * Init local device productType.
     *
     * @param locDev local device
     */
    public void initDeviceProductType(ManagedDevice locDev) {
        // 这里给一个兜底的预设值，保证不为null
        DeviceProductType type =
                Optional.ofNullable(neighbourSensor.getSelfNeighbour())
                        .map(Neighbour::getDeviceProductType)
                        .orElse(DeviceProductType.Unknown);
        // A null product type from the neighbour also ends as Unknown, because Optional.map turns
        // a null result into an empty Optional.
        DMLog.i(TAG, "set devProdType:" + type);
        locDev.setDeviceProductType(type);
    }
}
