/*
 * Forwards a camera log collection request, with the package name, device id and timestamp as
 * strings, unchanged to the CameraManager singleton; nothing is returned.
 */
package com.hihonor.magichome.activity.mine.feedback;

import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.help_feedback_api.service.CameraManagerService;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class MyCameraManagerService implements CameraManagerService {
    @Override
    public void collectDevLogs(String appPkgName, String devId, String timestamp) {
        CameraManager.getInstance().collectDevLogs(appPkgName, devId, timestamp);
    }
}
