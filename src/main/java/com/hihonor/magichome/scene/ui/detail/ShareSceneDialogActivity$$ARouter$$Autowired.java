/*
 * Copies the deepLink and sceneId intent extras into the matching fields of a
 * ShareSceneDialogActivity. Each field keeps its current value when there are no extras or its key
 * is absent.
 */
package com.hihonor.magichome.scene.ui.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShareSceneDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareSceneDialogActivity substitute = (ShareSceneDialogActivity)target;
    // The field's current value is the default passed to getString, so a missing key leaves the
    // field untouched instead of nulling it.
    substitute.deepLink = substitute.getIntent().getExtras() == null ? substitute.deepLink : substitute.getIntent().getExtras().getString("deepLink", substitute.deepLink);
    substitute.sceneId = substitute.getIntent().getExtras() == null ? substitute.sceneId : substitute.getIntent().getExtras().getString("sceneId", substitute.sceneId);
  }
}
