package com.hihonor.hmf.orb.aidl.client;

/**
 * Result
 */
public abstract class Result {
    /**
     * Error results carry only a status; ResolvePendingResult sets status 0 on success.
     */
    public Status status;

    /**
     * getStatus
     *
     * @return status
     */
    public Status getStatus() {
        return status;
    }

    /**
     * setStatus
     *
     * @param status status
     */
    public void setStatus(Status status) {
        this.status = status;
    }
}
