/*
 * Carries the reply to FamilyService.queryFamilies, which arrives as a Single: the family members
 * as FamilyBean objects and their image tasks as QueryAuditStatusResponseBean entries.
 */
package com.hihonor.magichome.family.network.response;

import androidx.annotation.Keep;

import com.hihonor.magichome.homemanager.FamilyBean;

import java.util.List;

/**
 * 查询家庭成员信息响应
 *
 */
@Keep
public class QueryFamiliesResponseBean {
    private List<FamilyBean> familyList;
    private List<QueryAuditStatusResponseBean> familyImageTaskList;

    public List<QueryAuditStatusResponseBean> getFamilyImageTaskList() {
        return familyImageTaskList;
    }

    public List<FamilyBean> getFamilyList() {
        return familyList;
    }

    /**
     * Stores the list reference as given, so later changes to that list show through the getter;
     * an unset list reads as null.
     */
    public void setFamilyImageTaskList(List<QueryAuditStatusResponseBean> familyImageTaskList) {
        this.familyImageTaskList = familyImageTaskList;
    }

    public void setFamilyList(List<FamilyBean> familyList) {
        this.familyList = familyList;
    }
}
