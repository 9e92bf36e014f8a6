/*
 * A home's notification switch together with its per-device notification settings.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import java.util.List;

public class UserDeviceSettingComponent {
    public String homeId;
    public boolean allowNotify;
    public List<UserDeviceSetting> deviceSettings;
}
