/*
 * Fills ChangeFamilyDeviceActivity's bindUserId, familyId and deviceId from its launching intent's
 * extras, using the keys bindUserid, familyId and device_id, as an ARouter ISyringe.
 */
package com.hihonor.magichome.familyspace.ui.device;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChangeFamilyDeviceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChangeFamilyDeviceActivity substitute = (ChangeFamilyDeviceActivity)target;
    // When the intent has no extras, or the key is absent, the field keeps its current value,
    // because that value is also the default passed to getString.
    substitute.bindUserId = substitute.getIntent().getExtras() == null ? substitute.bindUserId : substitute.getIntent().getExtras().getString("bindUserid", substitute.bindUserId);
    substitute.familyId = substitute.getIntent().getExtras() == null ? substitute.familyId : substitute.getIntent().getExtras().getString("familyId", substitute.familyId);
    substitute.deviceId = substitute.getIntent().getExtras() == null ? substitute.deviceId : substitute.getIntent().getExtras().getString("device_id", substitute.deviceId);
  }
}
