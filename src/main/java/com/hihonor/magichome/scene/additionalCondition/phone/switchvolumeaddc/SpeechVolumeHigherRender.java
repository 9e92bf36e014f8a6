/*
 * Supplies the shared volume capsule rendering under the type key SpeechVolumeHigher, the same
 * string SpeechVolumeHigherAddC sets as its event id.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class SpeechVolumeHigherRender extends SwitchVolumeRender<SpeechVolumeHigherAddC> {

    @Override
    public String getType() {
        return "SpeechVolumeHigher";
    }
}
