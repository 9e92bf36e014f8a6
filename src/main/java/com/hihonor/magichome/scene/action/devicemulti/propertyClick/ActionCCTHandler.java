/*
 * Percent seek-bar handler registered under the ACTION_COLOR_CCT type key instead of its parent's.
 */
package com.hihonor.magichome.scene.action.devicemulti.propertyClick;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class ActionCCTHandler extends ActionPercentHandler{
    @Override
    public String getType() {
        return "ACTION_COLOR_CCT";
    }
}
