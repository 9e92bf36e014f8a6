/*
 * Holds a parsed config response: status code, status message, config items and config version,
 * set once in the constructor and read through getters.
 */
package com.hihonor.hm.remoteconfigcore.net;

import androidx.annotation.Keep;

import com.hihonor.hm.remoteconfigcore.db.ConfigItem;

import java.util.List;

@Keep
public class ConfigResponseBody {
    private final int statusCode;
    private final String statusMessage;
    private final List<ConfigItem> configItems;
    private final int configVersion;

    public ConfigResponseBody(int statusCode, String statusMessage, List<ConfigItem> configItems, int configVersion) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        // The list reference is stored as passed, so later changes made through the caller's
        // reference show through getConfigItems.
        this.configItems = configItems;
        this.configVersion = configVersion;
    }

    public List<ConfigItem> getConfigItems() {
        return configItems;
    }

    public int getConfigVersion() {
        return configVersion;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
