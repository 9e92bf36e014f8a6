/*
 * Service-annotated render for type "ZenModeClose", matching the event id that ZenModeCloseAddC
 * sets.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class ZenModeCloseRender extends SwitchZenModeRender<ZenModeCloseAddC> {
    @Override
    public String getType() {
        return "ZenModeClose";
    }
}
