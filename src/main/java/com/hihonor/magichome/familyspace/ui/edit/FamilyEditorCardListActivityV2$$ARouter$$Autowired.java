/*
 * Fills the family id, card-config params and task-square flag of FamilyEditorCardListActivityV2
 * from the intent that started it, using the key names declared on its @Autowired fields; target
 * must be that activity.
 */
package com.hihonor.magichome.familyspace.ui.edit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.familyspace.ui.card.PtConfigParams;

public class FamilyEditorCardListActivityV2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FamilyEditorCardListActivityV2 substitute = (FamilyEditorCardListActivityV2)target;
    // Without extras, or with extras lacking the familyId key, the current familyId is kept.
    substitute.familyId = substitute.getIntent().getExtras() == null ? substitute.familyId : substitute.getIntent().getExtras().getString("familyId", substitute.familyId);
    // There is no default here: a missing pt_config_params extra sets the field to null, which
    // puts the activity in edu mode.
    substitute.ptConfigParams = (PtConfigParams)substitute.getIntent().getSerializableExtra("pt_config_params");
    substitute.supportTaskSquare = substitute.getIntent().getBooleanExtra("is_support_task_square", substitute.supportTaskSquare);
  }
}
