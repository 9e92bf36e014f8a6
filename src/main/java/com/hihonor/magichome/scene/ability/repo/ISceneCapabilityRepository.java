/*
 * Single-method contract that returns the SceneCapabilities for one category string; how an
 * unknown category is handled is left to each implementation.
 */
package com.hihonor.magichome.scene.ability.repo;

import com.hihonor.magichome.scene.ability.model.SceneCapabilities;
import com.hihonor.magichome.scene.base.constant.SceneCapabilityCategory;

public interface ISceneCapabilityRepository {
    SceneCapabilities loadSceneCapabilities(@SceneCapabilityCategory String category);
}
