package com.hihonor.crowdtestsdk.net;

import com.hihonor.crowdtestsdk.bases.UploadItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the upload progress of each issue's log, keyed by issue number.
 */
public final class ProgressTracker {
    private static final ProgressTracker INSTANCE = new ProgressTracker();

    private final Map<String, UploadItem> items = new ConcurrentHashMap<>();

    private ProgressTracker() {
    }

    public static ProgressTracker getInstance() {
        return INSTANCE;
    }

    public UploadItem getUploadItem(String quesNo, String filePath, int percent) {
        String key = (quesNo == null) ? "" : quesNo;
        UploadItem item = items.get(key);
        if (item == null) {
            return new UploadItem(key, filePath, percent);
        }
        item.filePath = filePath;
        item.percent = percent;
        return item;
    }

    public void uploadProgress(UploadItem item, boolean isUploading) {
        if (item == null) {
            return;
        }
        if (isUploading && item.percent < 100) {
            items.put(item.quesNo, item);
        } else {
            items.remove(item.quesNo);
        }
    }

    /**
     * Replaces the percent at the end of a row's state text ("Sending 2.1MB 40%") with the new one.
     */
    public String updateStatePercent(String state, int percent) {
        String base = (state == null) ? "" : state.replaceFirst("\\s*\\d{1,3}%$", "");
        return base + " " + percent + "%";
    }
}
