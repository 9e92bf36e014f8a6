/*
 * Resolves a key for the given input through the ConfigManager singleton and returns it unchanged;
 * MyFeedbackService.getKey uses KeyDec instead.
 */
package com.hihonor.magichome.activity.mine.feedback;

import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.help_feedback_api.service.ConfigManagerService;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class MyConfigManagerService implements ConfigManagerService {
    @Override
    public String getKey(String originData) {
        return ConfigManager.getInstance().getKey(originData);
    }
}
