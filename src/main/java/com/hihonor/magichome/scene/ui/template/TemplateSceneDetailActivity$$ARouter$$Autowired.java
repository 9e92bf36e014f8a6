/*
 * Copies launch extras from the intent of a TemplateSceneDetailActivity into its public fields
 * when ARouter's autowiring calls inject with that activity. Each field keeps its current value
 * when its key is absent, so field initialisers act as defaults. Mostly the keys match the
 * annotation names on the target's fields, except that "wi" fills operationWi.
 */
package com.hihonor.magichome.scene.ui.template;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TemplateSceneDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looks up the serialization service again on every inject call; none of the reads below use
    // it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TemplateSceneDetailActivity substitute = (TemplateSceneDetailActivity)target;
    // The boolean goes through getBooleanExtra with the field as default, so it needs no
    // null-bundle guard, unlike the string reads that follow.
    substitute.fromDiscover = substitute.getIntent().getBooleanExtra("operation_from_discover", substitute.fromDiscover);
    // If the intent has no extras bundle at all, each string field keeps its prior value. If the
    // bundle exists but lacks the key, getString's default gives the same result.
    substitute.operationSceneId = substitute.getIntent().getExtras() == null ? substitute.operationSceneId : substitute.getIntent().getExtras().getString("operation_scene_id", substitute.operationSceneId);
    substitute.operationWi = substitute.getIntent().getExtras() == null ? substitute.operationWi : substitute.getIntent().getExtras().getString("wi", substitute.operationWi);
    substitute.operationSceneFrom = substitute.getIntent().getExtras() == null ? substitute.operationSceneFrom : substitute.getIntent().getExtras().getString("operation_scene_from", substitute.operationSceneFrom);
    substitute.floorTemplateMoreTitle = substitute.getIntent().getExtras() == null ? substitute.floorTemplateMoreTitle : substitute.getIntent().getExtras().getString("floor_template_more_title", substitute.floorTemplateMoreTitle);
    substitute.floorTemplateType = substitute.getIntent().getExtras() == null ? substitute.floorTemplateType : substitute.getIntent().getExtras().getString("floor_template_type", substitute.floorTemplateType);
    substitute.floorId = substitute.getIntent().getExtras() == null ? substitute.floorId : substitute.getIntent().getExtras().getString("floor_id", substitute.floorId);
    substitute.operationId = substitute.getIntent().getExtras() == null ? substitute.operationId : substitute.getIntent().getExtras().getString("operation_id", substitute.operationId);
    substitute.code = substitute.getIntent().getExtras() == null ? substitute.code : substitute.getIntent().getExtras().getString("code", substitute.code);
  }
}
