/*
 * Turns a ManagedDevice into a JSON "NetInfo" string describing its identity, cloud state and
 * network reachability. generateJsonFromNetInfo copies plain device fields into a new NetInfo
 * bean, then pulls optional values from the device's "wakeupService", "deviceInfo" and "watchSvc"
 * services, and finally serializes the bean through JsonUtils. The sub-type id comes from
 * getSubTypeIdFromProductModel, which reads a default value from the product model held by the
 * DeviceProductModelGetter singleton. NetInfo is a fastjson bean whose @JSONField names fix the
 * JSON keys; its map fields are final and are filled by setters that take a Service rather than a
 * value.
 */
package com.hihonor.devicemanager.device;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.ServiceModel;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备NetInfo的构建类
 */
public class NetInfoBuilder {
    private static final String TAG = "NetInfoBuilder";

    /**
     * Bit flags for linkType: 0 means no known link, nearby reachability is bit 0 (value 1) and
     * MQTT reachability is bit 1 (value 2).
     */
    private static final int UNKOWN_ABILITY = 0;

    private static final int NEARBY_ONLINE_ABILITY = 1;

    private static final int MQTT_ONLINE_ABILITY = 1 << 1;

    /**
     * Both flags together, value 3.
     */
    private static final int NEARY_MQTT_ONLINE_ABILITY = NEARBY_ONLINE_ABILITY | MQTT_ONLINE_ABILITY;

