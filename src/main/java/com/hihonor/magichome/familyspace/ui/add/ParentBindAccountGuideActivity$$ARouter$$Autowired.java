/*
 * Fills the guide screen's familyId and deviceId fields from the launching intent's extras, read
 * under the keys "familyId" and "device_id".
 */
package com.hihonor.magichome.familyspace.ui.add;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ParentBindAccountGuideActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ParentBindAccountGuideActivity substitute = (ParentBindAccountGuideActivity)target;
    // If the intent has no extras bundle, or the key is missing, the field keeps its current value
    // because that value is passed as the default.
    substitute.familyId = substitute.getIntent().getExtras() == null ? substitute.familyId : substitute.getIntent().getExtras().getString("familyId", substitute.familyId);
    substitute.deviceId = substitute.getIntent().getExtras() == null ? substitute.deviceId : substitute.getIntent().getExtras().getString("device_id", substitute.deviceId);
  }
}
