/*
 * Copies the "from" string extra of a CreateSceneActivity's launch intent into its fromPage field,
 * keeping the current value when the intent lacks that key.
 */
package com.hihonor.magichome.scene.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CreateSceneActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CreateSceneActivity substitute = (CreateSceneActivity)target;
        // A null extras bundle leaves fromPage untouched instead of throwing.
        substitute.fromPage = substitute.getIntent().getExtras() == null ? substitute.fromPage : substitute.getIntent().getExtras().getString("from", substitute.fromPage);
    }
}
