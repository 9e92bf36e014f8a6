/*
 * Renders the disconnected-WLAN condition with the shared WLAN capsule logic; its type string is
 * the same as the event id that DisconnectWlanAddC sets.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class DisconnectWlanRender extends SwitchConnectedWlanRender<DisconnectWlanAddC> {

    @Override
    public String getType() {
        return "DisconnectWlan";
    }
}
