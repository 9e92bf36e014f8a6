package com.hihonor.devicemanager.message;

/**
 * SelfUnregisterReadyMessage
 *
 */
public class SelfUnregisterReadyMessage implements Message {
}
