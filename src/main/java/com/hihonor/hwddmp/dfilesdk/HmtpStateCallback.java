/*
 * Callbacks reported from the JNI layer; HmtpServer passes an implementation to
 * hmtpSetStateCallbackNative and forwards most of them to HmtpServerStatesListener.
 */
package com.hihonor.hwddmp.dfilesdk;

/** Interface that report the hmtp status in jni */
public interface HmtpStateCallback {
    void onStarted(int errno, String desc);
    void onStopped(int errno, String desc);
    void onRecvFile(String filePath);
    void onRecvTarPath(String tarPath);
    void onProgress(long speed);
    void onTransferRate(int speed);
    void onError(int errorType, int code);
    /**
     * The returned string goes back to the native side; HmtpServer returns whatever the listener
     * provides.
     */
    String onRenameFile(String string);
    void onFileListReceived(String[] fileListPath);
    void onUploadOneFileStart(String fileName, String fileSize);
    void onUploadOneFileProgress(String fileName, long totalSize, long currentSize);
    void onUploadOneFileFinished(int errorType, String fileName, String fileSize);
}