    /**
     * 通过设备生成NetInfo字符串
     *
     * @param device 设备
     * @return NetInfo字符串
     */
    public static String generateJsonFromNetInfo(ManagedDevice device) {
        // A fresh bean is built on every call, so its final maps start empty and entries never
        // carry over from one device to the next.
        NetInfo netInfo = new NetInfo();
        netInfo.setDevid(device.getUdid());
        netInfo.setNodeId(device.getNodeId());
        // Resolves to an empty string when the product model, its baseInfo service or its
        // prdSubTypeId default is missing.
        netInfo.setSubTypeId(getSubTypeIdFromProductModel(device.getProdId()));
        netInfo.setCloudId(device.getCloudId());
        netInfo.setCloudStatus(device.getCloudStatus());
        netInfo.setDevRole(device.getRole());
        netInfo.setOnlineTimeStamp(device.getOnlineTimeStamp());
        netInfo.setMacAddress(device.getMacAddress());
        netInfo.setRegisterTime(device.getRegisterTimeStamp());
        netInfo.setAuthcode(device.getAuthcode());
        netInfo.setAuthcodeId(device.getAuthcodeId());
        String irk = device.getIrkInfo();
        String irkHash = device.getIrkHash();
        // IRK data goes into the bt map only when both the key and its hash are present, even
        // though setIrkInfo itself would accept either one alone.
        if (!TextUtils.isEmpty(irk) && !TextUtils.isEmpty(irkHash)) {
            netInfo.setIrkInfo(irk, irkHash);
        }
        String mlVer = device.getMlVer();
        // A version taken from the device wins; if it is empty the bean keeps its "" default,
        // which lets the wakeup service fallback below supply one.
        if (TextUtils.isEmpty(mlVer) == false) {
            netInfo.setMlVer(mlVer);
        }
        // The IRK values are masked by PrivacyPrintUtils before logging, while mlVer is logged in
        // full.
        DMLog.i(TAG, "irk:"
                + PrivacyPrintUtils.getPriPrintStr(irk)
                + " irkHash:"
                + PrivacyPrintUtils.getPriPrintStr(irkHash)
                + " mlVer:"
                + mlVer);
        Map<String, Service> services = device.getServices();
        Service wakeupSvc = services.get("wakeupService");
        if (wakeupSvc != null) {
            // setIrkInfo has already put "IRK"/"IRKHash" into the bt map; setBtAndWifiMap only
            // adds the "mac" key, so those entries survive.
            netInfo.setBtAndWifiMap(wakeupSvc);
            netInfo.setMagicCodeMap(wakeupSvc);
            Property mlVerProperty = wakeupSvc.obtainProperty("mlVer");
            if (mlVerProperty == null) {
                DMLog.i(TAG, "versionProperty is null");
                // A placeholder Property lets the check below call getPropertyValue without a
                // separate null test.
                mlVerProperty = new Property();
            }
            // Fallback only: the wakeup property fills mlVer just when the device supplied none
            // and the property holds a non-null value, converted with String.valueOf.
            if (TextUtils.isEmpty(netInfo.getMlVer()) && mlVerProperty.getPropertyValue() != null) {
                netInfo.setMlVer(String.valueOf(mlVerProperty.getPropertyValue()));
                DMLog.i(TAG, "mlver:" + mlVerProperty.getPropertyValue());
            }
        }
        Service devInfoSvc = services.get("deviceInfo");
        // Stays 0 when the ability value is of another type or is a string that does not parse as
        // an integer.
        int ability = UNKOWN_ABILITY;
        if (devInfoSvc != null) {
            netInfo.setDeviceVersionInfoMap(devInfoSvc);
            Property abilityProperty = devInfoSvc.obtainProperty("ability");
            if (abilityProperty != null) {
                Object propertyValue = abilityProperty.getPropertyValue();
                // Ability may arrive as an Integer or as its decimal text; for example the string
                // "6" parses to 6.
                if (propertyValue instanceof Integer) {
                    ability = (int) propertyValue;
                } else if (propertyValue instanceof String) {
                    try {
                        ability = Integer.parseInt((String) propertyValue);
                    } catch (NumberFormatException e) {
                        DMLog.e(TAG, "The string cannot be converted to a valid integer");
                    }
                } else {
                    DMLog.e(TAG, "The attribute value is not a valid integer or string");
                }
                // Masking with 0xb keeps bits 0, 1 and 3 and clears the rest; with ability 6
                // (binary 110) the result is 2, and with ability 7 it is 3.
                netInfo.setLinkType(ability & 0xb);
            } else {
                // With a deviceInfo service but no ability property, the device is reported as
                // nearby-reachable only, linkType 1.
                netInfo.setLinkType(NEARBY_ONLINE_ABILITY);
            }
            // Only watches get a devName; for other product types the field stays null. The
            // property value is preferred over the device's own name.
            if (DeviceProductType.Watch == device.getDeviceProductType()) {
                Property devNameProperty = devInfoSvc.obtainProperty("devName");
                if (devNameProperty != null) {
                    netInfo.setDevName((String) devNameProperty.getPropertyValue());
                } else {
                    netInfo.setDevName(device.getDeviceName());
                }
            }
        } else {
            DMLog.e(TAG, "devinfoService is null");
            // Without a deviceInfo service the link type is 0 and no version info or devName is
            // added.
            netInfo.setLinkType(UNKOWN_ABILITY);
        }
        // Whitelist and master id are set only when the watch service and each property exist;
        // otherwise they keep their "" defaults.
        Service watchSvc = services.get("watchSvc");
        if (watchSvc != null) {
            Property whiteList = watchSvc.obtainProperty("whitelist");
            if (whiteList != null) {
                netInfo.setWhiteList((String) whiteList.getPropertyValue());
            }
            Property masterId = watchSvc.obtainProperty("masterId");
            if (masterId != null) {
                netInfo.setMasterId((String) masterId.getPropertyValue());
            }
        }

        // Identifiers, addresses and auth codes are masked with PrivacyPrintUtils; status, role,
        // link type and timestamps are logged as plain values.
        DMLog.i(TAG,
                "devInfo: cid: "
                        + PrivacyPrintUtils.getPriPrintId(netInfo.getCloudId())
                        + ", cloudStatus: "
                        + netInfo.getCloudStatus()
                        + ", devRole: "
                        + netInfo.getDevRole()
                        + ", linkType: "
                        + netInfo.getLinkType()
                        + ", onlineTimeStamp: "
                        + netInfo.getOnlineTimeStamp()
                        + ", whiteList: "
                        + PrivacyPrintUtils.getPriPrintId(netInfo.getWhiteList())
                        + ", masterId: "
                        + PrivacyPrintUtils.getPriPrintId(netInfo.getMasterId())
                        + ", macAddress: "
                        + PrivacyPrintUtils.getPriPrintId(netInfo.getMacAddress())
                        + ", registerTime: "
                        + netInfo.getRegisterTime()
                        + ", authcode: "
                        + PrivacyPrintUtils.getPriPrintStr(netInfo.getAuthcode())
                        + ", authcodeId: "
                        + PrivacyPrintUtils.getPriPrintStr(netInfo.getAuthcodeId()));
        // The JSON keys come from the @JSONField names on NetInfo, so renaming a Java field does
        // not change the output while changing an annotation does.
        return JsonUtils.readJsonFromObject(netInfo);
    }

