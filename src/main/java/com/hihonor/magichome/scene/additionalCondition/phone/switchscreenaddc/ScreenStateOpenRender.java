/*
 * Registered service that renders the screen-on condition under the type key ScreenStateOpen, with
 * capsule drawing inherited from SwitchScreenStatusRender.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class ScreenStateOpenRender extends SwitchScreenStatusRender<ScreenStateOpenAddC> {
    @Override
    public String getType() {
        return "ScreenStateOpen";
    }
}
