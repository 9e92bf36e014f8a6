/*
 * Service contract for collecting one device's logs from its id, a fault flag and a time, all
 * passed as strings.
 */
package com.hihonor.magichome.help_feedback_api.service;

import com.melmerix.aroute_extension.service.IService;

/**
 * 摄像机管理服务
 */
public interface CameraManagerService extends IService {

    String TAG = "camera_manager_service";

    void collectDevLogs(String deviceId, String isFault, String time);
}
