/*
 * Copies launch extras from the activity's intent into its @Autowired fields, using the key names
 * the field annotations declare. ARouter's injection calls inject with the activity as the target.
 */
package com.hihonor.magichome.business;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BasicModelMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BasicModelMainActivity substitute = (BasicModelMainActivity)target;
    // With no extras bundle, each string field keeps its current value. Otherwise getString falls
    // back to that same value when the key is absent, so a missing key leaves the field unchanged.
    substitute.mainSubPagePath = substitute.getIntent().getExtras() == null ? substitute.mainSubPagePath : substitute.getIntent().getExtras().getString("main_sub_page_path", substitute.mainSubPagePath);
    // getIntExtra returns the given default when there are no extras, so no null-bundle guard is
    // needed. On a fresh activity the field stays 0.
    substitute.subPageFloorPosition = substitute.getIntent().getIntExtra("sub_page_floor_position", substitute.subPageFloorPosition);
    substitute.discoverSubPageFloorId = substitute.getIntent().getExtras() == null ? substitute.discoverSubPageFloorId : substitute.getIntent().getExtras().getString("discover_sub_page_floor_id", substitute.discoverSubPageFloorId);
    substitute.discoverSubPageFloorType = substitute.getIntent().getExtras() == null ? substitute.discoverSubPageFloorType : substitute.getIntent().getExtras().getString("discover_sub_page_floor_type", substitute.discoverSubPageFloorType);
    // The key here differs from the field name and must stay equal to the name in the activity's
    // annotation.
    substitute.discoverSubPageMoreFloorId = substitute.getIntent().getExtras() == null ? substitute.discoverSubPageMoreFloorId : substitute.getIntent().getExtras().getString("discover_sub_page_more_page_floor_id", substitute.discoverSubPageMoreFloorId);
    substitute.finalTargetRouteUri = substitute.getIntent().getExtras() == null ? substitute.finalTargetRouteUri : substitute.getIntent().getExtras().getString("final_target_route_uri", substitute.finalTargetRouteUri);
    substitute.homeId = substitute.getIntent().getExtras() == null ? substitute.homeId : substitute.getIntent().getExtras().getString("homeId", substitute.homeId);
  }
}
