package com.hihonor.mbbconnect.common;

/**
 * Pairs a parse-result listener with a status message; the fields are public, so the setters are
 * optional.
 */
public class NotifyListenerStatusBean {
    /**
     * NotifyListener
     */
    public NotifyListener listener;

    /**
     * statusMessage
     */
    public String statusMessage;

    /**
     * set Listener
     *
     * @param listener listener
     */
    public void setListener(NotifyListener listener) {
        this.listener = listener;
    }

    /**
     * set Status Message
     *
     * @param statusMessage status Message
     */
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
