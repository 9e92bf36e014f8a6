/*
 * Copies launch arguments from the activity's intent into its autowired fields when ARouter
 * injects the target. Each field keeps its current value when the matching extra is absent.
 */
package com.hihonor.magichome.familyspace.ui.device;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter injector for the autowired fields of FamilyDeviceListActivity
 *
 */
public class FamilyDeviceListActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(
                SerializationService.class);
        FamilyDeviceListActivity substitute = (FamilyDeviceListActivity) target;
        // The extras bundle is null when the intent carried none, so it is checked before the
        // string is read.
        substitute.familyId = substitute.getIntent().getExtras() == null
                ? substitute.familyId : substitute.getIntent().getExtras()
                .getString("familyId", substitute.familyId);
        substitute.isFinishMigrate = substitute.getIntent()
                .getBooleanExtra("is_finish_migrate", substitute.isFinishMigrate);
    }
}
