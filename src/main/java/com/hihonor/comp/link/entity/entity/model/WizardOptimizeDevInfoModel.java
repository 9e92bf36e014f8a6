package com.hihonor.comp.link.entity.entity.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;

import java.util.Map;

/**
 * The type Wizard optimize dev info model.
 *
 */
public class WizardOptimizeDevInfoModel extends BaseEntityModel {
    /**
     * The constant SUPPORT_USER_IMPROVE.
     */
    public static final int SUPPORT_USER_IMPROVE = 1;

    /**
     * The constant OVERSEA_ROUTER.
     */
    public static final int OVERSEA_ROUTER = 1;

    /**
     * The constant HONOR_ROUTER_TYPE.
     */
    public static final String HONOR_ROUTER_TYPE = "router_honor";

    /**
     * The constant MANUFACTURER_HONOR.
     */
    public static final String MANUFACTURER_HONOR = "002";
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1011397228210790652L;

    /**
     * Starting size for the toString builder; it is only a sizing hint, and longer output still
     * grows the builder.
     */
    private static final int INIT_CAPACITY = 256;

    /**
     * The JSON key is "isSupportSmallSystem". isSmallSystem accepts only the value 1, so 0, 2 or a
     * missing key all read as false.
     */
    @JSONField(name = "isSupportSmallSystem")
    private int supportSmallSystem;

    @JSONField(name = "SmartDevInfo")
    private OptimizeSmartDevInfo smartDevInfo;

    @JSONField(name = "RouterType")
    private String routerType;

    @JSONField(name = "ManufacturerId")
    private String manufacturerId;

    @JSONField(name = "FriendlyName")
    private String friendlyName;

    @JSONField(name = "SerialNumber")
    private String serialNumber;

    /**
     * May be absent from the JSON. Every capability query below checks it for null and answers
     * false rather than throwing.
     */
    @JSONField(name = "devcap")
    private DevSoftwareCapability devSoftwareCap;

    /**
     * Gets serial number.
     *
     * @return the serial number
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Sets serial number.
     *
     * @param serialNumber the serial number
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Gets friendly name.
     *
     * @return the friendly name
     */
    public String getFriendlyName() {
        return friendlyName;
    }

    /**
     * Sets friendly name.
     *
     * @param friendlyName the friendly name
     */
    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    /**
     * Gets router type.
     *
     * @return the router type
     */
    public String getRouterType() {
        return routerType;
    }

    /**
     * Sets router type.
     *
     * @param routerType the router type
     */
    public void setRouterType(String routerType) {
        this.routerType = routerType;
    }

    /**
     * Gets manufacturer id.
     *
     * @return the manufacturer id
     */
    public String getManufacturerId() {
        return manufacturerId;
    }

    /**
     * Sets manufacturer id.
     *
     * @param manufacturerId the manufacturer id
     */
    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    /**
     * Is small system boolean.
     *
     * @return the boolean
     */
    public boolean isSmallSystem() {
        // Compares against SUPPORT_USER_IMPROVE, which is 1. Any other stored value, for example
        // 2, returns false.
        return supportSmallSystem == SUPPORT_USER_IMPROVE;
    }

    /**
     * Is support wizard optimize boolean.
     *
     * @return the boolean
     */
    public boolean isSupportWizardOptimize() {
        return devSoftwareCap != null && devSoftwareCap.isSupportCapacity("120");
    }

    /**
     * Is support auto upgrade boolean.
     *
     * @return the boolean
     */
    public boolean isSupportAutoUpgrade() {
        if (devSoftwareCap == null) {
            return false;
        }

        // Either key with a positive value is enough. For example, "54" stored as 2 passes here
        // but fails isSupportUserImprovePlan, which needs exactly 1.
        return devSoftwareCap.isSupportCapacity("45")
                || devSoftwareCap.isSupportCapacity("54");
    }

    /**
     * Is support user improve plan boolean.
     *
     * @return the boolean
     */
    public boolean isSupportUserImprovePlan() {
        return devSoftwareCap != null && devSoftwareCap.isSupportCapacity("54",
                SUPPORT_USER_IMPROVE);
    }

