/*
 * Copies the "familyId" intent extra into FamilyEduMoreFunctionActivity.familyId during injection,
 * using the field's current value as the default.
 */
package com.hihonor.magichome.familyspace.ui.function;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FamilyEduMoreFunctionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FamilyEduMoreFunctionActivity substitute = (FamilyEduMoreFunctionActivity)target;
    // With no extras bundle, or no "familyId" key in it, the field keeps the value it already had.
    substitute.familyId = substitute.getIntent().getExtras() == null ? substitute.familyId : substitute.getIntent().getExtras().getString("familyId", substitute.familyId);
  }
}
