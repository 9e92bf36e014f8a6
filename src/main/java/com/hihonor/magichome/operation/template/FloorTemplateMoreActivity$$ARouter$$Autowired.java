/*
 * Copies the four routing extras of the floor-more page from the launching intent's extras into
 * the matching public fields of the FloorTemplateMoreActivity passed to inject. Each field keeps
 * its current value when the intent has no extras bundle or the key is absent.
 */
package com.hihonor.magichome.operation.template;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FloorTemplateMoreActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Looks up the serialization service through the router on every injection, although none
        // of the four String fields below uses it.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FloorTemplateMoreActivity substitute = (FloorTemplateMoreActivity)target;
        substitute.floorId = substitute.getIntent().getExtras() == null ? substitute.floorId : substitute.getIntent().getExtras().getString("floor_id", substitute.floorId);
        substitute.operationId = substitute.getIntent().getExtras() == null ? substitute.operationId : substitute.getIntent().getExtras().getString("operation_id", substitute.operationId);
        substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("floor_template_more_title", substitute.title);
        substitute.templateType = substitute.getIntent().getExtras() == null ? substitute.templateType : substitute.getIntent().getExtras().getString("floor_template_type", substitute.templateType);
    }
}
