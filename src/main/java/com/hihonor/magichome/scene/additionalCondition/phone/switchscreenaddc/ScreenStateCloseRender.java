/*
 * Registered service that renders the screen-off condition under the type key ScreenStateClose,
 * with capsule drawing inherited from SwitchScreenStatusRender.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class ScreenStateCloseRender extends SwitchScreenStatusRender<ScreenStateCloseAddC> {
    @Override
    public String getType() {
        return "ScreenStateClose";
    }
}
