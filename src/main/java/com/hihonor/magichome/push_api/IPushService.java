/*
 * Declares the main push service, found by PATH. It handles notification and silent PushMsgModels,
 * streams token pairs through an RxJava Observable and reports the token.
 */
package com.hihonor.magichome.push_api;

import android.util.Pair;

import com.melmerix.aroute_extension.service.IService;

import io.reactivex.rxjava3.core.Observable;

public interface IPushService extends IService {
    String PATH = "/service/push";

    void onGoogleNotification(PushMsgModel pushMsgModel);

    Observable<Pair<String, String>> getPushToken();

    void onSilenceMessage(PushMsgModel pushMsgModel);

    void reportPushToken();

    PushMsgModel adapterVersionModel(String str);
}
