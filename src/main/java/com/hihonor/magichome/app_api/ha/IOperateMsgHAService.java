/*
 * Declares a service contract for reporting a message click by id, channel code and action, with a
 * deep link that may be null.
 */
package com.hihonor.magichome.app_api.ha;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.melmerix.aroute_extension.service.IService;

public interface IOperateMsgHAService extends IService {
    String TAG = "operate_msg_ha_service";

    void reportClick(String msgId, String chnCode, String action, @Nullable Uri deepLink);
}
