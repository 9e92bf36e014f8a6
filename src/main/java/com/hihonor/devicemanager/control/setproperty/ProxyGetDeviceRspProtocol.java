/*
 * Builds the device-list response for method getAllDevicesRsp. The constructor turns each
 * ManagedDevice into an InnerDevice: it maps the product type to a short label and looks up the
 * Bluetooth MAC, product id and sub-type id in DeviceInfoStorage by udid. fastjson writes the
 * result as deviceList; parse returns an empty array. In log output, toString masks udid and btMac
 * through PrivacyPrintUtils.
 */
package com.hihonor.devicemanager.control.setproperty;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;
import com.hihonor.devicemanager.detector.NearbyProductInfo;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理获取设备列表响应协议
 */
public class ProxyGetDeviceRspProtocol extends ProfileRspProtocol {

    /**
     * Fallback for devType when the product type has no label, and for btMac, prdID and
     * prdSubTypeId when no product info is stored for the udid.
     */
    private static final String DEFAULT_STRING_VALUE = "";

    private static final String TAG = "ProxyGetDeviceRspProtocol";

    /**
     * Labels written into devType, one for each of the four product types the switch handles.
     */
    private static final String TV_KEY = "TV";

    private static final String PC_KEY = "PC";

    private static final String PHONE_KEY = "PHONE";

    private static final String PAD_KEY = "PAD";

    /**
     * Serialized as "deviceList"; it is null when the constructor receives a null list.
     */
    @JSONField(name = "deviceList")
    private List<InnerDevice> deviceList;

    public ProxyGetDeviceRspProtocol() {

    }

    public ProxyGetDeviceRspProtocol(int requestId, int reportId, List<ManagedDevice> deviceList) {
        super("getAllDevicesRsp", requestId, reportId);
        this.deviceList = obtainInnerDeviceListFromManagedDevice(deviceList);
    }

    public List<InnerDevice> getDeviceList() {
        return deviceList;
    }

    @Override
    public String obtainIdentifier() {
        return obtainSupportedMethod();
    }

    @Override
    public int obtainRequestId() {
        return this.requestId;
    }

    @Override
    public String obtainSupportedMethod() {
        return "getAllDevicesRsp";
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }

    public void setDeviceList(List<InnerDevice> deviceList) {
        this.deviceList = deviceList;
    }

    /**
     * Returns null for a null input and an empty list for an empty input; output order matches
     * input order.
     */
    @Nullable
    private List<InnerDevice> obtainInnerDeviceListFromManagedDevice(List<ManagedDevice> deviceList) {
        if (deviceList == null) {
            return null;
        }
        List<InnerDevice> innerDeviceList = new ArrayList<>();
        for (ManagedDevice managedDevice : deviceList) {
            String udid = managedDevice.getUdid();
            String deviceName = managedDevice.getDeviceName();
            String devType = DEFAULT_STRING_VALUE;
            // Example: a Pad device gets "PAD" and a Phone gets "PHONE"; any other product type
            // keeps the empty-string default.
            switch (managedDevice.getDeviceProductType()) {
                case TV:
                    devType = TV_KEY;
                    break;
                case PC:
                    devType = PC_KEY;
                    break;
                case Pad:
                    devType = PAD_KEY;
                    break;
                case Phone:
                    devType = PHONE_KEY;
                    break;
                default:
            }
            // Looked up per device by udid; if nothing is stored, the three fields stay as empty
            // strings.
            NearbyProductInfo nearbyProductInfo = DeviceInfoStorage.getProductInfo(udid);
            String btMac = DEFAULT_STRING_VALUE;
            String prdId = DEFAULT_STRING_VALUE;
            String prdSubTypeId = DEFAULT_STRING_VALUE;
            // When info is found its getters are used as is, so a null inside it reaches the
            // output as null, not as an empty string.
            if (nearbyProductInfo != null) {
                btMac = nearbyProductInfo.getBtMac();
                prdId = nearbyProductInfo.getPrdID();
                prdSubTypeId = nearbyProductInfo.getPrdSubTypeId();
            }

            // Arguments follow the constructor order: type, udid, name, MAC, product id, sub-type
            // id.
            innerDeviceList.add(new InnerDevice(devType, udid, deviceName, btMac, prdId, prdSubTypeId));
        }
        return innerDeviceList;
    }

    @Override
    public String toString() {
        return "ProxyGetDeviceRspProtocol{"
            + "deviceList="
            + deviceList
            + ", requestId="
            + requestId
            + ", reportId="
            + reportId
            + ", method='"
            + method
            + '\''
            + ", version='"
            + version
            + '\''
            + '}';
    }

    /**
     * One entry in the response; the JSONField names fix the keys, including "devName" and the
     * capital "prdID".
     */
    public static class InnerDevice {
        @JSONField(name = "devType")
        String devType;

        @JSONField(name = "udid")
        String udid;

        @JSONField(name = "devName")
        String devName;

        @JSONField(name = "btMac")
        String btMac;

        @JSONField(name = "prdID")
        String prdID;

        @JSONField(name = "prdSubTypeId")
        String prdSubTypeId;

        /**
         * Parameter order must match the call in obtainInnerDeviceListFromManagedDevice, since all
         * six are Strings and a swap would not fail to compile.
         */
        public InnerDevice(String devType, String udid, String devname, String btMac, String prdID,
            String prdSubTypeId) {
            this.devType = devType;
            this.udid = udid;
            this.devName = devname;
            this.btMac = btMac;
            this.prdID = prdID;
            this.prdSubTypeId = prdSubTypeId;
        }

        public InnerDevice() {

        }

        public String getBtMac() {
            return btMac;
        }

        public String getDevName() {
            return devName;
        }

        public String getDevType() {
            return devType;
        }

        public String getPrdID() {
            return prdID;
        }

        public String getPrdSubTypeId() {
            return prdSubTypeId;
        }

        public String getUdid() {
            return udid;
        }

        public void setBtMac(String btMac) {
            this.btMac = btMac;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public void setDevType(String devType) {
            this.devType = devType;
        }

        public void setPrdID(String prdID) {
            this.prdID = prdID;
        }

        public void setPrdSubTypeId(String prdSubTypeId) {
            this.prdSubTypeId = prdSubTypeId;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }

        @Override
        public String toString() {
            // Only udid and btMac pass through PrivacyPrintUtils; the name, type and product ids
            // print as stored.
            return "InnerDevice{"
                + "devType='"
                + devType
                + '\''
                + ", udid='"
                + PrivacyPrintUtils.getPriPrintId(udid)
                + '\''
                + ", devName='"
                + devName
                + '\''
                + ", btMac='"
                + PrivacyPrintUtils.getPriPrintId(btMac)
                + '\''
                + ", prdID='"
                + prdID
                + '\''
                + ", prdSubTypeId='"
                + prdSubTypeId
                + '\''
                + '}';
        }
    }
}
