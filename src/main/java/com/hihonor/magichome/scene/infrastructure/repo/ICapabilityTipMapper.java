package com.hihonor.magichome.scene.infrastructure.repo;

import com.hihonor.magichome.scene.ability.model.SystemCapabilityTipInfo;

/**
 * ICapabilityTipMapper
 *
 */
public interface ICapabilityTipMapper {

    /**
     * mapping
     *
     * @return SystemCapabilityTipInfo
     */
    SystemCapabilityTipInfo mapping();
}
