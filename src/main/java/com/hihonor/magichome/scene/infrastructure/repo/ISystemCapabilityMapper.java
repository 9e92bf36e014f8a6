package com.hihonor.magichome.scene.infrastructure.repo;

import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;

/**
 * SystemCapabilityMapper
 *
 */
public interface ISystemCapabilityMapper {

    /**
     * 映射为系统能力业务类。
     *
     * @return SystemCapabilityInfo System capability.
     */
    SystemCapabilityInfo mapping();
}
