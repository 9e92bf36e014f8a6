/*
 * Adds a message, a retry count and a ring to the common device action fields it inherits. Jackson
 * maps the device_remind type name to this subclass.
 */
package com.hihonor.magichome.scene.action.device.ai;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.action.device.base.BaseDeviceActionBO;
import com.melmerix.lrvadapter.extend.Content;

@Keep
@JsonTypeName(value="device_remind")
public class DeviceRemindActionBo extends BaseDeviceActionBO {
    private static final String TAG = "DeviceRemindActionBo";

    @Content
    private String message;

    @Content
    private Integer retryTimes;

    @Content
    private String ring;

    /**
     * Keeps the type field in step with the Jackson type name for instances made in code.
     */
    public DeviceRemindActionBo() {
        setType("device_remind");
    }

    public String getMessage() {
        return this.message;
    }

    public Integer getRetryTimes() {
        return this.retryTimes;
    }

    public String getRing() {
        return this.ring;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    public void setRetryTimes(Integer num) {
        this.retryTimes = num;
    }

    public void setRing(String str) {
        this.ring = str;
    }
}
