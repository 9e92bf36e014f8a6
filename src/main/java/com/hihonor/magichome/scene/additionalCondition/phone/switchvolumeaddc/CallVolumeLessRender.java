/*
 * Maps the "CallVolumeLess" type, the same string as CallVolumeLessAddC's event ID, onto the
 * shared volume renderer.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class CallVolumeLessRender extends SwitchVolumeRender<CallVolumeLessAddC> {
    @Override
    public String getType() {
        return "CallVolumeLess";
    }
}
