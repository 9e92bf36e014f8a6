/*
 * Holds the upload state that UploadLogManager reads and writes: the privacy fallback, the init
 * status it uses as a single-flight flag, and the config init status.
 */
package com.hihonor.initiativereportlog.upload;

import com.hihonor.initiativereportlog.ReportLogSDK;

public class UploadLogStateManager {
    private static final String TAG = "UploadLogStateManager";

    /**
     * Consulted only when ReportLogSDK has no privacy state object.
     */
    public boolean privacyAllowed = false;
    /**
     * volatile, so callers and the pool thread see the latest value.
     */
    public volatile String initStatus = "waiting";
    /**
     * Starts at "running", so logs are held in the queue until it is set to another value.
     */
    public String contentPlayStatus = "running";

    public UploadLogStateManager() {
    }

    public static final class SingleTonHolder {
        public static final UploadLogStateManager INSTANCE = new UploadLogStateManager();

        public static UploadLogStateManager getInstance() {
            return INSTANCE;
        }
    }


    public static UploadLogStateManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * Restores all three fields to their initial values.
     */
    public void reset() {
        privacyAllowed = false;
        initStatus = "waiting";
        contentPlayStatus = "running";
    }

    public boolean isPrivacyAllowed() {
        if (ReportLogSDK.getInstance().getPrivacyState() != null) {
            return ReportLogSDK.getInstance().getPrivacyState().isPrivacyAgreed();
        } else {
            return privacyAllowed;
        }
    }

    public String getContentPlayStatus() {
        return contentPlayStatus;
    }

    public void setContentPlayStatus(String contentPlayStatus) {
        this.contentPlayStatus = contentPlayStatus;
    }

    public String getInitStatus() {
        return initStatus;
    }


    public synchronized void setInitStatus(String initStatus) {
        this.initStatus = initStatus;
    }

}
