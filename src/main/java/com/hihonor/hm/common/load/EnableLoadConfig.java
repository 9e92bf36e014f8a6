package com.hihonor.hm.common.load;

import com.hihonor.hm.common.load.interfaces.ILoadConfig;

/** Description: EnableLoadConfig
 */
public class EnableLoadConfig implements ILoadConfig {

    /**
     * enabled
     */
    public boolean enabled = false;

    /**
     * loading mode
     */
    public int loadMode = 0;

}
