package com.hihonor.immanager.message;

/**
 * Message
 */
public interface Message {
}
