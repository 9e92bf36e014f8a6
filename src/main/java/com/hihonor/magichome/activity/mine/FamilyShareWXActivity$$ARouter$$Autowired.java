/*
 * Copies four string extras from the activity's launch Intent into its matching fields. A field
 * keeps its current value when the Intent has no extras bundle or the bundle lacks that key.
 */
package com.hihonor.magichome.activity.mine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FamilyShareWXActivity$$ARouter$$Autowired implements ISyringe{

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        FamilyShareWXActivity activity = (FamilyShareWXActivity)target;

        // Each extras key is the name given in the field's @Autowired annotation, so source reads
        // the key "SOURCE". getString with the field as default leaves a field unchanged when its
        // key is missing.
        activity.shareCode = activity.getIntent().getExtras() == null ? activity.shareCode : activity.getIntent().getExtras().getString("shareCode",activity.shareCode);
        activity.source = activity.getIntent().getExtras() == null ? activity.source : activity.getIntent().getExtras().getString("SOURCE",activity.source);
        activity.shareType = activity.getIntent().getExtras() == null ? activity.shareType : activity.getIntent().getExtras().getString("shareType",activity.shareType);
        activity.shareTargetType = activity.getIntent().getExtras() == null ? activity.shareTargetType : activity.getIntent().getExtras().getString("shareTargetType",activity.shareTargetType);
    }
}
