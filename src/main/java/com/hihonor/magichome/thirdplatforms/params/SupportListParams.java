/*
 * Takes the partner id, logo and Chinese brand name from the partner_info extra for a support list
 * screen.
 */
package com.hihonor.magichome.thirdplatforms.params;

import com.hihonor.magichome.mvvm.base.BaseParams;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.IntentHelper;

public class SupportListParams extends BaseParams {
    public String appLogo;

    public String brandNameCN;

    public String partnerId;

    public PartnerInfo partnerInfo;

    @Override
    public void parseIntent() {
        // If the extra is absent, all three strings stay null, and no other extra is read.
        partnerInfo = IntentHelper.getParcelableSafe(getIntent(), "partner_info");
        if (partnerInfo != null) {
            partnerId = partnerInfo.getPartnerId();
            appLogo = partnerInfo.getAppLogo();
            brandNameCN = partnerInfo.getBrandNameCN();
        }
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getBrandNameCN() {
        return brandNameCN;
    }

    public String getPartnerId() {
        return partnerId;
    }
}
