/*
 * Immutable parameter object for cancelling a device share, built in two steps. A caller fills a
 * mutable Builder through chained setters and then calls build, which copies each builder field
 * into the final fields of a new instance. Because the constructor is private, build is the only
 * way to create one, and later changes to the builder do not reach instances already built.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 取消共享设备的请求参数实体类
 */
@Keep
public class CancelDeviceShareParams implements Serializable {
    /**
     * 操作人身份
     */
    private final int operatorRole;

    /**
     * 设备prdId
     */
    private final String prdId;

    /**
     * 设备deviceId
     */
    private final String devId;

    /**
     * 设备nodeId
     */
    private final String nodeId;

    /**
     * 被共享人id
     */
    private final String sharedUserId;

    /**
     * Copies the builder's values as they stand when build runs. A field never set stays null, or
     * 0 for operatorRole.
     */
    private CancelDeviceShareParams(Builder builder) {
        this.operatorRole = builder.operatorRole;
        this.prdId = builder.prdId;
        this.devId = builder.devId;
        this.nodeId = builder.nodeId;
        this.sharedUserId = builder.sharedUserId;
    }

    public String getDevId() {
        return devId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public int getOperatorRole() {
        return operatorRole;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getSharedUserId() {
        return sharedUserId;
    }

    public static class Builder {
        private int operatorRole;
        private String prdId;
        private String devId;
        private String nodeId;
        private String sharedUserId;

        public Builder() {
        }

        /**
         * Each call yields a new instance, so one builder can produce several objects if its
         * values are changed between calls.
         */
        public CancelDeviceShareParams build() {
            return new CancelDeviceShareParams(this);
        }

        public Builder setDevId(String devId) {
            this.devId = devId;
            return this;
        }

        public Builder setNodeId(String nodeId) {
            this.nodeId = nodeId;
            return this;
        }

        public Builder setOperatorRole(int operatorRole) {
            this.operatorRole = operatorRole;
            return this;
        }

        public Builder setPrdId(String prdId) {
            this.prdId = prdId;
            return this;
        }
    }
}
