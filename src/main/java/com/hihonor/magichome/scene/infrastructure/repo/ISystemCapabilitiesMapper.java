package com.hihonor.magichome.scene.infrastructure.repo;

/**
 * 系统能力描述接口。
 *
 */
public interface ISystemCapabilitiesMapper {
}
