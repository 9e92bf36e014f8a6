/*
 * Capsule renderer registered as a service for the AudioSilence type, reusing the shared
 * switch-audio rendering.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchaudioaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class AudioSilenceRender extends SwitchAudioPlayStatusRender<AudioSilenceAddC> {
    @Override
    public String getType() {
        return "AudioSilence";
    }
}
