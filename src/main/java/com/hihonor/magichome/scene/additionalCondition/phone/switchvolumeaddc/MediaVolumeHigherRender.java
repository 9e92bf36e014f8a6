/*
 * Binds SwitchVolumeRender to MediaVolumeHigherAddC under the type string that model sets as its
 * event ID.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class MediaVolumeHigherRender extends SwitchVolumeRender<MediaVolumeHigherAddC> {
    @Override
    public String getType() {
        return "MediaVolumeHigher";
    }
}
