/*
 * Copies the values passed in the launching Intent into the matching public fields of the bind
 * activity before that screen reads them. Each field is looked up under its route parameter name.
 * String fields keep their current value when the intent has no extras bundle or lacks the key.
 * The parcelable and serializable fields are assigned directly, so they become null when their key
 * is absent. The boolean falls back to its own current value.
 */
package com.hihonor.magichome.thirdplatforms.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.nfc.bean.NfcInfoBean;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;

/**
 * this file is an auto generated file for ARouter
 */
public class PartnerBindActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a PartnerBindActivity; any other object makes this cast throw
        // ClassCastException.
        PartnerBindActivity substitute = (PartnerBindActivity) target;
        // Bundle.getString with a default means a missing "partner_id" key leaves partnerId
        // unchanged, and the outer null check covers an intent with no extras at all.
        substitute.partnerId =
                substitute.getIntent().getExtras() == null ? substitute.partnerId : substitute.getIntent().getExtras().getString("partner_id", substitute.partnerId);
        substitute.partnerAuthCode =
                substitute.getIntent().getExtras() == null ? substitute.partnerAuthCode : substitute.getIntent().getExtras().getString("partner_auth_code", substitute.partnerAuthCode);
        // There is no default here: an intent without "partner_info" sets the field to null,
        // replacing any earlier value.
        substitute.partnerInfo = (PartnerInfo) substitute.getIntent().getParcelableExtra("partner_info");
        substitute.deviceInfo = (DeviceInfo) substitute.getIntent().getParcelableExtra("Device");
        substitute.nfcInfo = (NfcInfoBean) substitute.getIntent().getSerializableExtra("nfcInfo");
        // getBooleanExtra takes the default itself, so this line needs no extras-null guard.
        substitute.ignorePluginCheck = substitute.getIntent().getBooleanExtra("ignorePluginCheck", substitute.ignorePluginCheck);
        substitute.pluginId =
                substitute.getIntent().getExtras() == null ? substitute.pluginId : substitute.getIntent().getExtras().getString("pluginId", substitute.pluginId);
        substitute.mac =
                substitute.getIntent().getExtras() == null ? substitute.mac : substitute.getIntent().getExtras().getString("mac", substitute.mac);
        substitute.pageSource =
                substitute.getIntent().getExtras() == null ? substitute.pageSource : substitute.getIntent().getExtras().getString("page_source", substitute.pageSource);
    }
}
