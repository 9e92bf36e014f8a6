/*
 * Declares a service, found by PATH, that clears a push notification given a context and an
 * integer.
 */
package com.hihonor.magichome.push_api;

import android.content.Context;

import com.melmerix.aroute_extension.service.IService;

public interface IMiPushClientService extends IService {
    String PATH = "/service/push/client/xiaomi";

    void clearMiPushNotification(Context context, int i);
}
