package com.hihonor.hwddmp.sessionservice;

/**
 * Told when the files a peer sent over a session have all arrived
 */
public interface IFileReceiveListener {
    /**
     * @param session session the files came over
     * @param fileList paths of the received files
     */
    void onReceiveFileFinished(Session session, String[] fileList);
}
