// Stand-in for the IPP backend of the platform's built-in print service (com.android.bips, whose
// engine is native and served by no registry). There is no IPP engine here, so no printer answers:
// capability and status queries come back empty and a print job ends as failed.
package com.android.bips.ipp;

import android.content.Context;
import android.net.Uri;

import com.android.bips.jni.LocalPrinterCapabilities;
import com.android.bips.jni.LocalPrinterStatus;
import com.hihonor.hwddmp.printer.data.PrinterDevice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class Backend {
    private final Context context;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Backend(Context context) {
        this.context = context;
    }

    public void getCapabilities(Uri uri, long timeout, boolean highPriority,
            Consumer<LocalPrinterCapabilities> callback) {
        executor.execute(() -> callback.accept(null));
    }

    public LocalPrinterStatus getPrinterStatus(Uri uri, long timeout) {
        return null;
    }

    public void print(Uri uri, IppPrintJob job, LocalPrinterCapabilities capabilities,
            Consumer<JobStatus> jobStatusCallback, Consumer<JobPageState> pageStateCallback) {
        executor.execute(() -> {
            JobStatus status = new JobStatus();
            JobStatus.setJobState(status, "print-job-complete");
            JobStatus.setJobResult(status, "job-failed");
            jobStatusCallback.accept(status);
        });
    }

    public void cancel(PrinterDevice device, int jobId) {
    }
}
