/*
 * Copies route extras from the activity's launch intent into its autowired fields. Each extra
 * falls back to the field's current value when the extras bundle is null or the key is absent. The
 * serialization service is looked up, but none of these fields uses it.
 */
package com.hihonor.magichome.familyspace.ui.summary;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FamilyMemberSummaryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FamilyMemberSummaryActivity substitute = (FamilyMemberSummaryActivity)target;
    substitute.familyId = substitute.getIntent().getExtras() == null ? substitute.familyId : substitute.getIntent().getExtras().getString("familyId", substitute.familyId);
    substitute.command = substitute.getIntent().getExtras() == null ? substitute.command : substitute.getIntent().getExtras().getString("command", substitute.command);
    // No null check is needed here, because Intent.getBooleanExtra already returns the default
    // when the intent has no extras.
    substitute.executeMigrate = substitute.getIntent().getBooleanExtra("execute_migrate", substitute.executeMigrate);
    substitute.familyTab = substitute.getIntent().getExtras() == null ? substitute.familyTab : substitute.getIntent().getExtras().getString("family_space_tab", substitute.familyTab);
    substitute.bindUserId = substitute.getIntent().getExtras() == null ? substitute.bindUserId : substitute.getIntent().getExtras().getString("bindUserid", substitute.bindUserId);
  }
}
