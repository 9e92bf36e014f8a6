/*
 * Request body that carries only the id of the family the member deletion applies to; it stays
 * null until set.
 */
package com.hihonor.magichome.family.network.request;

import androidx.annotation.Keep;

/**
 * Family member deletion request body.
 *
 */
@Keep
public class DeleteMemberRequestBean {

    private String familyId;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}
