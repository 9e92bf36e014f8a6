package com.hihonor.magichome.scene.infrastructure.repo;

import java.util.List;

/**
 * 系统能力组
 *
 */
public interface ISystemCapabilityGroup {

    /**
     * 获取能力组映射列表
     *
     * @return 能力组映射列表
     */
    List<ISystemCapabilityMapper> getCapabilityList();
}
