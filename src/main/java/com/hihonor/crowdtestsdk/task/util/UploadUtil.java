/*
 * Uploads one or several local files to a URL through the shared HttpUtils instance, reports
 * progress to the listener and returns its HttpResult.
 */
package com.hihonor.crowdtestsdk.task.util;

import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.httpaccess.HttpUtils;

import java.util.Collections;
import java.util.List;

/**
 * Multipart upload of task attachments to the task server.
 */
public final class UploadUtil {
    private UploadUtil() {
    }

    public static HttpResult uploadFile(String url, String filePath, HttpUtils.ProgressListener listener) {
        // A single path is wrapped in a one-element list, so both entry points take the same
        // upload path.
        return uploadFiles(url, Collections.singletonList(filePath), listener);
    }

    public static HttpResult uploadFiles(String url, List<String> filePaths, HttpUtils.ProgressListener listener) {
        return HttpUtils.getInstance().uploadFiles(url, filePaths, listener);
    }
}
