/*
 * Copies routing extras from a MainActivity's launch intent into its fields, and every field keeps
 * its current value when its extra is absent. String fields are read from getExtras() and left
 * alone when that is null. The int and boolean fields use the intent's typed getters, with the
 * current value as the default. Values already set on the activity therefore act as defaults.
 */
package com.hihonor.magichome.business;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // target must be a MainActivity; anything else throws ClassCastException.
        MainActivity substitute = (MainActivity) target;
        substitute.mainSubPagePath = substitute.getIntent().getExtras() == null
                ? substitute.mainSubPagePath :
                substitute.getIntent().getExtras().getString(
                        "main_sub_page_path", substitute.mainSubPagePath);
        // For example, with no sub_page_floor_position extra, getIntExtra returns the field's own
        // value, so it stays as the activity set it.
        substitute.subPageFloorPosition
                = substitute.getIntent().getIntExtra("sub_page_floor_position",
                substitute.subPageFloorPosition);
        substitute.discoverSubPageFloorId = substitute.getIntent().getExtras() == null
                ? substitute.discoverSubPageFloorId :
                substitute.getIntent().getExtras().getString(
                        "discover_sub_page_floor_id", substitute.discoverSubPageFloorId);
        substitute.discoverSubPageFloorType = substitute.getIntent().getExtras() == null
                ? substitute.discoverSubPageFloorType :
                substitute.getIntent().getExtras().getString(
                        "discover_sub_page_floor_type", substitute.discoverSubPageFloorType);
        // The key ends in more_page_floor_id and does not match the field name, so senders must
        // use this exact key.
        substitute.discoverSubPageMoreFloorId = substitute.getIntent().getExtras() == null
                ? substitute.discoverSubPageMoreFloorId :
                substitute.getIntent().getExtras().getString(
                        "discover_sub_page_more_page_floor_id", substitute.discoverSubPageMoreFloorId);
        substitute.finalTargetRouteUri = substitute.getIntent().getExtras() == null
                ? substitute.finalTargetRouteUri :
                substitute.getIntent().getExtras().getString(
                        "final_target_route_uri", substitute.finalTargetRouteUri);
        substitute.homeId = substitute.getIntent().getExtras() == null
                ? substitute.homeId :
                substitute.getIntent().getExtras().getString(
                        "homeId", substitute.homeId);
        substitute.sceneListId = substitute.getIntent().getExtras() == null
                ? substitute.sceneListId :
                substitute.getIntent().getExtras().getString(
                        "scene_list_id", substitute.sceneListId);
        // A missing key leaves each boolean at its current value rather than resetting it to
        // false.
        substitute.migrateAllScenes
                = substitute.getIntent().getBooleanExtra("migrate_all_scenes", substitute.migrateAllScenes);
        substitute.queryAllScenesPermission
                = substitute.getIntent().getBooleanExtra("query_all_scenes_permission", substitute.queryAllScenesPermission);
        substitute.executeMigrate
                = substitute.getIntent().getBooleanExtra("execute_migrate", substitute.executeMigrate);
    }
}
