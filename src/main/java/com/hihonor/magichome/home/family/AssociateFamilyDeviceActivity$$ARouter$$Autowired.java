/*
 * Copies the two route parameters from the launching intent into the activity's matching fields.
 * When a key is absent, each field keeps its current value as the default.
 */
package com.hihonor.magichome.home.family;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AssociateFamilyDeviceActivity$$ARouter$$Autowired implements ISyringe {

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AssociateFamilyDeviceActivity substitute = (AssociateFamilyDeviceActivity)target;
        substitute.mCheckUpdate = substitute.getIntent().getBooleanExtra("parent_helper_check_update", substitute.mCheckUpdate);
        // getExtras returns null for an intent with no extras, so this check is needed; in that
        // case the URL field keeps its prior value.
        if (null != substitute.getIntent().getExtras()) {
            substitute.mPackageUrl = substitute.getIntent().getExtras().getString("parent_helper_package_url",
                substitute.mPackageUrl);
        }
    }
}
