package com.hihonor.hwddmp;

/**
 * The type RStatus
 */
public class RStatus {

    // the status of operation results
    public enum Status {
        SUCC,           // call succeed
        DISCONNECTED,   // device disconnected
        TIMEOUT,        // call timed out
        TRANSFERERR,    // transfer error
        INTERNALERR;    // internal error
    }

    // The operations results
    public Status status;

    // The data returned
    public String data;

    /**
     * Instantiates a new RStatus.
     *
     * @param status the status
     */
    public RStatus(Status status) {
        // data defaults to null, which toString prints as "null".
        this(status, null);
    }

    /**
     * Instantiates a new RStatus.
     *
     * @param status the status
     * @param data   the data
     */
    public RStatus(Status status, String data) {
        this.data = data;
        this.status = status;
    }

    /**
     * turn object to string
     *
     * @return a string
     */
    @Override
    public String toString() {
        // status must be non-null. Example output: "status=SUCC, data=null".
        return "status=" + status.name() + ", data=" + (data != null ? data : "null");
    }
}
