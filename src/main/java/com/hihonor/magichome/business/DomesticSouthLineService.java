/*
 * Ties the south-line service lifecycle to SouthBoundUtil. Connecting starts its SDK, login
 * parameters start its proxy, cloud notifications are reported as device events, and disconnecting
 * releases the SDK. Each method only delegates, so any call-order rules are SouthBoundUtil's.
 */
package com.hihonor.magichome.business;

import android.content.Context;

import com.hihonor.magichome.app_api.app.SouthLineService;
import com.hihonor.magichome.southbound.SouthBoundUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class DomesticSouthLineService implements SouthLineService {

    @Override
    public void onServiceConnected() {
        SouthBoundUtil.initSdk();
    }

    @Override
    public void setLoginParams(Context context, String accessToken, String deviceId, String appSessionID, String userID) {
        // All five login values are passed through unchanged.
        SouthBoundUtil.startProxy(context, accessToken, deviceId, appSessionID, userID);
    }

    @Override
    public void cloudNotifyCallbackMessageArrived(String devId, String protocol, String version, String devPayload) {
        SouthBoundUtil.reportEvent(devId, protocol, version, devPayload);
    }

    @Override
    public void onServiceDisconnected() {
        SouthBoundUtil.releaseSdk();
    }
}
