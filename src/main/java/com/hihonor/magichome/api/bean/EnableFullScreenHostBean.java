/*
 * Serializable holder for three string lists, product ids, partner ids and hosts, that name the H5
 * pages to open full screen. Getters and setters pass the list references through without copying,
 * so a caller that changes a returned list also changes the list inside the bean.
 */
package com.hihonor.magichome.api.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 需要全屏打开的H5页面配置
 */
@Keep
public class EnableFullScreenHostBean implements Serializable {
    /**
     * A declared id keeps Java serialization from deriving one from the class structure.
     */
    private static final long serialVersionUID = 2420956115291247424L;

    /**
     * 需要开启全屏的产品ID列表
     */
    private List<String> prodIdList;

    /**
     * 需要开启全屏的合作方ID列表
     */
    private List<String> partnerIdList;

    /**
     * 域名列表，可能有多个域名需要开启全屏
     */
    private List<String> hostList;

    public EnableFullScreenHostBean() {
    }

    /**
     * Stores the three lists as given; a null argument leaves the matching field null.
     */
    public EnableFullScreenHostBean(List<String> prodIdList, List<String> partnerIdList, List<String> hostList) {
        this.prodIdList = prodIdList;
        this.partnerIdList = partnerIdList;
        this.hostList = hostList;
    }

    public List<String> getHostList() {
        return hostList;
    }

    public List<String> getPartnerIdList() {
        return partnerIdList;
    }

    public List<String> getProdIdList() {
        return prodIdList;
    }

    public void setHostList(List<String> hostList) {
        this.hostList = hostList;
    }

    public void setPartnerIdList(List<String> partnerIdList) {
        this.partnerIdList = partnerIdList;
    }

    public void setProdIdList(List<String> prodIdList) {
        this.prodIdList = prodIdList;
    }
}
