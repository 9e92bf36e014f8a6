/*
 * Render service for Vibrate ring mode conditions; its type string matches the event id
 * RingerModeVibrateAddC sets, and the drawing is inherited.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class RingerModeVibrateRender extends SwitchRingerModeRender<RingerModeVibrateAddC> {
    @Override
    public String getType() {
        return "RingerModeVibrate";
    }
}
