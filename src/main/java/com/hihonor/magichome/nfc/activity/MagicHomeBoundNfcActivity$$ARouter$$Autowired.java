/*
 * Copies the routed "info" string extra into MagicHomeBoundNfcActivity.nfcInfo when inject is
 * called with that activity.
 */
package com.hihonor.magichome.nfc.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MagicHomeBoundNfcActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    /**
     * inject对象
     */
    @Override
    public void inject(Object targetObj) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MagicHomeBoundNfcActivity nfcBoundMagicHome = (MagicHomeBoundNfcActivity)targetObj;
        // With no extras bundle, or no "info" key in it, the field keeps its current value as the
        // default.
        nfcBoundMagicHome.nfcInfo = nfcBoundMagicHome.getIntent().getExtras() == null ? nfcBoundMagicHome
                .nfcInfo : nfcBoundMagicHome.getIntent().getExtras().getString("info", nfcBoundMagicHome.nfcInfo);
    }
}
