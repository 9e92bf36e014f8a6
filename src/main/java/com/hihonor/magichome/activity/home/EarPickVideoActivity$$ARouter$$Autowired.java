/*
 * Fills an EarPickVideoActivity's remoteUrl and prodId fields from its intent extras "remoteUrl"
 * and "prod_id".
 */
package com.hihonor.magichome.activity.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EarPickVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EarPickVideoActivity substitute = (EarPickVideoActivity)target;
    // With no extras bundle, or with the key missing, getString falls back to the field's current
    // value, so the field is overwritten only when the extra is present.
    substitute.remoteUrl = substitute.getIntent().getExtras() == null ? substitute.remoteUrl : substitute.getIntent().getExtras().getString("remoteUrl", substitute.remoteUrl);
    substitute.prodId = substitute.getIntent().getExtras() == null ? substitute.prodId : substitute.getIntent().getExtras().getString("prod_id", substitute.prodId);
  }
}
