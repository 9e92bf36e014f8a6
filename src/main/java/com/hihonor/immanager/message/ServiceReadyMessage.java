package com.hihonor.immanager.message;

/**
 * ServiceReadyMessage
 */
public class ServiceReadyMessage implements Message {
}
