package com.hihonor.hwddmp.dfilesdk;

/** Interface that reports the HMTP server transferal status */
public interface HmtpServerStatesListener extends HmtpStates {
    /**
     * Forwarded from HmtpStateCallback.onFileListReceived.
     */
    void onFileListReceived(String[] files);
    void onReceiveFile(String filePath);
    void onReceiveTarPath(String tarPath);
    /**
     * The returned string goes back to native code as the rename result.
     */
    String onRenameFile(String localPath);
    /**
     * Fed by onUploadOneFileProgress, with its total and current sizes.
     */
    void onFileTransProgress(String fileName, long totalFileSize, long currentFileSize);
}
