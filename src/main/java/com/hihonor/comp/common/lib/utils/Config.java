/*
 * Holds the default region identifier; the private constructor blocks instantiation.
 */
package com.hihonor.comp.common.lib.utils;

/*
 * 配置信息
 */
public class Config {
    /**
     * 默认区域标识
     */
    public static final String DEFAULT_ISGLOBALREGION = "OVERSEA";

    private Config() {
    }

}
