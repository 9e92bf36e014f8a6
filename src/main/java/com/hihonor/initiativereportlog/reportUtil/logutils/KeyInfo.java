package com.hihonor.initiativereportlog.reportUtil.logutils;

import androidx.annotation.Keep;

/**
 * One entry of the keys.json asset: a key set's name and its parameters as JSON text.
 */
@Keep
public class KeyInfo {
    private String name;
    private String param;

    public String getName() {
        return name;
    }

    public String getParam() {
        return param;
    }
}
