package com.huawei.androidcommon.dependence;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * Multipart processing inherits multipart entity
 * Overrides the writeTo method and adds the monitoring data write callback function
 */

public class MonitorableMultipartEntity extends MultipartEntity {
    public MonitorableOutputStream.OutputStreamListener progressListener;

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // Each call wraps a new counting stream, so progress restarts from zero on every write and
        // a null listener only counts.
        super.writeTo(new MonitorableOutputStream(outstream, progressListener));
    }
}
