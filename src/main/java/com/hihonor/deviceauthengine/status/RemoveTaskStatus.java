/*
 * Moves the remove-auth-info task through its status values, one step per nextStatus call. From
 * status 0 a client goes to REMOVEAUTHINFO_WAIT_CMD_RESULT, where it waits for the server's
 * result. A server goes to REMOVEAUTHINFO_WAIT_CMD, where it waits for the client's command. The
 * next call moves either one to 65535, the finished state, so each side finishes after two calls.
 */
package com.hihonor.deviceauthengine.status;

import com.hihonor.deviceauthengine.StatusBase;
import com.hihonor.deviceauthengine.utils.LogUtils;

import java.util.concurrent.TimeUnit;

/**
 * status for RemoveAuthInfoTask
 *
 */
public class RemoveTaskStatus extends StatusBase {
    // 移除信任关系指令阶段, 客户端等待服务端移除信任关系完成
    private static final int REMOVEAUTHINFO_WAIT_CMD_RESULT = 32819;

    // 移除信任关系指令阶段，服务端等待客户端移除信任关系命令
    private static final int REMOVEAUTHINFO_WAIT_CMD = 51;

    /**
     * constructor of RemoveTaskStatus
     *
     * @param isClient whether current process is a client device.
     */
    public RemoveTaskStatus(boolean isClient) {
        super(isClient);
    }

    @Override
    public void nextStatus() {
        try {
            // The status lock is tried for at most 5 ms before the switch below runs.
            if (!mStatusLock.tryAcquire(5L, TimeUnit.MILLISECONDS)) {
                LogUtils.error("HichainDevAuthStatus", "cannot change task mStatus");
            }

            switch (mStatus) {
                case 0:
                    if (isClient()) {
                        mStatus = REMOVEAUTHINFO_WAIT_CMD_RESULT;
                    } else {
                        mStatus = REMOVEAUTHINFO_WAIT_CMD;
                    }
                    break;
                case REMOVEAUTHINFO_WAIT_CMD:
                    mStatus = 65535;
                    break;
                case REMOVEAUTHINFO_WAIT_CMD_RESULT:
                    mStatus = 65535;
                    break;
                // Any other value, 65535 included, is left unchanged, so repeated calls after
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
