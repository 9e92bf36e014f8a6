/*
 * ARouter injector that copies four string extras from the launching intent into
 * DeviceShareWXActivity's fields. Each value is read from getExtras. When there is no extras
 * bundle, or the key is absent, the field keeps the value it already held.
 */
package com.hihonor.magichome.activity.mine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceShareWXActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceShareWXActivity substitute = (DeviceShareWXActivity)target;
    // Keys are case-sensitive: source reads the extra named SOURCE, while the other fields read
    // keys matching their own names.
    substitute.shareCode = substitute.getIntent().getExtras() == null ? substitute.shareCode : substitute.getIntent().getExtras().getString("shareCode", substitute.shareCode);
    substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString("SOURCE", substitute.source);
    substitute.shareType = substitute.getIntent().getExtras() == null ? substitute.shareType : substitute.getIntent().getExtras().getString("shareType", substitute.shareType);
    substitute.shareTargetType = substitute.getIntent().getExtras() == null ? substitute.shareTargetType : substitute.getIntent().getExtras().getString("shareTargetType", substitute.shareTargetType);
  }
}
