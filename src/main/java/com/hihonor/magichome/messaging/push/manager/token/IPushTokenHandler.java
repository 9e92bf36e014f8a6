/*
 * Contract for reporting, deleting and resetting a device push token.
 */
package com.hihonor.magichome.messaging.push.manager.token;

public interface IPushTokenHandler {

    void reportPushToken();

    void deletePushToken(PushTokenDeleteCallback pushTokenDeleteCallback);

    void resetData();
}
