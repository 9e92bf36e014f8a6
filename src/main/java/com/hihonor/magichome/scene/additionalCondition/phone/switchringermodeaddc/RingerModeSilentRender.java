/*
 * Render service for Silent ring mode conditions; its type string matches the event id
 * RingerModeSilentAddC sets, and the drawing is inherited.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class RingerModeSilentRender extends SwitchRingerModeRender<RingerModeSilentAddC> {

    @Override
    public String getType() {
        return "RingerModeSilent";
    }
}
