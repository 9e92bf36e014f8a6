/*
 * Wraps one page of protocol entries. The list stays null until set, so readers must allow for
 * null.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 上架产品协议查询结果：一页协议信息
 */
@Keep
public class ProtocolResponse {
    private List<ProtocolInfo> protocolList;

    public List<ProtocolInfo> getProtocolList() {
        return protocolList;
    }

    public void setProtocolList(List<ProtocolInfo> protocolList) {
        this.protocolList = protocolList;
    }
}
