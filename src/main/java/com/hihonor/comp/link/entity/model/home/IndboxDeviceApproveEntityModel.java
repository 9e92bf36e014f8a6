/*
 * Carries one device entry of a batch report on devices joining the network, holding an integer
 * action flag and a MAC address that fastjson maps to the JSON keys "action" and "mac".
 */
package com.hihonor.comp.link.entity.model.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * HLS/HiLink行为管控功能批量获取入网设备信息上报信息Model
 */
public class IndboxDeviceApproveEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 8591135771389199821L;

    /**
     * 设备是否加入黑白名单
     */
    @JSONField(name = "action")
    private int mAction;

    /**
     * 设备MAC地址
     */
    @JSONField(name = "mac")
    private String mMac = "";

    public int getAction() {
        return mAction;
    }

    public String getMac() {
        return mMac;
    }

    public void setAction(int action) {
        mAction = action;
    }

    public void setMac(String mac) {
        mMac = mac;
    }
}
