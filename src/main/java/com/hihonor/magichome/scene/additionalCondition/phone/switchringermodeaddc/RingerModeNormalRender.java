/*
 * Render service for Normal ring mode conditions; its type string matches the event id
 * RingerModeNormalAddC sets, and the drawing is inherited.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class RingerModeNormalRender extends SwitchRingerModeRender<RingerModeNormalAddC> {
    @Override
    public String getType() {
        return "RingerModeNormal";
    }
}
