/*
 * Collects what an authorization step reads from its intent: the partner with its id and auth URL,
 * a target device, NFC data, a MAC string, two flags, and source and plugin id strings.
 * parseIntent fills the fields, and the getters return them unchanged.
 */
package com.hihonor.magichome.thirdplatforms.params;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.mvvm.base.BaseParams;
import com.hihonor.magichome.nfc.bean.NfcInfoBean;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.IntentHelper;

import java.io.Serializable;

public class AuthCodeParams extends BaseParams {
    public String partnerId;

    public String authUrl;

    public PartnerInfo partnerInfo;

    public DeviceInfo deviceInfo;

    public boolean goBind;

    public boolean ignorePluginCheck;

    public NfcInfoBean nfcInfo;

    public String mac;

    public String channelSource;

    public String pageSource;

    public String pluginId;

    @Override
    public void parseIntent() {
        partnerInfo = IntentHelper.getParcelableSafe(getIntent(), "partner_info");
        // Both flags default to false when their extra is absent.
        goBind = IntentHelper.getBooleanSafe(getIntent(), "KEY_GO_BIND", false);
        ignorePluginCheck = IntentHelper.getBooleanSafe(getIntent(), "ignorePluginCheck",
            false);
        mac = IntentHelper.getStringSafe(getIntent(), "mac");
        // The cast treats any Device extra as a DeviceInfo; an absent extra leaves the field null.
        deviceInfo = (DeviceInfo) IntentHelper.getParcelableSafe(getIntent(), "Device");
        Serializable nfcInfoSerializable = IntentHelper.getSerializableSafe(getIntent(), "nfcInfo");
        // instanceof is false for null and for other types, so nfcInfo stays null unless an
        // NfcInfoBean was sent.
        if (nfcInfoSerializable instanceof NfcInfoBean) {
            nfcInfo = (NfcInfoBean) nfcInfoSerializable;
        }
        // partnerId and authUrl come only from the partner parcelable; no separate extra supplies
        // them.
        if (partnerInfo != null) {
            partnerId = partnerInfo.getPartnerId();
            authUrl = partnerInfo.getAuthUrl();
        }
        pageSource = IntentHelper.getStringSafe(getIntent(), "page_source");
        pluginId = IntentHelper.getStringSafe(getIntent(), "pluginId");
        channelSource = IntentHelper.getStringSafe(getIntent(), "channel_source");
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getChannelSource() {
        return channelSource;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getMac() {
        return mac;
    }

    public NfcInfoBean getNfcInfo() {
        return nfcInfo;
    }

    public String getPageSource() {
        return pageSource;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public PartnerInfo getPartnerInfo() {
        return partnerInfo;
    }

    public String getPluginId() {
        return pluginId;
    }

    public boolean isGoBind() {
        return goBind;
    }

    public boolean isIgnorePluginCheck() {
        return ignorePluginCheck;
    }
}
