package com.hihonor.devicemanager.message;

/**
 * Handlers are looked up by the exact class of a posted message.
 */
public interface Message {
}
