/*
 * Copies the scene_id extra from the launching intent into the target activity's sceneId field
 * when ARouter injects it. The field keeps its current value when the intent has no extras or
 * lacks that key.
 */
package com.hihonor.magichome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DiscoverySceneDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DiscoverySceneDetailActivity substitute = (DiscoverySceneDetailActivity)target;
    substitute.sceneId = substitute.getIntent().getExtras() == null ? substitute.sceneId : substitute.getIntent().getExtras().getString("scene_id", substitute.sceneId);
  }
}
