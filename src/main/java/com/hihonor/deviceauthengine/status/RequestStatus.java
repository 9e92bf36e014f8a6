/*
 * Moves a whole request through its status values, one step per nextStatus call. From status 0 a
 * client goes to CONFIRM_VERSION and a server to DECIDE_VERSION. Both then go to PROCESSING and
 * after that to 65535, so either side finishes after three calls. The three state values are
 * public so other code can compare a request's status against them.
 */
package com.hihonor.deviceauthengine.status;

import com.hihonor.deviceauthengine.StatusBase;
import com.hihonor.deviceauthengine.utils.LogUtils;

import java.util.concurrent.TimeUnit;

/**
 * status for request
 *
 */
public class RequestStatus extends StatusBase {
    /**
     * RequestStatus log tag
     */
    private static final String TAG = "RequestStatus";

    /**
     * 服务端进程的请求请设置状态为此值
     */
    public static final int DECIDE_VERSION = 3840;

    /**
     * 客户端进程的请求请设置状态为此值
     */
    public static final int CONFIRM_VERSION = 61440;

    /**
     * 请求正在处理的状态
     */
    public static final int PROCESSING = 65280;

    /**
     * constructor for RequestStatus
     *
     * @param isClient whether current process is a client device.
     */
    public RequestStatus(boolean isClient) {
        super(isClient);
    }

    @Override
    public void nextStatus() {
        try {
            // Waits at most 5 ms for the status lock; if it is not obtained, the error is logged
            // and the status stays as it was.
            if (!mStatusLock.tryAcquire(5L, TimeUnit.MILLISECONDS)) {
                LogUtils.error(TAG, "cannot change task mStatus");
                return;
            }
            switch (mStatus) {
                case 0:
                    if (isClient()) {
                        mStatus = CONFIRM_VERSION;
                    } else {
                        mStatus = DECIDE_VERSION;
                    }
                    break;
                // Both version states fall through to the same step, so client and server share
                // PROCESSING from the second call on.
                case CONFIRM_VERSION:
                case DECIDE_VERSION:
                    mStatus = PROCESSING;
                    break;
                case PROCESSING:
                    mStatus = 65535;
                    break;
                // Any other value, 65535 included, is left unchanged.
                default:
                    break;
            }
        } catch (InterruptedException e) {
            LogUtils.error(TAG, "TaskThread interrupted");
        } finally {
            mStatusLock.release();
        }
    }
}
