package com.hihonor.crowdtestsdk.net;

/**
 * Ends the upload progress of an issue that has nothing to upload.
 */
public final class UploadProgress {
    private static final UploadProgress INSTANCE = new UploadProgress();

    private UploadProgress() {
    }

    public static UploadProgress getInstance() {
        return INSTANCE;
    }

    public void updateUploadProgressNoAttachment(String quesNo) {
        ProgressTracker tracker = ProgressTracker.getInstance();
        tracker.uploadProgress(tracker.getUploadItem(quesNo, null, 100), true);
    }
}
