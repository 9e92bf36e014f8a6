/*
 * Plugs AlarmVolumeHigherAddC into SwitchVolumeRender and reports the same type string that class
 * sets as its event ID.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class AlarmVolumeHigherRender extends SwitchVolumeRender<AlarmVolumeHigherAddC> {
    @Override
    public String getType() {
        return "AlarmVolumeHigher";
    }
}
