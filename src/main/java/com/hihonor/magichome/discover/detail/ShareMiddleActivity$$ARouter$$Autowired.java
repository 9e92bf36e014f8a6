/*
 * Fills ShareMiddleActivity's routed fields from its launch intent: inject casts the target, then
 * reads the extras share_scene_id and share_scene_type as strings. When the extras bundle is null
 * or a key is missing, the field keeps its current value. The serialization service is looked up
 * and only stored.
 */
package com.hihonor.magichome.discover.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShareMiddleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareMiddleActivity substitute = (ShareMiddleActivity)target;
    substitute.shareSceneId = substitute.getIntent().getExtras() == null ? substitute.shareSceneId : substitute.getIntent().getExtras().getString("share_scene_id", substitute.shareSceneId);
    substitute.shareSceneType = substitute.getIntent().getExtras() == null ? substitute.shareSceneType : substitute.getIntent().getExtras().getString("share_scene_type", substitute.shareSceneType);
  }
}
