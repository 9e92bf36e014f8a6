/*
 * Wrapper for a list of PartnerInfo entries. The list is stored and returned as the same
 * reference, not copied.
 */
package com.hihonor.magichome.thirdplatforms.entity;

import java.util.List;

/**
 * 合作伙伴管理授权关系列表数据 {@link PartnerInfo}
 *
 */
public class PartnerData {
    private List<PartnerInfo> partners;

    public List<PartnerInfo> getPartners() {
        return partners;
    }

    public void setPartners(List<PartnerInfo> partners) {
        this.partners = partners;
    }
}
