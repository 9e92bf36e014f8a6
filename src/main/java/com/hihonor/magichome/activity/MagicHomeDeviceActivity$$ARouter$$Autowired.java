/*
 * Fills MagicHomeDeviceActivity's deviceId and homeId from the launching intent's extras, reading
 * the keys "device_id" and "homeId". A field keeps its current value when the extras bundle is
 * null or the key is absent.
 */
package com.hihonor.magichome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MagicHomeDeviceActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MagicHomeDeviceActivity substitute = (MagicHomeDeviceActivity)target;
        // getString's default argument is the field's own value, so a missing key leaves deviceId
        // unchanged.
        substitute.deviceId = substitute.getIntent().getExtras() == null ? substitute.deviceId : substitute.getIntent().getExtras().getString("device_id", substitute.deviceId);
        substitute.homeId = substitute.getIntent().getExtras() == null ? substitute.homeId : substitute.getIntent().getExtras().getString("homeId", substitute.homeId);
    }
}
