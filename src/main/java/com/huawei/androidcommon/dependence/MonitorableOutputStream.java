/*
 * Passes writes through to a wrapped stream and keeps a running count of the bytes written. Each
 * count update is reported to an optional listener. Each write overload calls out directly instead
 * of the FilterOutputStream defaults, so a bulk write is never split into single-byte writes and
 * each byte is counted once.
 */
package com.huawei.androidcommon.dependence;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Monitorable OutputStream
 * When writing data, the writing progress is provided
 */
public class MonitorableOutputStream extends FilterOutputStream {
    public OutputStreamListener listener;

    public long bytesWritten;

    public MonitorableOutputStream(OutputStream out, OutputStreamListener listener) {
        super(out);
        this.listener = listener;
    }

    /**
     * The total is cumulative and never reset, so writes of 4 then 6 bytes report 4 and then 10. A
     * write that throws returns before this call, so its bytes are not counted.
     */
    public final void addBytesWritten(long written) {
        bytesWritten += written;
        if (listener != null) {
            listener.onProgress(bytesWritten);
        }
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        addBytesWritten(1);
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        out.write(buffer);
        addBytesWritten(buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
        addBytesWritten(length);
    }

// CHECKSTYLE:OFF
    public interface OutputStreamListener {
        public void onProgress(long bytesWritten);
    }
// CHECKSTYLE:ON
}
