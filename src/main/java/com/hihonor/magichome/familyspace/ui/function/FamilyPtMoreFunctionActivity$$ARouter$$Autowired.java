/*
 * Fills the activity's familyId and ptConfigParams fields from the launching intent when ARouter
 * injects the target.
 */
package com.hihonor.magichome.familyspace.ui.function;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.familyspace.ui.card.PtConfigParams;

public class FamilyPtMoreFunctionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FamilyPtMoreFunctionActivity substitute = (FamilyPtMoreFunctionActivity)target;
    // With no extras bundle the current familyId is kept; otherwise the "familyId" string is read,
    // falling back to the current value.
    substitute.familyId = substitute.getIntent().getExtras() == null ? substitute.familyId : substitute.getIntent().getExtras().getString("familyId", substitute.familyId);
    // Without a "pt_config_params" extra this sets ptConfigParams to null.
    substitute.ptConfigParams = (PtConfigParams) substitute.getIntent().getSerializableExtra("pt_config_params");
  }
}
