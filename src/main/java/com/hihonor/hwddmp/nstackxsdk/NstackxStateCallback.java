/*
 * Receives native session events, each keyed by fd: received data with its TLV type, send
 * completions, connections and errors.
 */
package com.hihonor.hwddmp.nstackxsdk;

public interface NstackxStateCallback {
    void onReciveResult(int fd, int size, final byte[] buffer, int tlvType);
    void onSendResult(int fd, int id, int msgLen);
    void onConnectResult(int fd, int id);
    void onError(int fd, int ret);
}