    /**
     * 设备NetInfo字符串的JavaBean
     */
    public static class NetInfo {
        private static final String TAG = "NetInfo";

        /**
         * String fields here start as "" so that a device missing a value still has a defined text
         * value in the bean.
         */
        @JSONField(name = "devid")
        private String devid = "";

        @JSONField(name = "nodeId")
        private String nodeId = "";

        @JSONField(name = "subTypeId")
        private String subTypeId = "";

        /**
         * Holds the masked ability bits written by generateJsonFromNetInfo: 0, 1, or ability &
         * 0xb.
         */
        @JSONField(name = "linkType")
        private int linkType = 0;

        @JSONField(name = "cloudId")
        private String cloudId = "";

        /**
         * -1 stays in place only if the device does not supply a status; generateJsonFromNetInfo
         * always calls the setter.
         */
        @JSONField(name = "cloudStatus")
        private int cloudStatus = -1;

        @JSONField(name = "devRole")
        private int devRole = 0;

        /**
         * -1 here and in registerTime marks a time that was never set.
         */
        @JSONField(name = "onlineTimeStamp")
        private long onlineTimeStamp = -1L;

        @JSONField(name = "mlVer")
        private String mlVer = "";

        /**
         * Serialized under "bt"; may hold "mac" from the wakeup service plus "IRK" and "IRKHash".
         */
        @JSONField(name = "bt")
        private final Map<String, Object> btMap = new HashMap<>();

        /**
         * Serialized under "wifi" with the keys "ip", "ssid" and "bssid", filled by
         * setBtAndWifiMap.
         */
        @JSONField(name = "wifi")
        private final Map<String, Object> wifiMap = new HashMap<>();

        /**
         * Serialized under "magicCode" with "value" and, when its text parses as a long,
         * "updateTime".
         */
        @JSONField(name = "magicCode")
        private final Map<String, Object> magicCodeMap = new HashMap<>();

        @JSONField(name = "whiteList")
        private String whiteList = "";

        @JSONField(name = "masterId")
        private String masterId = "";

        /**
         * Unlike the string fields above, this field, devName, authcode and authcodeId start as
         * null rather than "".
         */
        @JSONField(name = "macAddress")
        private String macAddress;

        @JSONField(name = "devName")
        private String devName;

        @JSONField(name = "registerTime")
        private long registerTime = -1L;

        @JSONField(name = "authcode")
        private String authcode;

        @JSONField(name = "authcodeId")
        private String authcodeId;

        /**
         * Serialized under "deviceVersionInfo" with "os_version", "product_name" and
         * "product_version", each present only when its text is non-empty.
         */
        @JSONField(name = "deviceVersionInfo")
        private final Map<String, Object> deviceVersionInfoMap = new HashMap<>();

        public String getAuthcode() {
            return authcode;
        }

        public String getAuthcodeId() {
            return authcodeId;
        }

        /**
         * Returns the field itself rather than a copy, so changes a caller makes to the map appear
         * in the serialized JSON; the other map getters behave the same.
         */
        public Map<String, Object> getBtMap() {
            return btMap;
        }

        public String getCloudId() {
            return cloudId;
        }

        public int getCloudStatus() {
            return cloudStatus;
        }

        public String getDevName() {
            return devName;
        }

        public int getDevRole() {
            return devRole;
        }

        public Map<String, Object> getDeviceVersionInfoMap() {
            return deviceVersionInfoMap;
        }

