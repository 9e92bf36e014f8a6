/*
 * Holds the load configuration used during parsing; the constructor always starts it as a new
 * EnableLoadConfig, which is disabled with load mode zero.
 */
package com.hihonor.hm.common.load;

import com.hihonor.hm.common.load.interfaces.IConfigParamParser;
import com.hihonor.hm.common.load.interfaces.ILoadConfig;

/** Description: ConfigParamsParser
 */
public class ConfigParamsParser implements IConfigParamParser {

    private static final String TAG = "ConfigParamsParser";

    /**
     * load config
     */
    public ILoadConfig loadConfig;

    /**
     * constructor
     */
    public ConfigParamsParser() {
        loadConfig = new EnableLoadConfig();
    }

}
