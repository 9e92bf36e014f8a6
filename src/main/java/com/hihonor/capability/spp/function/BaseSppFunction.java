package com.hihonor.capability.spp.function;

import com.hihonor.capability.kit.BaseFunction;

/**
 * 功能基类
 *
 */
public abstract class BaseSppFunction extends BaseFunction {
}
