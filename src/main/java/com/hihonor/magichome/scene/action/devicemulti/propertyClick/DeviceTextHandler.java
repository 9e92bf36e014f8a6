/*
 * Reuses the ActionTextHandler text-dialog flow, registered under the DEVICE_TEXT type instead.
 */
package com.hihonor.magichome.scene.action.devicemulti.propertyClick;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class DeviceTextHandler extends ActionTextHandler {

    @Override
    public String getType() {
        return "DEVICE_TEXT";
    }
}
