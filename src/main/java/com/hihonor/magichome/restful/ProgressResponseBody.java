/*
 * Wraps another okhttp ResponseBody so that reading it reports progress. Type and length are
 * forwarded, and source() hands out a buffered counting source that calls progressListener after
 * every read with the running byte total.
 */
package com.hihonor.magichome.restful;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 下载实时回调
 */
public class ProgressResponseBody extends ResponseBody {
    /**
     * Must be assigned before any method runs, because every override dereferences it.
     */
    public ResponseBody responseBody;

    public ProgressListener progressListener;

    public BufferedSource bufferedSource;

    @Nullable
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @NotNull
    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            // Built once and cached so that every consumer reads through the same counter; a
            // second wrapper would restart the total at zero.
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            public long totalBytesRead = 0L;
            public long lastBytesRead;

            @Override
            public long read(@NotNull Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream (-1) adds nothing. For example, reads of 8192, 8192 and 100 bytes
                // followed by -1 report 8192, 16384 and 16484, then 16484 again with done true.
                lastBytesRead = bytesRead != -1 ? bytesRead : 0L;
                totalBytesRead += lastBytesRead;
                if (progressListener != null) {
                    // contentLength() is -1 when the length is unknown, so a listener computing a
                    // fraction has to handle that value.
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
