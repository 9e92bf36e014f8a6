/*
 * Holds the partner fields a screen needs, copied once from the parcelable partner_info extra,
 * plus the source and plugin id strings sent with the intent. parseIntent fills the public fields,
 * and the getters only read them back.
 */
package com.hihonor.magichome.thirdplatforms.params;

import com.hihonor.magichome.mvvm.base.BaseParams;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.IntentHelper;

public class AccountBindParams extends BaseParams {
    // Partner EN Value
    public String appSubtitleEN;

    public String appNameEN;

    public String appDescEN;

    // Partner CN Value
    public String appDescCN;

    public String brandNameCN;

    public String bindStatus;

    public String appNameCN;

    public String appSubtitleCN;

    /**
     * The plain appSubtitle, brandName, appName and appDesc are copied as the partner gives them,
     * next to the CN and EN forms; no language choice is made here.
     */
    public String appSubtitle;

    public String brandName;

    public String partnerId;

    public String appName;

    public String appDesc;

    public String appLogo;

    // Partner info
    public PartnerInfo partnerInfo;

    public String channelSource;

    public String pageSource;

    // Device plugin Id
    public String pluginId;

    @Override
    public void parseIntent() {
        // Without a partner_info extra, every partner field, bindStatus included, stays null; the
        // three strings below are read either way.
        partnerInfo = IntentHelper.getParcelableSafe(getIntent(), "partner_info");
        if (partnerInfo != null) {
            partnerId = partnerInfo.getPartnerId();
            brandNameCN = partnerInfo.getBrandNameCN();
            brandName = partnerInfo.getBrandName();
            appDescCN = partnerInfo.getAppDescCN();
            appDescEN = partnerInfo.getAppDescEN();
            appDesc = partnerInfo.getAppDesc();
            appNameCN = partnerInfo.getAppNameCN();
            appNameEN = partnerInfo.getAppNameEN();
            appName = partnerInfo.getAppName();
            appSubtitleCN = partnerInfo.getAppSubtitleCN();
            appSubtitleEN = partnerInfo.getAppSubtitleEN();
            appSubtitle = partnerInfo.getAppSubtitle();
            // Keeps the partner's raw status string, such as "-1", "0" or "1" as tested in the
            // platforms fragment.
            bindStatus = partnerInfo.getBindStatus();
            appLogo = partnerInfo.getAppLogo();
        }
        channelSource = IntentHelper.getStringSafe(getIntent(), "channel_source");
        pageSource = IntentHelper.getStringSafe(getIntent(), "page_source");
        pluginId = IntentHelper.getStringSafe(getIntent(), "pluginId");

    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppSubtitle() {
        return appSubtitle;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getPageSource() {
        return pageSource;
    }

    public PartnerInfo getPartnerInfo() {
        return partnerInfo;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getChannelSource() {
        return channelSource;
    }

}
