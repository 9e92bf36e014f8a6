/*
 * Copies the intent's extras into the four public fields of DeviceDetailFullScreenActivity when
 * inject is called with that activity. A field keeps the value it already had when the intent has
 * no extras bundle, or when its key is absent, because getString falls back to the current value.
 */
package com.hihonor.magichome.activity.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 类描述：本文件由ARouter自动生成，无需修改和添加。
 *
 */
public class DeviceDetailFullScreenActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceDetailFullScreenActivity substitute = (DeviceDetailFullScreenActivity)target;
    substitute.remoteUrl = substitute.getIntent().getExtras() == null ? substitute.remoteUrl : substitute.getIntent().getExtras().getString("remoteUrl", substitute.remoteUrl);
    // The extra is read under the key prod_id, not prodId. Renaming either side breaks the
    // mapping.
    substitute.prodId = substitute.getIntent().getExtras() == null ? substitute.prodId : substitute.getIntent().getExtras().getString("prod_id", substitute.prodId);
    substitute.nodeId = substitute.getIntent().getExtras() == null ? substitute.nodeId : substitute.getIntent().getExtras().getString("nodeId", substitute.nodeId);
    substitute.devId = substitute.getIntent().getExtras() == null ? substitute.devId : substitute.getIntent().getExtras().getString("devId", substitute.devId);
  }
}
