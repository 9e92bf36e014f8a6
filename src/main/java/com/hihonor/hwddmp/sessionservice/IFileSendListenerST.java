package com.hihonor.hwddmp.sessionservice;

/**
 * Told how a file sent over a SessionST session goes: progress, the end, or an error
 */
public interface IFileSendListenerST {
    /**
     * @param session session the file goes over
     * @param errCode transfer error code
     */
    void onFileTransError(SessionST session, int errCode);

    /**
     * @param session session the file went over
     * @param code result code, 0 for success
     * @param sourcePath local path of the file
     */
    void onSendFileFinished(SessionST session, int code, String sourcePath);

    /**
     * @param session session the file goes over
     * @param transferred bytes sent so far
     * @param total size of the file
     */
    void onSendFileProgress(SessionST session, long transferred, long total);
}
