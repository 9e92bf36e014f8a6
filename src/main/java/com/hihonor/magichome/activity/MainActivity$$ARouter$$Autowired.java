/*
 * Copies MainActivity's two routed fields from its launch intent, keeping each field's current
 * value when the key is absent, after looking up the SerializationService.
 */
package com.hihonor.magichome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MainActivity substitute = (MainActivity)target;
        // getExtras() is checked first because getString cannot be called on a null bundle;
        // getIntExtra returns the given default when there are no extras.
        substitute.mainSubPagePath = substitute.getIntent().getExtras() == null ? substitute.mainSubPagePath : substitute.getIntent().getExtras().getString("main_sub_page_path", substitute.mainSubPagePath);
        substitute.subPageFloorPosition = substitute.getIntent().getIntExtra("sub_page_floor_position", substitute.subPageFloorPosition);
    }
}
