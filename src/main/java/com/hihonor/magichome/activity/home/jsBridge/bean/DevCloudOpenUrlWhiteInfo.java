/*
 * Mutable holder for an allow-list sent by a cloud service: four string lists (partner ids, device
 * types, product ids and tag ids) plus an integer match mode. Setters store the given lists by
 * reference without validating them. toString renders each list through GsonUtil.toJson5, so the
 * whole object fits on one log line.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.utils.GsonUtil;

import java.util.List;

/**
 * 云侧服务传输的白名单参数实体类
 */
@Keep
public class DevCloudOpenUrlWhiteInfo {
    /**
     * 白名单：设备类型
     */
    private List<String> devTypeList;

    /**
     * 匹配方式
     */
    private int matchType;

    /**
     * 白名单：合作方id
     */
    private List<String> partnerIdList;

    /**
     * 白名单：pid
     */
    private List<String> prodIdList;

    /**
     * 白名单：tagId
     */
    private List<String> tagIdList;

    public List<String> getDevTypeList() {
        return devTypeList;
    }

    public int getMatchType() {
        return matchType;
    }

    public List<String> getPartnerIdList() {
        return partnerIdList;
    }

    public List<String> getProdIdList() {
        return prodIdList;
    }

    public List<String> getTagIdList() {
        return tagIdList;
    }

    public void setDevTypeList(List<String> devTypeList) {
        this.devTypeList = devTypeList;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setPartnerIdList(List<String> partnerIdList) {
        this.partnerIdList = partnerIdList;
    }

    public void setProdIdList(List<String> prodIdList) {
        this.prodIdList = prodIdList;
    }

    public void setTagIdList(List<String> tagIdList) {
        this.tagIdList = tagIdList;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declarations: matchType first, then the
        // partner, device type, product and tag lists, each converted to JSON and wrapped in
        // single quotes.
        return "DevCloudOpenUrlWhiteInfo{" +
                "matchType=" + matchType +
                ", partnerIdList='" + GsonUtil.toJson5(partnerIdList) + '\'' +
                ", devTypeList='" + GsonUtil.toJson5(devTypeList) + '\'' +
                ", prodIdList='" + GsonUtil.toJson5(prodIdList) + '\'' +
                ", tagIdList='" + GsonUtil.toJson5(tagIdList) + '\'' +
                '}';
    }
}
