/*
 * When ARouter injects this activity, copies the "final_target_route_uri" string extra into
 * targetRouteUri. The field keeps its current value when the intent has no extras or lacks that
 * key.
 */
package com.hihonor.magichome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserAgreementFastActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserAgreementFastActivity substitute = (UserAgreementFastActivity) target;
    // getString's second argument is the fallback for a missing key, so an absent extra leaves the
    // field unchanged.
    substitute.targetRouteUri = substitute.getIntent().getExtras() == null ? substitute.targetRouteUri : substitute.getIntent().getExtras().getString("final_target_route_uri", substitute.targetRouteUri);
  }
}
