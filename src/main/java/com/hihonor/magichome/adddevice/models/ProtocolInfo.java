/*
 * Plain holder for one product's protocol record: product id, protocol type, protocol content and
 * a timestamp, each with a getter and setter. Nothing is validated, so the strings may be null,
 * and timestamp stays 0 until it is set.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

@Keep
public class ProtocolInfo {
    //产品id
    private String prdId;
    //协议类型
    private String protocolType;
    //协议内容
    private String protocolContent;
    // 时间戳
    private long timestamp;

    public String getPrdId() {
        return prdId;
    }

    public String getProtocolContent() {
        return protocolContent;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setProtocolContent(String protocolContent) {
        this.protocolContent = protocolContent;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
