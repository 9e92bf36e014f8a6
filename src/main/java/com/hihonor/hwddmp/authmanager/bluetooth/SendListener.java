package com.hihonor.hwddmp.authmanager.bluetooth;

public interface SendListener {
    int REASON_NULL_DATA = -101;
    int REASON_TOO_LARGE = -102;
    int REASON_SOCKET_ERROR = -103;
    int REASON_INNTER_ERROR = -104;

    /**
     * callback when success
     */
    void onSuccess();

    /**
     * callback when failure
     * @param reason fail reason
     */
    void onFailure(int reason);
}
