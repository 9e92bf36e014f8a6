package com.hihonor.print;

import android.os.ParcelFileDescriptor;

import com.hihonor.print.util.HnPrintSdkLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Consumer;

/**
 * The scan job of the print manager: its id, its last state, and the file the scanned data is
 * saved to when the service reports it done
 */
public class HnScanJob {
    private static final String TAG = "HnScanJob";

    private final HnScanJobId jobId;

    private final File outputFile;

    private int status;

    public HnScanJob(HnScanJobId jobId, File outputFile) {
        this.jobId = jobId;
        this.outputFile = outputFile;
    }

    public HnScanJobId getJobId() {
        return jobId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Records a state reported for this job
     *
     * @param id the job the state is for
     * @param newStatus the state
     */
    public void updateJobStatus(HnScanJobId id, int newStatus) {
        if (jobId.equals(id)) {
            status = newStatus;
        }
    }

    /**
     * Saves the scanned data to the output file on a worker thread, then reports whether it worked
     *
     * @param pfd the scanned data
     * @param callback told true when the data was saved
     */
    public void handleScanResult(ParcelFileDescriptor pfd, Consumer<Boolean> callback) {
        new Thread(() -> callback.accept(save(pfd)), TAG).start();
    }

    private boolean save(ParcelFileDescriptor pfd) {
        if (pfd == null || outputFile == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(pfd.getFileDescriptor());
             OutputStream out = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            HnPrintSdkLog.d(TAG, "save scan result failed: " + e.getMessage());
            return false;
        } finally {
            try {
                pfd.close();
            } catch (IOException e) {
                HnPrintSdkLog.d(TAG, "close scan data failed: " + e.getMessage());
            }
        }
    }
}