        public String getDevid() {
            return devid;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public Map<String, Object> getMagicCodeMap() {
            return magicCodeMap;
        }

        public String getMasterId() {
            return masterId;
        }

        public String getMlVer() {
            return mlVer;
        }

        public String getNodeId() {
            return nodeId;
        }

        public long getOnlineTimeStamp() {
            return onlineTimeStamp;
        }

        public long getRegisterTime() {
            return registerTime;
        }

        public String getSubTypeId() {
            return subTypeId;
        }

        public String getWhiteList() {
            return whiteList;
        }

        public Map<String, Object> getWifiMap() {
            return wifiMap;
        }

        public void setAuthcode(String authcode) {
            this.authcode = authcode;
        }

        public void setAuthcodeId(String authcodeId) {
            this.authcodeId = authcodeId;
        }

        /**
         * Writes the "mac", "ip", "ssid" and "bssid" keys whenever the service is non-null, even
         * when a property is missing; in that case the value comes from a fresh placeholder
         * Property. A null service only logs and leaves both maps unchanged.
         */
        public void setBtAndWifiMap(Service wakeupSvc) {
            if (wakeupSvc != null) {
                Property btMacPro = wakeupSvc.obtainProperty("btMac");
                if (btMacPro == null) {
                    DMLog.i(TAG, "bt macProperty is null");
                    btMacPro = new Property();
                }
                btMap.put("mac", btMacPro.getPropertyValue());

                Property ipPro = wakeupSvc.obtainProperty("ip");
                if (ipPro == null) {
                    DMLog.i(TAG, "ip property is null");
                    ipPro = new Property();
                }
                Property ssidPro = wakeupSvc.obtainProperty("ssid");
                if (ssidPro == null) {
                    DMLog.i(TAG, "ssid property is null");
                    ssidPro = new Property();
                }
                Property bssidPro = wakeupSvc.obtainProperty("bssid");
                if (bssidPro == null) {
                    DMLog.i(TAG, "bssid property is null");
                    bssidPro = new Property();
                }
                wifiMap.put("ip", ipPro.getPropertyValue());
                wifiMap.put("ssid", ssidPro.getPropertyValue());
                wifiMap.put("bssid", bssidPro.getPropertyValue());
            } else {
                DMLog.e(TAG, "wakeup service is null");
            }
        }

        public void setCloudId(String cloudId) {
            this.cloudId = cloudId;
        }

        public void setCloudStatus(int cloudStatus) {
            this.cloudStatus = cloudStatus;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public void setDevRole(int devRole) {
            this.devRole = devRole;
        }

        /**
         * Each of the three values is converted with String.valueOf and stored under its
         * snake_case key only when the text is non-empty; missing properties leave their key out
         * and log as null.
         */
        public void setDeviceVersionInfoMap(Service devInfoSvc) {
            if (devInfoSvc != null) {
                String osVersionStr = null;
                Property osVersion = devInfoSvc.obtainProperty("osVersion");
                if (osVersion != null) {
                    osVersionStr = String.valueOf(osVersion.getPropertyValue());
                    if (!TextUtils.isEmpty(osVersionStr)) {
                        deviceVersionInfoMap.put("os_version", osVersionStr);
                    }
                }
                String productNameStr = null;
                Property productName = devInfoSvc.obtainProperty("productName");
                if (productName != null) {
                    productNameStr = String.valueOf(productName.getPropertyValue());
                    if (!TextUtils.isEmpty(productNameStr)) {
                        deviceVersionInfoMap.put("product_name", productNameStr);
                    }
                }
                String productVersionStr = null;
                Property productVersion = devInfoSvc.obtainProperty("productVer");
                if (productVersion != null) {
                    productVersionStr = String.valueOf(productVersion.getPropertyValue());
                    if (!TextUtils.isEmpty(productVersionStr)) {
                        deviceVersionInfoMap.put("product_version", productVersionStr);
                    }
                }
                DMLog.i(TAG,
                        "setDeviceVersionInfoMap "
                                + "osVersion:"
                                + osVersionStr
                                + " productName:"
                                + productNameStr
                                + " productVersion:"
                                + productVersionStr);
            } else {
                DMLog.e(TAG, "wakeup service is null");
            }
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        /**
         * Each value is checked on its own, so either key can be added without the other; calling
         * this again with new values overwrites the earlier entries.
         */
        public void setIrkInfo(String irk, String irkHash) {
            if (!TextUtils.isEmpty(irk)) {
                btMap.put("IRK", irk);
            }
            if (!TextUtils.isEmpty(irkHash)) {
                btMap.put("IRKHash", irkHash);
            }
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        /**
         * Stores the magic code under "value" whenever the service exists, using a placeholder
         * Property when the code property is missing.
         */
        public void setMagicCodeMap(Service wakeupSvc) {
            if (wakeupSvc != null) {
                Property magicCodePro = wakeupSvc.obtainProperty("magicCode");
                if (magicCodePro == null) {
                    DMLog.i(TAG, "magicCodeProperty is null");
                    magicCodePro = new Property();
                }
                magicCodeMap.put("value", magicCodePro.getPropertyValue());

                Property updateTimePro = wakeupSvc.obtainProperty("magicCodeUpdateTime");
                if (updateTimePro == null) {
                    DMLog.i(TAG, "magicUpdateTimeProperty is null");
                    updateTimePro = new Property();
                }
                // If the update time value is null, String.valueOf gives the text "null", which is
                // not empty, so parseLong throws, the error is logged and "updateTime" is left
                // out. A value such as "1700" is stored as the long 1700.
                String magicCodeUpdateTimeStr = String.valueOf(updateTimePro.getPropertyValue());
                if (!TextUtils.isEmpty(magicCodeUpdateTimeStr)) {
                    try {
                        long magicCodeUpdateTime = Long.parseLong(magicCodeUpdateTimeStr);
                        magicCodeMap.put("updateTime", magicCodeUpdateTime);
                    } catch (NumberFormatException e) {
                        DMLog.e(TAG, "setMagicCodeMap exception " + e.getMessage());
                    }
                }
            } else {
                DMLog.e(TAG, "wakeup Service is null");
            }
        }

        public void setMasterId(String masterId) {
            this.masterId = masterId;
        }

        public void setMlVer(String mlVer) {
            this.mlVer = mlVer;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public void setOnlineTimeStamp(long onlineTimeStamp) {
            this.onlineTimeStamp = onlineTimeStamp;
        }

        public void setRegisterTime(long registerTime) {
            this.registerTime = registerTime;
        }

        public void setSubTypeId(String subTypeId) {
            this.subTypeId = subTypeId;
        }

        public void setWhiteList(String whiteList) {
            this.whiteList = whiteList;
        }
    }

    /**
     * Walks product model, then its "baseInfo" service model, then its "prdSubTypeId" property
     * model, and returns that property's default value. Every missing step or a default that is
     * not a String yields "" instead of throwing, so callers always get a non-null string.
     */
    public static String getSubTypeIdFromProductModel(String prodId) {
        DeviceProductModelGetter modelGetter = DeviceProductModelGetter.getInstance();
        ProductModel productModel = modelGetter.getProductModel(prodId);
        if (productModel == null || productModel.getServiceModelList().isEmpty()) {
            DMLog.e(TAG, "getSubTypeIdFromProductModel: productModel is invalid, prodId: " + prodId);
            return "";
        }

        // 获取baseInfo服务模型
        ServiceModel baseInfoServiceModel = productModel.getServiceModelList().stream()
                .filter(item -> "baseInfo".equals(item.getServiceId()))
                .findFirst()
                .orElse(null);
        // If several service models share the id "baseInfo", findFirst above picks the first in
        // list order; the same holds for the property lookup below.
        if (baseInfoServiceModel == null || baseInfoServiceModel.getPropertyModelList().isEmpty()) {
            DMLog.e(TAG, "getSubTypeIdFromProductModel: baseInfo service model is invalid, prodId: " + prodId);
            return "";
        }

        // 获取prdSubTypeId属性模型
        PropertyModel prdSubTypeIdPropertyModel = baseInfoServiceModel.getPropertyModelList().stream()
                .filter(item -> "prdSubTypeId".equals(item.getPropertyId()))
                .findFirst()
                .orElse(null);
        // The default value must be a String; a number or other object is treated like a missing
        // property.
        if (prdSubTypeIdPropertyModel == null || prdSubTypeIdPropertyModel.getDefaultValue() == null
                || !(prdSubTypeIdPropertyModel.getDefaultValue() instanceof String)) {
            // This last error is logged only when Utils.isInDevice() returns false; the empty
            // result is the same either way.
            if (!Utils.isInDevice()) {
                DMLog.e(TAG,
                        "getSubTypeIdFromProductModel: encodeType property model is invalid, prodId: " + prodId);
            }
            return "";
        }
        // The cast is guarded by the instanceof check above, so it cannot fail here.
        return (String) prdSubTypeIdPropertyModel.getDefaultValue();
    }
}
