package com.hihonor.devicemanager.message;

/**
 * WatchInfoNotifyMessage
 *
 */
public class WatchInfoNotifyMessage implements Message {
}
