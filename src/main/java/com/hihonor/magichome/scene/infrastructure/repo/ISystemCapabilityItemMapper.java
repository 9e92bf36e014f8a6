package com.hihonor.magichome.scene.infrastructure.repo;

import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;

/**
 * SystemCapabilityItemMapper
 *
 */
public interface ISystemCapabilityItemMapper {

    /**
     * 获取类型
     *
     * @return 类型
     */
    String getType();

    /**
     * 获取名称
     *
     * @return 名称
     */
    String getName();

    /**
     * 映射为能力项信息。
     *
     * @return SystemCapabilityItemInfo System capability item information.
     */
    SystemCapabilityItemInfo mapping();
}
