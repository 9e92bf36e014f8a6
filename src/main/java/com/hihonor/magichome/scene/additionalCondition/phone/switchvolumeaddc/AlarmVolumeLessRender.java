/*
 * Connects AlarmVolumeLessAddC to the shared volume renderer, under the same type string the model
 * uses as its event ID.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class AlarmVolumeLessRender extends SwitchVolumeRender<AlarmVolumeLessAddC> {
    @Override
    public String getType() {
        return "AlarmVolumeLess";
    }
}
