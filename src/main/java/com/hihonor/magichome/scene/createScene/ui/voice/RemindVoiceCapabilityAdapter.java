package com.hihonor.magichome.scene.createScene.ui.voice;

import com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityAdapter;

/**
 * Rows of the reminder-voice capabilities (notification, broadcast, vibration): the same grouped
 * capability rows as the phone's system capabilities.
 */
public class RemindVoiceCapabilityAdapter extends SystemCapabilityAdapter {
}
