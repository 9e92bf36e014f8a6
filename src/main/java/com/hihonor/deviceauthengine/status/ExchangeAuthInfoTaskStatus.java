/*
 * Moves the auth-info exchange task through its status values, one step per nextStatus call, with
 * the path chosen by the client flag given at construction. From status 0 a client goes to
 * EXCHANGE_WAIT_RESPONSE and a server to EXCHANGE_WAIT_REQUEST, and the next call moves either one
 * to 65535, the finished state. So each side finishes after two calls, and each step runs under
 * the mStatusLock semaphore from StatusBase.
 */
package com.hihonor.deviceauthengine.status;

import com.hihonor.deviceauthengine.StatusBase;
import com.hihonor.deviceauthengine.utils.LogUtils;

import java.util.concurrent.TimeUnit;

/**
 * status for ExchangeAuthInfoTask
 *
 */
public class ExchangeAuthInfoTaskStatus extends StatusBase {
    // 表示任务等待对端请求
    private static final int EXCHANGE_WAIT_REQUEST = 3;

    // 表示任务等待对端应答
    private static final int EXCHANGE_WAIT_RESPONSE = 32771;

    /**
     * constructor of ExchangeAuthInfoTaskStatus
     *
     * @param isClient whether current process is a client device.
     */
    public ExchangeAuthInfoTaskStatus(boolean isClient) {
        super(isClient);
    }

    @Override
    public void nextStatus() {
        try {
            // Waits at most 5 ms for the status lock; if it is not obtained, the error is logged
            // and the status stays as it was.
            if (!mStatusLock.tryAcquire(5L, TimeUnit.MILLISECONDS)) {
                LogUtils.error("HichainDevAuthStatus", "cannot change task mStatus");
                return;
            }
            // the next status is determined by current status
            switch (mStatus) {
                case 0:
                    if (isClient()) {
                        mStatus = EXCHANGE_WAIT_RESPONSE;
                    } else {
                        mStatus = EXCHANGE_WAIT_REQUEST;
                    }
                    break;
                case EXCHANGE_WAIT_REQUEST:
                    // mStatus = 65535代表状态机此时处于完成状态
                    mStatus = 65535;
                    break;
                case EXCHANGE_WAIT_RESPONSE:
                    mStatus = 65535;
                    break;
                // Any other value, 65535 included, is left unchanged, so calls after the task has
                // finished do nothing.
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
