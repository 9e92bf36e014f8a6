/*
 * Supplies the shared volume capsule rendering from SwitchVolumeRender under the type key
 * MediaVolumeLess.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class MediaVolumeLessRender extends SwitchVolumeRender<MediaVolumeHigherAddC> {

    @Override
    public String getType() {
        return "MediaVolumeLess";
    }
}
