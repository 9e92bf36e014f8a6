/*
 * Copies the "info" extra from the launch intent of a MagicHomeNfcActivity into its nfcInfoJson
 * field when ARouter injects that activity, and also looks up ARouter's serialization service.
 */
package com.hihonor.magichome.nfc.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MagicHomeNfcActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {

        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        MagicHomeNfcActivity substitute = (MagicHomeNfcActivity) target;

        // If the intent has no extras, or the bundle has no "info" key, the field keeps whatever
        // value it already held.
        substitute.nfcInfoJson = substitute.getIntent().getExtras() == null ? substitute.nfcInfoJson : substitute.getIntent().getExtras().getString("info", substitute.nfcInfoJson);
    }
}
