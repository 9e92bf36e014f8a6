/*
 * Colour picker handler reused for the ACTION_COLOR_RGB type key; only the key differs.
 */
package com.hihonor.magichome.scene.action.devicemulti.propertyClick;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class ActionRGBHandler extends ActionHueHandler{
    @Override
    public String getType() {
        return "ACTION_COLOR_RGB";
    }
}
