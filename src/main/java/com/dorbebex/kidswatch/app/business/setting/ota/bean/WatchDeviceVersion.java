package com.dorbebex.kidswatch.app.business.setting.ota.bean;

import java.io.Serializable;

/**
 * A watch firmware version and its description (release notes, or the hardware version).
 */
public class WatchDeviceVersion implements Serializable {
    private String version;

    private String description;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
