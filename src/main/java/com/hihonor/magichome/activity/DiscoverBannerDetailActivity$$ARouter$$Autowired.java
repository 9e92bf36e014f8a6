/*
 * Copies the "bannerId" int extra of the target activity's launching intent into its bannerId
 * field, and keeps the field's current value when the extra is absent.
 */
package com.hihonor.magichome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DiscoverBannerDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DiscoverBannerDetailActivity substitute = (DiscoverBannerDetailActivity)target;
    substitute.bannerId = substitute.getIntent().getIntExtra("bannerId", substitute.bannerId);
  }
}
