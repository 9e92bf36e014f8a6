/*
 * Copies four string extras from the launching intent's bundle into the matching public fields of
 * BoutiqueSceneDetailActivity when ARouter injects it. If the bundle or a key is missing, the
 * field keeps its current value.
 */
package com.hihonor.magichome.scene.ui.boutique.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BoutiqueSceneDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BoutiqueSceneDetailActivity substitute = (BoutiqueSceneDetailActivity)target;
    // Each field is read with its own key and uses its current value as the default. For example,
    // if extras exist but "scene_Id" is absent, sceneId stays as it was.
    substitute.sceneId = substitute.getIntent().getExtras() == null ? substitute.sceneId : substitute.getIntent().getExtras().getString("scene_Id", substitute.sceneId);
    substitute.templateId = substitute.getIntent().getExtras() == null ? substitute.templateId : substitute.getIntent().getExtras().getString("operation_scene_id", substitute.templateId);
    substitute.operationFlag = substitute.getIntent().getExtras() == null ? substitute.operationFlag : substitute.getIntent().getExtras().getString("operation_boutique_scene_detail", substitute.operationFlag);
    substitute.wiCode = substitute.getIntent().getExtras() == null ? substitute.wiCode : substitute.getIntent().getExtras().getString("wi", substitute.wiCode);
  }
}
