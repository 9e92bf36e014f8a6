/*
 * Uses SwitchVolumeRender for BatteryChargeLessAddC, reporting the same string as that model's
 * event ID.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class BatteryChargeLessRender extends SwitchVolumeRender<BatteryChargeLessAddC> {
    @Override
    public String getType() {
        return "BatteryChargeLess";
    }
}
