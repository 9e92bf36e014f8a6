/*
 * Registered service that renders the screen-shiny condition under the type key ScreenStateShiny,
 * with capsule drawing inherited from SwitchScreenStatusRender.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class ScreenStateShinyRender extends SwitchScreenStatusRender<ScreenStateShinyAddC> {
    @Override
    public String getType() {
        return "ScreenStateShiny";
    }
}
