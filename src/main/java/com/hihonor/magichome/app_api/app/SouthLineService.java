/*
 * Declares a service, resolved by Server under SOUTH_LINE_SETTING, that takes login parameters and
 * receives cloud notification messages. It is also told when a service connection opens or closes.
 */
package com.hihonor.magichome.app_api.app;

import android.content.Context;

import com.melmerix.aroute_extension.service.IService;

public interface SouthLineService extends IService {

    void setLoginParams(Context context, String appID, String secretKey, String proxyToken, String userId);

    void cloudNotifyCallbackMessageArrived(String msgId, String deviceId, String iotId, String msg);

    void onServiceConnected();

    void onServiceDisconnected();
}
