/*
 * Copies string extras from the launching Intent into the public fields of a
 * SubjectDetailActivity. inject first looks up a SerializationService through the ARouter
 * singleton, then casts the target and assigns the fields one at a time. The target must be a
 * SubjectDetailActivity, or the cast throws ClassCastException. When the Intent has no extras
 * bundle, or a key is absent, each field keeps the value it already held.
 */
package com.hihonor.magichome.subject;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SubjectDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The lookup runs again on every inject call, so the stored service reflects the latest
    // navigation result.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SubjectDetailActivity substitute = (SubjectDetailActivity)target;
    // Each line reads getExtras() separately and passes the field itself as the default. For
    // example, an Intent with extras but no "operation_subject_id" key leaves subjectId unchanged,
    // null unless set before.
    substitute.subjectId = substitute.getIntent().getExtras() == null ? substitute.subjectId : substitute.getIntent().getExtras().getString("operation_subject_id", substitute.subjectId);
    substitute.bannerName = substitute.getIntent().getExtras() == null ? substitute.bannerName : substitute.getIntent().getExtras().getString("operation_banner_name", substitute.bannerName);
    substitute.sceneFrom = substitute.getIntent().getExtras() == null ? substitute.sceneFrom : substitute.getIntent().getExtras().getString("operation_scene_from", substitute.sceneFrom);
    substitute.floorTemplateType = substitute.getIntent().getExtras() == null ? substitute.floorTemplateType : substitute.getIntent().getExtras().getString("floor_template_type", substitute.floorTemplateType);
    substitute.operationId = substitute.getIntent().getExtras() == null ? substitute.operationId : substitute.getIntent().getExtras().getString("operation_id", substitute.operationId);
    substitute.floorTemplateMoreTitle = substitute.getIntent().getExtras() == null ? substitute.floorTemplateMoreTitle : substitute.getIntent().getExtras().getString("floor_template_more_title", substitute.floorTemplateMoreTitle);
    substitute.floorId = substitute.getIntent().getExtras() == null ? substitute.floorId : substitute.getIntent().getExtras().getString("floor_id", substitute.floorId);
    substitute.code = substitute.getIntent().getExtras() == null ? substitute.code : substitute.getIntent().getExtras().getString("code", substitute.code);
    substitute.deviceName = substitute.getIntent().getExtras() == null ? substitute.deviceName : substitute.getIntent().getExtras().getString("extra_device_name", substitute.deviceName);
    substitute.deviceType = substitute.getIntent().getExtras() == null ? substitute.deviceType : substitute.getIntent().getExtras().getString("extra_device_type", substitute.deviceType);
    substitute.iotId = substitute.getIntent().getExtras() == null ? substitute.iotId : substitute.getIntent().getExtras().getString("extra_iot_id", substitute.iotId);
    // The key "contentId" matches the field name here, but the following line maps the key
    // "homeId" into a field with a different name, iotHomeId.
    substitute.contentId = substitute.getIntent().getExtras() == null ? substitute.contentId : substitute.getIntent().getExtras().getString("contentId", substitute.contentId);
    substitute.iotHomeId = substitute.getIntent().getExtras() == null ? substitute.iotHomeId : substitute.getIntent().getExtras().getString("homeId", substitute.iotHomeId);
    substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString("source", substitute.source);
    substitute.action = substitute.getIntent().getExtras() == null ? substitute.action : substitute.getIntent().getExtras().getString("action", substitute.action);
  }
}
