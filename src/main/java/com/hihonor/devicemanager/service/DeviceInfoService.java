/*
 * Plugs DeviceBasicInfoServiceProvider into the DeviceProfileService base class; each call to
 * getServiceProvider logs and builds a new provider on the application context.
 */
package com.hihonor.devicemanager.service;

import com.hihonor.devicemanager.DeviceProfileService;
import com.hihonor.devicemanager.ServiceProvider;
import com.hihonor.devicemanager.device.serviceprovider.DeviceBasicInfoServiceProvider;
import com.hihonor.devicemanager.utils.DMLog;

public class DeviceInfoService extends DeviceProfileService {
    @Override // com.hihonor.devicemanager.DeviceProfileService
    public ServiceProvider getServiceProvider() {
        DMLog.i("DeviceInfoService", "init");
        return new DeviceBasicInfoServiceProvider(getApplicationContext());
    }
}
