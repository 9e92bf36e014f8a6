/*
 * Renders the connected-WLAN condition with the shared WLAN capsule logic; its type string is the
 * same as the event id that ConnectedWlanAddC sets.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class ConnectedWlanRender extends SwitchConnectedWlanRender<ConnectedWlanAddC> {

    @Override
    public String getType() {
        return "ConnectedWlan";
    }
}