    /**
     * Is over sea area boolean.
     *
     * @return the boolean
     */
    public boolean isOverSeaArea() {
        // A missing devcap reads the same as area 0, meaning not oversea.
        return devSoftwareCap != null && devSoftwareCap.getArea() == OVERSEA_ROUTER;
    }

    /**
     * Is support pass encode boolean.
     *
     * @return the boolean
     */
    public boolean isSupportPassEncode() {
        // This method has a side effect: it writes the shared encrypt type through CommonUtil,
        // even on this early return.
        if (devSoftwareCap == null) {
            CommonUtil.setEncryptType(0);
            return false;
        }

        // Worked values: neither key gives type 0; "34" alone gives 1; "34" and "39" give 2. "39"
        // without "34" still gives 0.
        boolean isSupportNewEncode = devSoftwareCap.isSupportCapacity("34");
        int encryptType = 0;
        if (isSupportNewEncode) {
            encryptType = 1;
            if (devSoftwareCap.isSupportCapacity("39")) {
                encryptType = 2;
            }
        }

        // Written on every call, so the last model queried decides the shared value for everything
        // that reads it afterwards.
        CommonUtil.setEncryptType(encryptType);
        // Reports only whether "34" is supported. Key "39" affects the encrypt type, not this
        // result.
        return isSupportNewEncode;
    }

    /**
     * Is support backup cfg boolean.
     *
     * @return the boolean
     */
    public boolean isSupportBackupCfg() {
        return devSoftwareCap != null && devSoftwareCap.isSupportCapacity("92");
    }

    /**
     * Is support gdpr boolean.
     *
     * @return the boolean
     */
    public boolean isSupportGdpr() {
        return devSoftwareCap != null && devSoftwareCap.isSupportCapacity("65");
    }

    /**
     * Is support free login in guide boolean.
     *
     * @return the boolean
     */
    public boolean isSupportFreeLoginInGuide() {
        return devSoftwareCap != null && devSoftwareCap.isSupportCapacity("119");
    }

    /**
     * Is support guide cap boolean.
     *
     * @return the boolean
     */
    public boolean isSupportGuideCap() {
        // Key "0" must hold exactly 2; the values 1 or 3 do not count.
        return devSoftwareCap != null && devSoftwareCap.isSupportCapacity("0", 2);
    }

    /**
     * Gets support small system.
     *
     * @return the support small system
     */
    public int getSupportSmallSystem() {
        return supportSmallSystem;
    }

    /**
     * Sets support small system.
     *
     * @param supportSmallSystem the support small system
     */
    public void setSupportSmallSystem(int supportSmallSystem) {
        this.supportSmallSystem = supportSmallSystem;
    }

    /**
     * Gets dev software cap.
     *
     * @return the dev software cap
     */
    public DevSoftwareCapability getDevSoftwareCap() {
        return devSoftwareCap;
    }

    /**
     * Sets dev software cap.
     *
     * @param devSoftwareCap the dev software cap
     */
    public void setDevSoftwareCap(DevSoftwareCapability devSoftwareCap) {
        this.devSoftwareCap = devSoftwareCap;
    }

    public OptimizeSmartDevInfo getSmartDevInfo() {
        return smartDevInfo;
    }

    /**
     * Sets smart dev info.
     *
     * @param smartDevInfo the smart dev info
     */
    public void setSmartDevInfo(OptimizeSmartDevInfo smartDevInfo) {
        this.smartDevInfo = smartDevInfo;
    }

    /**
     * Gets smart prod id.
     *
     * @return the smart prod id
     */
    public String getSmartProdId() {
        // Returns "" only when smartDevInfo is null. A null prodId inside it is returned as null.
        return smartDevInfo != null ? smartDevInfo.getProdId() : "";
    }

    /**
     * Is honor device boolean.
     *
     * @return the boolean
     */
    public boolean isHonorDevice() {
        // Either field matching is enough. TextUtils.equals is null-safe, and both constants are
        // non-null, so a null field never matches.
        return TextUtils.equals(manufacturerId, MANUFACTURER_HONOR)
                || TextUtils.equals(routerType, HONOR_ROUTER_TYPE);
    }

    /**
     * Gets err code.
     *
     * @return the err code
     */
    public int getErrCode() {
        // errorCode is inherited from BaseEntityModel. This pair only exposes it under the ErrCode
        // names.
        return this.errorCode;
    }

