/*
 * Plain mutable holder for CoAP discovery data: version, type, code, option, payload and the
 * destination IP address. Values are set and read through paired accessors with no checks. Each
 * length field is set on its own, apart from the string it describes.
 */
package com.hihonor.hwddmp.discover;

/**
 * mdns coap扫描信息类
 */
public class ShelfCoapDiscoveryInfo {
    // coap协议版本
    private int coapVersion;

    private int coapType;

    /**
     * Set independently of coapOption; nothing here keeps the two in step.
     */
    private int coapOptionLen;

    private int coapCode;

    private String coapPayload;
    /**
     * Set independently of coapPayload; nothing here keeps the two in step.
     */
    private int coapPayloadLen;

    private String coapOption;

    private String dstIpAddr;
    /**
     * Set independently of dstIpAddr; nothing here keeps the two in step.
     */
    private int dstIpAddrLen;

    public void setCoapVersion(int coapVersion) {
        this.coapVersion = coapVersion;
    }

    public int getCoapVersion() {
        return coapVersion;
    }

    public void setCoapType(int coapType) {
        this.coapType = coapType;
    }

    public int getCoapType() {
        return coapType;
    }

    public void setCoapOptionLen(int coapOptionLen) {
        this.coapOptionLen = coapOptionLen;
    }

    public int getCoapOptionLen() {
        return coapOptionLen;
    }

    public void setCoapCode(int coapCode) {
        this.coapCode = coapCode;
    }

    public int getCoapCode() {
        return coapCode;
    }

    public void setCoapPayload(String coapPayload) {
        this.coapPayload = coapPayload;
    }

    public String getCoapPayload() {
        return coapPayload;
    }

    public void setCoapPayloadLen(int coapPayloadLen) {
        this.coapPayloadLen = coapPayloadLen;
    }

    public int getCoapPayloadLen() {
        return coapPayloadLen;
    }

    public void setCoapOption(String coapOption) {
        this.coapOption = coapOption;
    }

    public String getCoapOption() {
        return coapOption;
    }

    public void setDstIpAddr(String dstIpAddr) {
        this.dstIpAddr = dstIpAddr;
    }

    public String getDstIpAddr() {
        return dstIpAddr;
    }

    public void setDstIpAddrLen(int dstIpAddrLen) {
        this.dstIpAddrLen = dstIpAddrLen;
    }

    public int getDstIpAddrLen() {
        return dstIpAddrLen;
    }
}
