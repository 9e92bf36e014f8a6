/*
 * Fills PublicBetaDialogActivity's publicTestType from the intent's int extra "type", keeping the
 * field's current value when the extra is absent, after storing ARouter's SerializationService in
 * a field.
 */
package com.hihonor.magichome.publictest;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PublicBetaDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PublicBetaDialogActivity substitute = (PublicBetaDialogActivity)target;
    substitute.publicTestType = substitute.getIntent().getIntExtra("type", substitute.publicTestType);
  }
}
