/*
 * Fills RelatedDeviceActivity.familyId from the launching intent's extras. If the intent has no
 * extras, or no "familyId" entry, the field keeps its current value, because that value is passed
 * as getString's default.
 */
package com.hihonor.magichome.family.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RelatedDeviceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RelatedDeviceActivity substitute = (RelatedDeviceActivity)target;
    substitute.familyId = substitute.getIntent().getExtras() == null ? substitute.familyId : substitute.getIntent().getExtras().getString("familyId", substitute.familyId);
  }
}
