/*
 * Supplies the shared volume capsule rendering under the type key NotificationVolumeHigher, the
 * same string NotifyVolumeHigherAddC sets as its event id.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class NotifyVolumeHigherRender extends SwitchVolumeRender<NotifyVolumeHigherAddC> {

    @Override
    public String getType() {
        return "NotificationVolumeHigher";
    }
}
