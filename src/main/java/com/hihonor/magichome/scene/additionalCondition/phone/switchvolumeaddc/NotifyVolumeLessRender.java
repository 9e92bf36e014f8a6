/*
 * Supplies the shared volume capsule rendering under the type key NotificationVolumeLess, the same
 * string NotifyVolumeLessAddC sets as its event id.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class NotifyVolumeLessRender extends SwitchVolumeRender<NotifyVolumeLessAddC> {

    @Override
    public String getType() {
        return "NotificationVolumeLess";
    }
}
