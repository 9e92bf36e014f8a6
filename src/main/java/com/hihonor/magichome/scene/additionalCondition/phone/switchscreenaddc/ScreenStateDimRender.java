/*
 * Registered service that renders the screen-dim condition under the type key ScreenStateDim, with
 * capsule drawing inherited from SwitchScreenStatusRender.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class ScreenStateDimRender extends SwitchScreenStatusRender<ScreenStateDimAddC> {
    @Override
    public String getType() {
        return "ScreenStateDim";
    }
}
