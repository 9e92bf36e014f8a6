/*
 * Holds the context of one reported fault: device and product identifiers, versions, user, error
 * code and description, timing and link flags, and an operation type. It is filled only through
 * its Builder because the constructor is private. Each Builder creates one FaultInfo and every
 * setter writes into it, so build() returns that same object and later setter calls still change
 * it. Only brand and devType have public getters; the other fields are package-private.
 */
package com.hihonor.devicemanager.dfx;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

/**
 * FaultInfo
 */
public class FaultInfo {
    int productType;
    String udid;
    String brand;
    int devType;
    String moduleName;
    String functionName;
    String nodeId;
    String prodId;
    String actionId;
    String svcId;
    String propertyId;
    String prodName;
    String prodVer;
    String osVer;
    String userId;
    String errorDesc;
    String cloudId;
    int registerType;
    ErrorCode errorCode;
    int isSync;
    int hasPhyChan;
    int duration;
    /**
     * Defaults to -1 while the other int fields default to 0, so an extended code that was never
     * set can be told apart from a real 0.
     */
    int errorCodeEx = -1;
    /**
     * Null until setOperationType is called.
     */
    OperationType operationType;

    private FaultInfo() {
    }

    /**
     * OperationType
     */
    public enum OperationType {
        /**
         * 本地发现且存在物理链路
         */
        NEAR_STATE_START(0),

        /**
         * 本地停止发现
         */
        NEAR_STATE_STOP(1),

        /**
         * 本地上报且存在物理链路
         */
        NEAR_NOTIFY(2),

        /*设备主动连接host*/
        NEAR_REQUEST(3),

        /**
         * 开启本地发现重试
         */
        NEAR_STATE_START_RETRY(4),

        /**
         * 本地上报（为了区分近场的NEAR_NOTIFY,该枚举值不向外透传）
         */
        LOCAL_REPORT(5),

        /**
         * 使用代理模式(尝试本地上报不成功)，且存在物理链路
         */
        PROXY_REPORT(6),

        /**
         * 手机通过代理模式上报
         */
        PROXY_NEAR_NOTIFY(7),

        /**
         * 手机通过代理模式通知
         */
        PROXY_NEAR_REQUEST(8),

        /**
         * 无物理链路上报
         */
        NO_PHY_NEAR_NOTIFY(9),

        /**
         * 无物理链路通知
         */
        NO_PHY_NEAR_REQUEST(10),

        /**
         * 重试上报
         */
        RETRY_NEAR_NOTIFY(11),

        /**
         * 重试通知
         */
        RETRY_NEAR_REQUEST(12);

        /**
         * Each constant carries an explicit number from 0 to 12, matching its position, and
         * getValue returns this stored number, so reordering the constants would change ordinal()
         * but not getValue().
         */
        private final int value;

        OperationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public String getBrand() {
        return brand;
    }

    public int getDevType() {
        return devType;
    }

    /**
     * FaultInfo.Builder的静态内部类
     */
    public static class Builder {
        FaultInfo faultInfo;

        public Builder() {
            faultInfo = new FaultInfo();
        }

        public Builder setProductType(int productType) {
            faultInfo.productType = productType;
            return this;
        }

        public Builder setBrand(String brand) {
            faultInfo.brand = brand;
            return this;
        }

        public Builder setDevType(int devType) {
            faultInfo.devType = devType;
            return this;
        }

        public Builder setModuleName(String moduleName) {
            faultInfo.moduleName = moduleName;
            return this;
        }

        public Builder setFunctionName(String functionName) {
            faultInfo.functionName = functionName;
            return this;
        }

        public Builder setNodeId(String nodeId) {
            // The record keeps the result of PrivacyPrintUtils.getPriPrintId, not the argument
            // itself, and setUdid does the same.
            faultInfo.nodeId = PrivacyPrintUtils.getPriPrintId(nodeId);
            return this;
        }

        /**
         * The ErrorCode is kept as an object, separate from errorCodeEx, which is a plain int.
         */
        public Builder setErrorCode(ErrorCode errorcode) {
            faultInfo.errorCode = errorcode;
            return this;
        }

        public Builder setErrorDesc(String errordesc) {
            faultInfo.errorDesc = errordesc;
            return this;
        }

        public Builder setOperationType(OperationType operationType) {
            faultInfo.operationType = operationType;
            return this;
        }

        public Builder setProdVer(String prodVer) {
            faultInfo.prodVer = prodVer;
            return this;
        }

        public Builder setProdName(String prodName) {
            faultInfo.prodName = prodName;
            return this;
        }

        public Builder setOsVer(String osVer) {
            faultInfo.osVer = osVer;
            return this;
        }

        public Builder setProductId(String prodId) {
            faultInfo.prodId = prodId;
            return this;
        }

        public Builder setUserId(String userId) {
            faultInfo.userId = userId;
            return this;
        }

        public Builder setUdid(String udid) {
            faultInfo.udid = PrivacyPrintUtils.getPriPrintId(udid);
            return this;
        }

        public Builder setActionId(String actionId) {
            faultInfo.actionId = actionId;
            return this;
        }

        public Builder setServiceId(String svcId) {
            faultInfo.svcId = svcId;
            return this;
        }

        public Builder setPropertyId(String propertyId) {
            faultInfo.propertyId = propertyId;
            return this;
        }

        public Builder setCloudId(String cloudId) {
            faultInfo.cloudId = cloudId;
            return this;
        }

        public Builder setDuration(int duration) {
            faultInfo.duration = duration;
            return this;
        }

        public Builder setRegisterType(int registerType) {
            faultInfo.registerType = registerType;
            return this;
        }

        public Builder setIsSync(int isSync) {
            faultInfo.isSync = isSync;
            return this;
        }

        /**
         * The argument, named hasBlueT, is stored in hasPhyChan.
         */
        public Builder setHasPhyChan(int hasBlueT) {
            faultInfo.hasPhyChan = hasBlueT;
            return this;
        }

        public Builder setErrorCodeEx(int errorCodeEx) {
            faultInfo.errorCodeEx = errorCodeEx;
            return this;
        }

        /**
         * Returns the instance held since the Builder was constructed, without copying it or
         * checking that any field was set.
         */
        public FaultInfo build() {
            return faultInfo;
        }
    }
}
