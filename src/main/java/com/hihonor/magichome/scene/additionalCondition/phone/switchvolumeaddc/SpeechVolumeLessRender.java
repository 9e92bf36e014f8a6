/*
 * Supplies the shared volume capsule rendering under the type key SpeechVolumeLess, the same
 * string SpeechVolumeLessAddC sets.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class SpeechVolumeLessRender extends SwitchVolumeRender<SpeechVolumeLessAddC> {

    @Override
    public String getType() {
        return "SpeechVolumeLess";
    }
}
