package com.hihonor.honorid.lite.result;

/**
 * Base class of all results.
 */
public abstract class Result {

    /**
     * Status message.
     */
    public String statusMessage;

    /**
     * Status code.
     */
    public int statusCode;

    /**
     * SuccessFlag.
     */
    public boolean successFlag;

    /**
     * Set status code.
     *
     * @param statusCode statusCode
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Set success flag.
     *
     * @param successFlag successFlag
     */
    public void setSuccessFlag(boolean successFlag) {
        // successFlag is independent of statusCode. Neither setter updates the other.
        this.successFlag = successFlag;
    }

    /**
     * Get status code.
     *
     * @return statusCode
     */
    public int getStatusCode() {
        // Defaults to 0 until it is set.
        return statusCode;
    }

    /**
     * Get status message.
     *
     * @return statusMessage
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Set status message.
     *
     * @param statusMessage statusMessage
     */
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        // Subclasses override toString with only their own fields, so their output omits these
        // status fields.
        return "Result{"
                + "statusCode=" + statusCode
                + ", successFlag=" + successFlag
                + ", statusMessage='" + statusMessage + '\'' + '}';
    }
}
