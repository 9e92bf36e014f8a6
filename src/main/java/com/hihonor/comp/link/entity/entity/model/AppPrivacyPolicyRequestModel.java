/*
 * Holds two int values, approve and licence, in a BaseEntityModel subclass with a fixed
 * serialVersionUID; both start at 0 and are only read and written through their plain getter and
 * setter.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * App privacy info request entity model
 *
 */
public class AppPrivacyPolicyRequestModel extends BaseEntityModel {
    private static final long serialVersionUID = -3395317095807781020L;

    private int mApprove;

    private int mLicence;

    public int getApprove() {
        return mApprove;
    }

    public int getLicence() {
        return mLicence;
    }

    public void setApprove(int approve) {
        mApprove = approve;
    }

    public void setLicence(int licence) {
        mLicence = licence;
    }
}
