/*
 * Streams a file as an OkHttp request body in reads of up to 4096 bytes and reports the percent
 * sent to a callback after each chunk.
 */
package com.hihonor.magichome.multimedia.thirdpartfilemanager.core.fileupload;

import androidx.annotation.NonNull;

import com.hihonor.magichome.utils.LogUtil;

import java.io.File;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 带上传进度回调的请求体
 */
public class ProgressRequestBody extends RequestBody {
    private static final String TAG = "ProgressRequestBody";
    public File file;

    public long totalLength;

    public Consumer<Integer> progressCallback;

    public String mediaType;

    public ProgressRequestBody(File file, String mediaType, Consumer<Integer> progressCallback) {
        this.file = file;
        this.progressCallback = progressCallback;
        this.mediaType = mediaType;
        this.totalLength = 0;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mediaType);
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) {
        // totalLength is filled once from the file length on the first write and reused if the
        // body is written again.
        if (totalLength == 0) {
            totalLength = contentLength();
        }
        long uploadedBytes = 0;
        try (Source source = Okio.source(file)) {
            Buffer buffer = new Buffer();
            long readBytes;
            while ((readBytes = source.read(buffer, 4096)) != -1) {
                sink.write(buffer, readBytes);
                uploadedBytes += readBytes;
                // The percent is integer-truncated: a 10000-byte file reports 40, 81 and 100 after
                // reads of 4096, 4096 and 1808 bytes. An empty file never enters the loop, so no
                // division happens.
                progressCallback.accept((int) (100 * uploadedBytes / totalLength));
            }
        } catch (Exception e) {
            // Failures are logged but not rethrown, so writeTo returns normally even if the file
            // was only partly written.
            LogUtil.logError(TAG, "writeTo fail");
        }
    }
}
