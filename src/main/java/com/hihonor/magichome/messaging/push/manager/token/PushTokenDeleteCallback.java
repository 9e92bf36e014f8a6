/*
 * Receives the outcome of an asynchronous push token deletion request.
 */
package com.hihonor.magichome.messaging.push.manager.token;

public interface PushTokenDeleteCallback {
    void onSuccess();
    void onFail();
}
