/*
 * Moves the STS task through its status values, one step per nextStatus call, with the path chosen
 * by the client flag given at construction. A client goes from 0 to AUTH_WAIT_RESPONSE, then
 * AUTH_WAIT_SERVER_ACK, then 65535. A server goes from 0 to AUTH_WAIT_REQUEST, then
 * AUTH_WAIT_CLIENT_ACK, then 65535. So each side needs three calls to finish, and each step runs
 * under the mStatusLock semaphore from StatusBase.
 */
package com.hihonor.deviceauthengine.status;

import com.hihonor.deviceauthengine.StatusBase;
import com.hihonor.deviceauthengine.utils.LogUtils;

import java.util.concurrent.TimeUnit;

/**
 * status for StsTask
 *
 */
public class StsTaskStatus extends StatusBase {
    // 任务等待对端请求
    private static final int AUTH_WAIT_REQUEST = 17;

    // 任务等待对端应答
    private static final int AUTH_WAIT_RESPONSE = 32785;

    // 任务正常状态下服务端等待客户端确认
    private static final int AUTH_WAIT_CLIENT_ACK = 18;

    // 任务正常状态下客户端等待服务端确认
    private static final int AUTH_WAIT_SERVER_ACK = 32786;

    /**
     * constructor of StsTaskStatus.
     *
     * @param isClient whether current process is a client device.
     */
    public StsTaskStatus(boolean isClient) {
        super(isClient);
    }

    @Override
    public void nextStatus() {
        try {
            // Waits at most 5 ms for the status lock; if it is not obtained, the error is logged
            // and no step is taken.
            if (!mStatusLock.tryAcquire(5L, TimeUnit.MILLISECONDS)) {
                LogUtils.error("HichainDevAuthStatus", "cannot change task mStatus");
                return;
            }
            // mStatus state machine.
            // the next mStatus is determined by current mStatus.
            switch (mStatus) {
                // Only status 0 looks at the client flag; every later state has a single
                // successor.
                case 0:
                    if (isClient()) {
                        mStatus = AUTH_WAIT_RESPONSE;
                    } else {
                        mStatus = AUTH_WAIT_REQUEST;
                    }
                    break;
                case AUTH_WAIT_REQUEST:
                    mStatus = AUTH_WAIT_CLIENT_ACK;
                    break;
                case AUTH_WAIT_CLIENT_ACK:
                    mStatus = 65535;
                    break;
                case AUTH_WAIT_RESPONSE:
                    mStatus = AUTH_WAIT_SERVER_ACK;
                    break;
                case AUTH_WAIT_SERVER_ACK:
                    mStatus = 65535;
                    break;
                // Any other value, 65535 included, is left unchanged, so calls after finishing do
                // nothing.
                default:
                    break;
            }
        } catch (InterruptedException e) {
            LogUtils.error("HichainDevAuthStatus", "TaskThread interrupted");
        } finally {
            mStatusLock.release();
        }
    }
}
