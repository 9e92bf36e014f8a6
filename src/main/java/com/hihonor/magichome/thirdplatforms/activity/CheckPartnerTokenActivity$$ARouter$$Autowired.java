/*
 * Copies the launching intent's extras into the fields of the CheckPartnerTokenActivity passed to
 * inject, one field per extra key. String fields are read from the extras Bundle with the field's
 * current value as the default, and booleans are read the same way through getBooleanExtra. The
 * Device and nfcInfo objects are assigned directly, with no default.
 */
package com.hihonor.magichome.thirdplatforms.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.nfc.bean.NfcInfoBean;

public class CheckPartnerTokenActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CheckPartnerTokenActivity substitute = (CheckPartnerTokenActivity)target;
    // When the intent has no extras Bundle, or the Bundle lacks "partner_id", the field keeps its
    // value; a missing key leaves partnerId null unless it was already set. Every string field
    // below follows this same pattern with its own key.
    substitute.partnerId = substitute.getIntent().getExtras() == null ? substitute.partnerId : substitute.getIntent().getExtras().getString("partner_id", substitute.partnerId);
    substitute.prodId = substitute.getIntent().getExtras() == null ? substitute.prodId : substitute.getIntent().getExtras().getString("prod_id", substitute.prodId);
    substitute.deviceType = substitute.getIntent().getExtras() == null ? substitute.deviceType : substitute.getIntent().getExtras().getString("device_type", substitute.deviceType);
    substitute.deviceName = substitute.getIntent().getExtras() == null ? substitute.deviceName : substitute.getIntent().getExtras().getString("device_name", substitute.deviceName);
    substitute.connectType = substitute.getIntent().getExtras() == null ? substitute.connectType : substitute.getIntent().getExtras().getString("connect_type", substitute.connectType);
    substitute.deviceAddress = substitute.getIntent().getExtras() == null ? substitute.deviceAddress : substitute.getIntent().getExtras().getString("device_address", substitute.deviceAddress);
    substitute.capability = substitute.getIntent().getExtras() == null ? substitute.capability : substitute.getIntent().getExtras().getString("capability", substitute.capability);
    substitute.productIdList = substitute.getIntent().getExtras() == null ? substitute.productIdList : substitute.getIntent().getExtras().getString("product_id_list", substitute.productIdList);
    substitute.sessionId = substitute.getIntent().getExtras() == null ? substitute.sessionId : substitute.getIntent().getExtras().getString("session_id", substitute.sessionId);
    // getBooleanExtra reads the extras itself and returns the current field value when the key is
    // absent, so no Bundle null check is needed here.
    substitute.ignorePluginCheck = substitute.getIntent().getBooleanExtra("ignorePluginCheck", substitute.ignorePluginCheck);
    // These two fields have no fallback: an absent "Device" or "nfcInfo" extra sets the field to
    // null, and an extra of another type fails the cast with ClassCastException.
    substitute.deviceInfo = (DeviceInfo) substitute.getIntent().getParcelableExtra("Device");
    substitute.nfcInfo = (NfcInfoBean) substitute.getIntent().getSerializableExtra("nfcInfo");
    substitute.subDevType = substitute.getIntent().getExtras() == null ? substitute.subDevType : substitute.getIntent().getExtras().getString("sub_dev_type", substitute.subDevType);
    substitute.sn = substitute.getIntent().getExtras() == null ? substitute.sn : substitute.getIntent().getExtras().getString("sn", substitute.sn);
    substitute.supportFusionDesktop = substitute.getIntent().getBooleanExtra("supportFusionDesktop", substitute.supportFusionDesktop);
  }
}
