/*
 * Fills AboutAgreementDetailActivity's agreementDetailType from the "about_agreement_detail_type"
 * int intent extra, keeping the field's current value when the extra is absent. The target must be
 * that activity or the cast fails.
 */
package com.hihonor.magichome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AboutAgreementDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AboutAgreementDetailActivity substitute = (AboutAgreementDetailActivity) target;
    substitute.agreementDetailType = substitute.getIntent().getIntExtra("about_agreement_detail_type", substitute.agreementDetailType);
  }
}
