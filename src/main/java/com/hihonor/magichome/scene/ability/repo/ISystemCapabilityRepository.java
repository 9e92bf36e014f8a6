package com.hihonor.magichome.scene.ability.repo;

import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.base.constant.SceneCapabilityCategory;

/**
 * All three loaders take one SceneCapabilityCategory value and return SystemCapabilities; callers
 * can test the result with isValid or isInvalid.
 */
public interface ISystemCapabilityRepository {
    /**
     * Load the capabilities of the given system capability category.
     * @param systemCategory the system capability category.
     * @return {@link SystemCapabilities}
     */
    SystemCapabilities loadSystemCapabilities(@SceneCapabilityCategory String systemCategory);

    /**
     * 加载system的能力
     * @param systemCategory the system capability category.
     * @return {@link SystemCapabilities}
     */
    SystemCapabilities loadSystemCapabilitiesRaw(@SceneCapabilityCategory String systemCategory);

    /**
     * 加载system的能力
     * @param systemCategory systemCategory
     * @return SystemCapabilities
     */
    SystemCapabilities loadSystemCapabilitiesCached(@SceneCapabilityCategory String systemCategory);
}
