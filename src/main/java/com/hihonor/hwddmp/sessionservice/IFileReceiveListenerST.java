package com.hihonor.hwddmp.sessionservice;

/**
 * Told when the files a peer sent over a SessionST session have all arrived
 */
public interface IFileReceiveListenerST {
    /**
     * @param session session the files came over
     * @param fileList paths of the received files
     */
    void onReceiveFileFinished(SessionST session, String[] fileList);
}
