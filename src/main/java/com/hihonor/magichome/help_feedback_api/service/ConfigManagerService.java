/*
 * Service contract that maps one configuration key string to its value string.
 */
package com.hihonor.magichome.help_feedback_api.service;

import com.melmerix.aroute_extension.service.IService;

/**
 * 配置管理服务
 */
public interface ConfigManagerService extends IService {

    String TAG = "ConfigManagerService";

    String getKey(String key);
}
