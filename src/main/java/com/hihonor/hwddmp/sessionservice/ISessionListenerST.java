package com.hihonor.hwddmp.sessionservice;

/**
 * Listener for SessionST. onSessionOpenFailed and the file-transfer callbacks have no-op defaults.
 * Every other method must be implemented.
 */
public interface ISessionListenerST {

    /**
     * called when session is opened
     *
     * @param session The session entity
     */
    int onSessionOpened(SessionST session);

    /**
     * called when session opened failed
     *
     * @param session The session entity
     * @param errorCode error code value
     */
    default void onSessionOpenFailed(SessionST session, int errorCode) { return; }

    /**
     * called when session is closed.
     *
     * @param session The session entity
     */
    void onSessionClosed(SessionST session);

    /**
     * called when data is available
     *
     * @param session The session entity
     * @param len the available data length
     */
    boolean onDataAvailable(SessionST session, int len);

    /**
     * called when bytes are received
     *
     * @param session The session entity
     * @param data the received bytes
     */
    void onBytesReceived(SessionST session, byte[] data);

    /**
     * called when a message is received
     *
     * @param session The session entity
     * @param data the received message
     */
    void onMessageReceived(SessionST session, byte[] data);

    void onVideoReceived(SessionST session, byte[] data);

    void onAudioReceived(SessionST session, byte[] data);

    void onCommandReceived(SessionST session, byte[] data);

    void onSendBytesResult(SessionST session, int id, int errorCode);

    void onSendMessageResult(SessionST session, int id, int errorCode);

    void onSendVideoResult(SessionST session, int id, int errorCode);

    void onSendAudioResult(SessionST session, int id, int errorCode);

    void onSendCommandResult(SessionST session, int id, int errorCode);

    /**
     * These file callbacks default to no-ops, so listeners that never send or receive files need
     * not override them.
     */
    default void onSendFileStart(SessionST session, String fileOwner, String listPath) { return; }
    default void onSendFileProgress(SessionST session, long fileTotalNum, long fileCurNum) { return; }
    default void onSendFileFinished(SessionST session, int result, String message) { return; }
    default void onReceiveFileFinished(SessionST session, String[] listPath) { return; }

    void onNetworkDetect(SessionST session, String result);

    void onTransError(SessionST session, int errorCode);
}
