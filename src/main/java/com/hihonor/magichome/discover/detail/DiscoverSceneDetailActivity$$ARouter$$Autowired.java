/*
 * Copies string extras from the launching Intent into the public fields of
 * DiscoverSceneDetailActivity, keyed by the names in that activity's @Autowired annotations.
 * ARouter calls inject with the activity instance. Each assignment passes the field's current
 * value as the getString default, so a field keeps its value when the Intent has no extras bundle
 * or the key is missing.
 */
package com.hihonor.magichome.discover.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter 自动注入
 */
public class DiscoverSceneDetailActivity$$ARouter$$Autowired implements ISyringe {
    /**
     * Looked up again through ARouter at the start of every inject call.
     */
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        DiscoverSceneDetailActivity substitute = (DiscoverSceneDetailActivity) target;
        // Example: extras that exist but lack operation_scene_id leave sceneId as it was, which is
        // null unless it was set earlier; a null extras bundle has the same result.
        substitute.sceneId = substitute.getIntent().getExtras() == null ? substitute.sceneId :
                substitute.getIntent().getExtras().getString("operation_scene_id",
                        substitute.sceneId);

        substitute.sceneName = substitute.getIntent().getExtras() == null ? substitute.sceneName :
                substitute.getIntent().getExtras().getString("operation_scene_name",
                        substitute.sceneName);

        substitute.sceneFrom = substitute.getIntent().getExtras() == null ? substitute.sceneFrom :
                substitute.getIntent().getExtras().getString("operation_scene_from",
                        substitute.sceneFrom);

        substitute.floorTemplateMoreTitle = substitute.getIntent().getExtras() == null ?
                substitute.floorTemplateMoreTitle :
                substitute.getIntent().getExtras().getString("floor_template_more_title",
                        substitute.floorTemplateMoreTitle);

        substitute.floorTemplateType = substitute.getIntent().getExtras() == null ? substitute.floorTemplateType :
                substitute.getIntent().getExtras().getString("floor_template_type",
                        substitute.floorTemplateType);

        substitute.floorId = substitute.getIntent().getExtras() == null ? substitute.floorId :
                substitute.getIntent().getExtras().getString("floor_id",
                        substitute.floorId);

        substitute.operationId = substitute.getIntent().getExtras() == null ? substitute.operationId :
                substitute.getIntent().getExtras().getString("operation_id",
                        substitute.operationId);

        substitute.code = substitute.getIntent().getExtras() == null ? substitute.code :
                substitute.getIntent().getExtras().getString("code",
                        substitute.code);

        // The extra key is wi while the field is intentWi, so senders must use the key name, not
        // the field name.
        substitute.intentWi = substitute.getIntent().getExtras() == null ? substitute.intentWi :
                substitute.getIntent().getExtras().getString("wi", substitute.intentWi);

        substitute.sceneVo = substitute.getIntent().getExtras() == null ? substitute.sceneVo
                : substitute.getIntent().getExtras().getString("operation_scene_vo",
                substitute.sceneVo);

        substitute.mac = substitute.getIntent().getExtras() == null ? substitute.mac
                : substitute.getIntent().getExtras().getString("mac", substitute.mac);

        substitute.devName = substitute.getIntent().getExtras() == null ? substitute.devName
                : substitute.getIntent().getExtras().getString("dev_name",
                        substitute.devName);
    }
}
