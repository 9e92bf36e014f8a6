/*
 * Registers the shared volume renderer for BatteryChargeHigherAddC, under the type string that
 * model also uses as its event ID.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class BatteryChargeHigherRender extends SwitchVolumeRender<BatteryChargeHigherAddC> {
    @Override
    public String getType() {
        return "BatteryChargeHigher";
    }
}
