package com.hihonor.deviceauthengine.status;

import com.hihonor.deviceauthengine.StatusBase;

/**
 * status for UnbindTask
 *
 */
public class UnbindTaskStatus extends StatusBase {
    /**
     * constructor for UnbindTaskStatus.
     */
    public UnbindTaskStatus() {
        // Always built with isClient set to true.
        super(true);
    }

    /**
     * Sets 65535 from any status, without taking mStatusLock.
     */
    @Override
    public void nextStatus() {
        // 65535 marks the finished state
        mStatus = 65535;
    }
}
