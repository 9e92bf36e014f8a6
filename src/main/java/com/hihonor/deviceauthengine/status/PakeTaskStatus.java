/*
 * Moves the PAKE task through its status values, one step per nextStatus call, with the path
 * chosen by the client flag given at construction. A client goes from 0 to PAKE_WAIT_RESPONSE,
 * then PAKE_WAIT_SERVER_COMFIRM, then 65535. A server goes from 0 to PAKE_WAIT_REQUEST, then
 * PAKE_WAIT_CLIENT_COMFIRM, then 65535. So each side needs three calls to finish, and each step
 * runs under the mStatusLock semaphore from StatusBase.
 */
package com.hihonor.deviceauthengine.status;

import com.hihonor.deviceauthengine.StatusBase;
import com.hihonor.deviceauthengine.utils.LogUtils;

import java.util.concurrent.TimeUnit;

/**
 * status for PakeTask
 *
 */
public class PakeTaskStatus extends StatusBase {
    // 任务等待对端请求
    private static final int PAKE_WAIT_REQUEST = 1;

    // 任务等待对端应答
    private static final int PAKE_WAIT_RESPONSE = 32769;

    // 任务正常状态下服务端等待客户端确认
    private static final int PAKE_WAIT_CLIENT_COMFIRM = 2;

    // 任务正常状态下客户端等待服务端确认
    private static final int PAKE_WAIT_SERVER_COMFIRM = 32770;

    /**
     * constructor of PakeTaskStatus.
     *
     * @param isClient whether current process is a client device.
     */
    public PakeTaskStatus(boolean isClient) {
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
            // the next mStatus is determined by current mStatus
            switch (mStatus) {
                // Only status 0 looks at the client flag; after that, each wait state has exactly
                // one successor.
                case 0:
                    if (isClient()) {
                        mStatus = PAKE_WAIT_RESPONSE;
                    } else {
                        mStatus = PAKE_WAIT_REQUEST;
                    }
                    break;
                case PAKE_WAIT_REQUEST:
                    mStatus = PAKE_WAIT_CLIENT_COMFIRM;
                    break;
                case PAKE_WAIT_CLIENT_COMFIRM:
                    mStatus = 65535;
                    break;
                case PAKE_WAIT_RESPONSE:
                    mStatus = PAKE_WAIT_SERVER_COMFIRM;
                    break;
                case PAKE_WAIT_SERVER_COMFIRM:
                    mStatus = 65535;
                    break;
                // Any other value, 65535 included, is left unchanged, so extra calls after
                // finishing do nothing.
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
