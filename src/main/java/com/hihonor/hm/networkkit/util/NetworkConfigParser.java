/*
 * Exposes one shared ConfigParamsParser instance and the configuration key string "enableLogger"
 * as public static fields.
 */
package com.hihonor.hm.networkkit.util;

import com.hihonor.hm.common.load.ConfigParamsParser;

/**
 * 配置项获取
 */
public class NetworkConfigParser {
    private static final String TAG = "ConfigFileParser";

    public static ConfigParamsParser configParamsParser = new ConfigParamsParser();

    public static String ENABLE_LOGGER_KEY = "enableLogger";
}
