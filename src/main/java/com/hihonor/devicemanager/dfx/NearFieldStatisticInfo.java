/*
 * Gathers one near-field statistics record: device brand, OS and product details, service id,
 * properties, user and udid, plus an OperationType and the time and times counters. Instances come
 * only from the Builder, and the nested OperationType enum tags which outcome or timing a record
 * describes.
 */
package com.hihonor.devicemanager.dfx;

/**
 * 近场拉取统计封装类
 *
 */
public class NearFieldStatisticInfo {
    /**
     * Every field is volatile, so a single write made through the builder on one thread is visible
     * to other threads that later read the field directly, but several fields are not updated
     * together as one atomic step.
     */
    volatile String brand;
    volatile OperationType operationType;
    volatile String osVer;
    volatile String prodName;
    volatile String prodVer;
    volatile String properties;
    volatile String serviceId;
    volatile int time;
    volatile String timeSeg;
    volatile int times;
    volatile String udid;
    volatile String userId;

    private NearFieldStatisticInfo() {
    }

    public static class Builder {
        /**
         * build() returns this same object rather than a copy, so setter calls made after build()
         * change the record already handed out.
         */
        NearFieldStatisticInfo nearFieldStatisticInfo = new NearFieldStatisticInfo();

        public NearFieldStatisticInfo build() {
            return nearFieldStatisticInfo;
        }

        public Builder setBrand(String brand) {
            nearFieldStatisticInfo.brand = brand;
            return this;
        }

        public Builder setOperationType(OperationType operationType) {
            nearFieldStatisticInfo.operationType = operationType;
            return this;
        }

        public Builder setOsVer(String osVer) {
            nearFieldStatisticInfo.osVer = osVer;
            return this;
        }

        public Builder setProdName(String prodName) {
            nearFieldStatisticInfo.prodName = prodName;
            return this;
        }

        public Builder setProdVer(String prodVer) {
            nearFieldStatisticInfo.prodVer = prodVer;
            return this;
        }

        public Builder setProperties(String properties) {
            nearFieldStatisticInfo.properties = properties;
            return this;
        }

        public Builder setServiceId(String serviceId) {
            nearFieldStatisticInfo.serviceId = serviceId;
            return this;
        }

        public Builder setTime(int time) {
            nearFieldStatisticInfo.time = time;
            return this;
        }

        public Builder setTimeSeg(String timeSeg) {
            nearFieldStatisticInfo.timeSeg = timeSeg;
            return this;
        }

        public Builder setTimes(int times) {
            nearFieldStatisticInfo.times = times;
            return this;
        }

        public Builder setUdid(String udid) {
            nearFieldStatisticInfo.udid = udid;
            return this;
        }

        public Builder setUserId(String userId) {
            nearFieldStatisticInfo.userId = userId;
            return this;
        }
    }

    /**
     * 记录运维信息的操作类型
     *
     */
    public enum OperationType {
        /**
         * The int codes repeat across groups: the start, stop, notify, request and retry outcomes
         * take 0 to 9, the timing entries restart at 0 to 5, and the proxy outcomes use 10 to 13.
         * For example, NEAR_STATE_START_SUCCESS and HAS_PHYCONNECT_NEAR_NOTIFY_TIME both return 0,
         * so a value from getValue alone does not identify the constant.
         */
        NEAR_STATE_START_SUCCESS(0),
        NEAR_STATE_START_FAIL(1),
        NEAR_STATE_STOP_SUCCESS(2),
        NEAR_STATE_STOP_FAIL(3),
        NEAR_NOTIFY_SUCCESS(4),
        NEAR_NOTIFY_FAIL(5),
        NEAR_REQUEST_SUCCESS(6),
        NEAR_REQUEST_FAIL(7),
        NEAR_RETRY_START_SUCCESS(8),
        NEAR_RETRY_START_FAIL(9),
        HAS_PHYCONNECT_NEAR_NOTIFY_TIME(0),
        HAS_PHYCONNECT_NEAR_REQUEST_TIME(1),
        NO_PHYCONNECT_NOTIFY_TIME(2),
        NO_PHYCONNECT_REQUEST_TIME(3),
        RETRY_NEAR_NOTIFY_TIME(4),
        RETRY_NEAR_REQUEST_TIME(5),
        PROXY_NEAR_NOTIFY_SUCCESS(10),
        PROXY_NEAR_NOTIFY_FAIL(11),
        PROXY_NEAR_REQUEST_SUCCESS(12),
        PROXY_NEAR_REQUEST_FAIL(13);

        private final int value;

        OperationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
