package com.hihonor.magichome.scene.service.mapper.common;

/**
 * 场景服务类型接口
 */
public interface ISceneServiceType {
    // 子域保持的vo类型
    String getVoType();
    // 细分的事件类型
    String[] getTypes();
}
