/*
 * Copies the "final_target_route_uri" string extra from the launching intent into
 * UserAgreementActivity.targetRouteUri when inject is given that activity.
 */
package com.hihonor.magichome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserAgreementActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserAgreementActivity substitute = (UserAgreementActivity)target;
    // With no extras bundle, or no such key, the field keeps whatever value it already had.
    substitute.targetRouteUri = substitute.getIntent().getExtras() == null ? substitute.targetRouteUri : substitute.getIntent().getExtras().getString("final_target_route_uri", substitute.targetRouteUri);
  }
}
