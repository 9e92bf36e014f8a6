/*
 * Callback contract that a session user implements to learn of session open and close, incoming
 * data, bytes and messages, and message send results.
 */
package com.hihonor.hwddmp.sessionservice;

public interface ISessionListener {
    int onSessionOpened(Session session);

    void onSessionClosed(Session session);

    boolean onDataAvailable(Session session, int len);

    void onBytesReceived(Session session, byte[] bytes);

    void onMessageReceived(Session session, byte[] bytes);

    default void onSendMessageResult(Session session, long msgId, int errorCode) {}
}
