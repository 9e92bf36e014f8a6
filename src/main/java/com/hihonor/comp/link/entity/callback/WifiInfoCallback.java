/*
 * Callback through which a Wi-Fi information model is delivered.
 */
package com.hihonor.comp.link.entity.callback;

import com.hihonor.comp.link.entity.entity.model.WifiInfoEntityModel;

public interface WifiInfoCallback {
    void getWifiInfo(WifiInfoEntityModel wifiInfoEntityModel);
}
