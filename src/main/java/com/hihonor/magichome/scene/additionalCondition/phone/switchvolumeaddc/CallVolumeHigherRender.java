/*
 * Supplies SwitchVolumeRender for CallVolumeHigherAddC under the type string that model also sets
 * as its event ID.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class CallVolumeHigherRender extends SwitchVolumeRender<CallVolumeHigherAddC> {
    @Override
    public String getType() {
        return "CallVolumeHigher";
    }
}
