package com.hihonor.magichome.scene.ui.service.mapper.condition;

/**
 * 条件类型映射工厂
 *
 */
public final class ConditionMapperFactory {
}
