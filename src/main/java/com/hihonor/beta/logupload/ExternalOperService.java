/*
 * Reads the path and flag from the start intent. On a new thread it sets the paused flag of every
 * stored upload whose file path matches, and writes each one back to the upload table.
 */
package com.hihonor.beta.logupload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.beta.logupload.database.LogUploadTable;

/**
 * Marks the upload of one log package as stopped or going on again, for the pages that know the
 * package by its file path ("filePath", "status": true = stop).
 */
public class ExternalOperService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no binder; the service is driven through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Fills in the shared context from this service when none has been set yet in the process.
        if (AppContext.getContext() == null) {
            AppContext.setContext(getApplicationContext());
        }
        String path = intent == null ? null : intent.getStringExtra("filePath");
        if (!TextUtils.isEmpty(path)) {
            final boolean stop = intent.getBooleanExtra("status", false);
            final String filePath = path;
            // The table read and writes run off the main thread. A missing "status" extra reads as
            // false, so the upload goes on again.
            new Thread(() -> setPaused(filePath, stop)).start();
        }
        // The service is not restarted with an empty intent if the system kills it.
        return START_NOT_STICKY;
    }

    private void setPaused(String filePath, boolean paused) {
        LongSparseArray<LogUpload> uploads = LogUploadTable.select();
        if (uploads == null) {
            return;
        }
        for (int i = 0; i < uploads.size(); i++) {
            LogUpload upload = uploads.valueAt(i);
            // Every matching row is updated, not only the first.
            if (upload != null && filePath.equals(upload.getFilePath())) {
                upload.setPaused(paused);
                LogUploadTable.update(upload, true);
                L.i("BETACLUB_SDK", "[ExternalOperService]paused:" + paused + " id:" + upload.getId());
            }
        }
    }
}
