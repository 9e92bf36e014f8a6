/*
 * Service-annotated render for type "ZenModeOpen", matching the event id that ZenModeOpenAddC
 * sets.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class ZenModeOpenRender extends SwitchZenModeRender<ZenModeOpenAddC> {
    @Override
    public String getType() {
        return "ZenModeOpen";
    }
}
