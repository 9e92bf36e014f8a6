package com.hihonor.hwddmp.sessionservice;

/**
 * Told when a file sent over a session has been transferred
 */
public interface IFileSendListener {
    /**
     * @param session session the file went over
     * @param code result code, 0 for success
     * @param sourcePath local path of the file
     */
    void onSendFileFinished(Session session, int code, String sourcePath);
}
