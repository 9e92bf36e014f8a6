package com.hihonor.otatest.callback;

import java.io.File;

/**
 * Detailed download callback
 */
public interface OtaDownDetailCallback {
    /**
     * On download progress
     *
     * @param progress progress value
     */
    void onDownloadProgress(int progress);

    /**
     * On download error
     *
     * @param code error code
     * @param messgae error message
     */
    void onDownloadError(String code, String messgae);

    /**
     * on download complete
     *
     * @param file file
     */
    void onDownloadComplete(File file);
}