    /**
     * Sets err code.
     *
     * @param errCode the err code
     */
    public void setErrCode(int errCode) {
        this.errorCode = errCode;
    }

    @Override
    public String toString() {
        // serialNumber is not included in this output.
        StringBuilder sb = new StringBuilder(INIT_CAPACITY);
        sb.append("WizardOptimizeDevInfoModel{");

        sb.append("isSmallSystem =").append(supportSmallSystem).append(",");
        sb.append("routerType =").append(routerType).append(",");
        sb.append("manufacturerId =").append(manufacturerId).append(",");
        sb.append("friendlyName =").append(friendlyName).append(",");
        // Reads the nested field directly and prints the literal "null" when smartDevInfo is
        // missing.
        sb.append("prodId =").append(smartDevInfo != null ? smartDevInfo.prodId : "null")
                .append(",");

        // StringBuilder prints "null" when devSoftwareCap is null; otherwise it uses
        // DevSoftwareCapability.toString.
        sb.append("devSoftwareCap =").append(devSoftwareCap);

        return sb.toString();
    }

    /**
     * The type Smart dev info.
     */
    public static class OptimizeSmartDevInfo extends BaseEntityModel {
        private static final long serialVersionUID = 6344660926835759140L;

        /**
         * The JSON key is "proId", which differs from the field name. Renaming the field does not
         * change the wire key.
         */
        @JSONField(name = "proId")
        private String prodId;

        /**
         * Gets prod id.
         *
         * @return the prod id
         */
        public String getProdId() {
            return prodId;
        }

        /**
         * Sets prod id.
         *
         * @param prodId the prod id
         */
        public void setProdId(String prodId) {
            this.prodId = prodId;
        }
    }

    /**
     * The type Dev software capability.
     */
    public static class DevSoftwareCapability extends BaseEntityModel {
        /**
         * Shares its value with OptimizeSmartDevInfo. The UID is checked per class, so the two do
         * not interfere.
         */
        private static final long serialVersionUID = 6344660926835759140L;

        @JSONField(name = "Area")
        private int area;

        /**
         * Maps each capability key to its value. It is null when the key is absent from the JSON,
         * and both query methods handle that.
         */
        @JSONField(name = "SoftwareCapability")
        private Map<String, Integer> softwareCapability;

        /**
         * Is support capacity boolean.
         *
         * @param capacity the capacity
         * @return the boolean
         */
        public boolean isSupportCapacity(String capacity) {
            // A null map, or a null or empty key, returns false instead of throwing.
            if (softwareCapability == null || TextUtils.isEmpty(capacity)) {
                return false;
            }

            Integer property = softwareCapability.get(capacity);
            // The null check must come before the comparison, which unboxes. Zero and negative
            // values count as unsupported.
            return property != null && property > 0;
        }

        /**
         * Is support capacity boolean.
         *
         * @param capacity the capacity
         * @param canUse   the can use
         * @return the boolean
         */
        public boolean isSupportCapacity(String capacity, int canUse) {
            if (softwareCapability == null || TextUtils.isEmpty(capacity)) {
                return false;
            }

            Integer property = softwareCapability.get(capacity);
            // Requires an exact match. For example, canUse 1 with a stored 2 returns false, even
            // though the one-argument overload would return true.
            return property != null && property == canUse;
        }

        /**
         * Gets area.
         *
         * @return the area
         */
        public int getArea() {
            return area;
        }

        /**
         * Sets area.
         *
         * @param area the area
         */
        public void setArea(int area) {
            this.area = area;
        }

        /**
         * Gets software capability.
         *
         * @return the software capability
         */
        public Map<String, Integer> getSoftwareCapability() {
            return softwareCapability;
        }

        /**
         * Sets software capability.
         *
         * @param softwareCapability the software capability
         */
        public void setSoftwareCapability(Map<String, Integer> softwareCapability) {
            this.softwareCapability = softwareCapability;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("SoftwareCap{");
            sb.append("area =").append(area).append(",");
            // Uses the map's own toString, and prints "null" when the map is absent.
            sb.append(softwareCapability).append("}");

            return sb.toString();
        }
    }
}
