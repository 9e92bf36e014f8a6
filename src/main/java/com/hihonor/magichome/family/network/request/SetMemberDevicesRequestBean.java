/*
 * Carries the device ids, family id and operation type for changing which devices belong to a
 * family member. @Keep preserves the member names.
 */
package com.hihonor.magichome.family.network.request;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Family device binding request body.
 *
 */
@Keep
public class SetMemberDevicesRequestBean {

    /**
     * List of binding devices.
     */
    private List<String> devIdList;

    /**
     * Family id.
     */
    private String familyId;

    /**
     * Operation type.
     */
    private int operationType;

    public List<String> getDevIdList() {
        return devIdList;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getOperationType() {
        return operationType;
    }

    /**
     * Keeps the caller's list reference; null or empty lists are accepted as given.
     */
    public void setDevIdList(List<String> devIdList) {
        this.devIdList = devIdList;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    /**
     * Any int is stored without a check; an unset value reads as 0.
     */
    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }
}
