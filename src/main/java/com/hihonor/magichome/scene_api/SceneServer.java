package com.hihonor.magichome.scene_api;

import com.melmerix.aroute_extension.service.ServiceImplManager;

/**
 * 提供场景stub接口
 */
public class SceneServer {

    public static ISceneAbilityService sceneAbilityService;
    static {
        // At least one implementation must be registered under PATH when this class loads; next()
        // on an empty iterator throws NoSuchElementException, and that would fail class
        // initialization.
        sceneAbilityService = (ISceneAbilityService) ServiceImplManager.inst().getServices(ISceneAbilityService.PATH).stream().iterator().next();
    }

}
