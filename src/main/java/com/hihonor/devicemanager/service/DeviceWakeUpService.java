/*
 * Extends DeviceProfileService but supplies no provider: getServiceProvider always returns null,
 * which the Nullable annotation allows.
 */
package com.hihonor.devicemanager.service;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.DeviceProfileService;
import com.hihonor.devicemanager.ServiceProvider;

public class DeviceWakeUpService extends DeviceProfileService {
    @Nullable
    @Override // com.hihonor.devicemanager.DeviceProfileService
    public ServiceProvider getServiceProvider() {
        return null;
    }
}
