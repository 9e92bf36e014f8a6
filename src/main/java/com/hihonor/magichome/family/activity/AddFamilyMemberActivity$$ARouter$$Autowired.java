/*
 * Fills the three intent-driven flags of AddFamilyMemberActivity from its launching Intent. Each
 * read passes the field's current value as the default, so an absent extra leaves that flag
 * unchanged.
 */
package com.hihonor.magichome.family.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddFamilyMemberActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target is cast without a check, so passing anything but an AddFamilyMemberActivity
    // throws ClassCastException.
    AddFamilyMemberActivity substitute = (AddFamilyMemberActivity)target;
    substitute.isFromConnectButton = substitute.getIntent().getBooleanExtra("is_from_connect_button", substitute.isFromConnectButton);
    substitute.childLoginHint = substitute.getIntent().getBooleanExtra("child_login_hint", substitute.childLoginHint);
    substitute.isGoToSummerPage = substitute.getIntent().getBooleanExtra("is_go_to_summer_page", substitute.isGoToSummerPage);
  }
}
