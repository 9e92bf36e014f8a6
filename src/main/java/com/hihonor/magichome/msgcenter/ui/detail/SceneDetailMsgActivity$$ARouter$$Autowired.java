/*
 * Copies the "homeId" extra from the launching intent into the activity's homeId field during
 * routing injection. When the intent has no extras, or the key is missing, the field keeps its
 * current value.
 */
package com.hihonor.magichome.msgcenter.ui.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SceneDetailMsgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SceneDetailMsgActivity substitute = (SceneDetailMsgActivity)target;
    // The cast assumes the target is always a SceneDetailMsgActivity. Reading the extras with the
    // current value as the default means a missing key never overwrites the field with null.
    substitute.homeId = substitute.getIntent().getExtras() == null ? substitute.homeId : substitute.getIntent().getExtras().getString("homeId", substitute.homeId);
  }
}
