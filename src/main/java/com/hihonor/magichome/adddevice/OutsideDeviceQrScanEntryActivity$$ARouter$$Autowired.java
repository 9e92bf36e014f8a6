/*
 * Copies the qrCode string extra from the target activity's Intent into its qrCode field, and
 * keeps the field's current value when the Intent has no extras or no such key.
 */
package com.hihonor.magichome.adddevice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OutsideDeviceQrScanEntryActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        OutsideDeviceQrScanEntryActivity substitute =
                (OutsideDeviceQrScanEntryActivity) target;
        substitute.qrCode = substitute.getIntent().getExtras() == null
                ? substitute.qrCode
                : substitute.getIntent().getExtras().getString("qrCode", substitute.qrCode);
    }
}
