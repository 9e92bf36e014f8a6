/*
 * Receives an event kind with text, return code, error word and optional bytes.
 */
package com.hihonor.yoyo;

public interface EventCallback {

    void onEvent(CallbackEvent event, String text, int retCode, String errWord, byte[] data);

}
