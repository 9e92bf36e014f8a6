package com.hihonor.devicemanager.dfx;

/**
 * Set the ThreadFault entity class.
 */
public class ThreadFaultEntity {
    /**
     * Key names for the three values below; this class does not use them itself.
     */
    public static final String APP_ID = "APP_ID";

    public static final String THREAD_ID = "THREAD_ID";

    public static final String TIME_OUT = "TIME_OUT";

    private final String appId;

    private final String threadId;

    private final int timeout;

    /**
     * Initialize the appid, overtime, and thread ID.
     *
     * @param appId appid
     * @param timeout timeout
     * @param threadId thread thread ID
     */
    public ThreadFaultEntity(String appId, int timeout, String threadId) {
        // Arguments come in the order appId, timeout, threadId, unlike the field order. All three
        // fields are final.
        this.appId = appId;
        this.timeout = timeout;
        this.threadId = threadId;
    }

    public String getAppId() {
        return appId;
    }

    public String getThreadId() {
        return threadId;
    }

    public int getTimeout() {
        return timeout;
    }
}
