/*
 * Base transfer callbacks and result codes that HmtpServerStatesListener extends; the values
 * follow the numbering in HmtpStateListener, with 0 for a successful start and 10 for a successful
 * stop.
 */
package com.hihonor.hwddmp.dfilesdk;

/** Interface that reports HMTP transferal states */
public interface HmtpStates {
    int HMTP_START_FAIL = -1;
    int HMTP_START_SUCCESS = 0;
    int HMTP_STOP_SUCCESS = 10;
    int HMTP_STOP_FAIL = 11;
    int RUNNING_EXCEPTION = 20;
    int ALLOCATE_BUFFER_ERROR = 21;
    void onStarted(int errno, String desc);
    void onStopped(int errno, String desc);
    void onReceiveFile(String filePath);
    void onReceiveTarPath(String tarPath);
    void onProgress(long speed);
    void onError(int errorType, int code);
}
