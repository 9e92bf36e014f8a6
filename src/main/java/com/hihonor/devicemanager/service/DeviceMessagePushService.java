/*
 * Declares a class whose only member is a private log tag constant.
 */
package com.hihonor.devicemanager.service;

public class DeviceMessagePushService {
    private static final String TAG = "PushSvc";
}
