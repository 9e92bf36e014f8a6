/*
 * Manages one scan session through a lazily created singleton that holds the current ScanJob and
 * several single-thread executors. It turns each state the job reports into an Intent for the
 * caller's callback. startScan replaces scanJob with a new job and returns its id. cancelScanJob
 * depends on an earlier startScan, because it reads scanJob's id to decide whether the request
 * matches. Updates carry the action action_update_scan_job_state, the state, and the job's local
 * temp file path. A finished cancel clears both the job and the cancel executor.
 */
package com.hihonor.nearbyprint.scan;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.hwddmp.printer.data.PrinterDevice;
import com.hihonor.hwddmp.printer.dfx.PrinterDfxReporter;
import com.hihonor.nearbyprint.util.HnLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class HonorScannerService{
    private static final String TAG = "[ProtocolShelf][HonorScannerService]";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile HonorScannerService instance;
    public IHonorScannerServiceClient client;
    public Map<String, Scanner> scanners = new HashMap<>();
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public ScannerRequestQueue requestQueue = new ScannerRequestQueue();
    public ExecutorService workExecutor = Executors.newSingleThreadExecutor();
    public ScanJob scanJob;
    public ExecutorService cancelExecutor;
    public ExecutorService scanExecutor;

    public static HonorScannerService getInstance(){
        // The unlocked check skips synchronization once the instance exists. The second check,
        // inside the lock, stops two racing threads from both creating one.
        if(instance==null){
            synchronized (HonorScannerService.class){
                if(instance==null){
                    instance= new HonorScannerService();
                }
            }
        }
        return instance;
    }

    public ExecutorService getCancelExecutor(){
        return cancelExecutor;
    }

    public IHonorScannerServiceClient getClient() {
        return client;
    }

    public ExecutorService getWorkExecutor() {
        return workExecutor;
    }

    public ExecutorService getScanExecutor(){
        return scanExecutor;
    }

    /**
     * Called by the job with its cancel state. The temp path is read before scanJob is set to
     * null. Clearing cancelExecutor lets the next cancelScanJob create a fresh executor.
     */
    public final void cancelJobInner(Consumer<Intent> callback, Integer state){
        HnLog.info(TAG, "cancelJobInner... state=" + state);
        Intent intent = new Intent("action_update_scan_job_state");
        intent.putExtra("extra_job_state", state);
        intent.putExtra("extra_job_temp_file", scanJob.getLocalPath());

        callback.accept(intent);
        scanJob = null;

        // 关闭取消线程池
        cancelExecutor.shutdown();
        cancelExecutor = null;
    }

    /**
     * Reports a started job's state to the caller.
     */
    public final void startScanJobInner(Consumer<Intent> callback, Integer state){
        try{
            HnLog.info(TAG, "startScanJobInner... state="+state);
            Intent intent = new Intent("action_update_scan_job_state");
            intent.putExtra("extra_job_state", state);
            intent.putExtra("extra_job_temp_file", scanJob.getLocalPath());
            callback.accept(intent);
        }
        catch (RuntimeException ex){
            // If the callback throws a RuntimeException, the same state and temp path are sent
            // once more in an Intent that has no action. A second throw is not caught.
            HnLog.error(TAG, "callback exception: " + ex.getMessage());
            // 回调异常时，用不带action的Intent再次回调当前状态
            Intent intent = new Intent();
            intent.putExtra("extra_job_state", state);
            intent.putExtra("extra_job_temp_file", scanJob.getLocalPath());
            callback.accept(intent);
        }
    }

    public void cancelScanJob(ScanJobId scanJobId,Consumer<Intent> callback, boolean isByPrintService){
        // 如果当前的Job与要取消的Job不匹配，直接回调状态并上报取消失败
        if(!scanJob.getJobId().equals(scanJobId)){
            Intent intent = new Intent("action_update_scan_job_state");
            // A mismatch reports state 6 to the caller. When the cancel did not come from the
            // print service, it also files a cancel-failure report against the current job's
            // printer.
            intent.putExtra("extra_job_state", 6);
            if(!isByPrintService){
                PrinterDfxReporter.reportCancelScanFail(scanJob.getPrinterDevice(), 600401, null);
            }
            callback.accept(intent);
        }
        else{
            HnLog.debug(TAG, "start cancelling...");
            // Created only when none exists, which is the case after cancelJobInner has cleared
            // it.
            if(cancelExecutor == null)
                cancelExecutor = Executors.newSingleThreadExecutor();
            // The job's final cancel state goes through cancelJobInner, which reports it and tears
            // down the job.
            scanJob.cancel(state->cancelJobInner(callback,state),isByPrintService);
        }
    }

    public ScanJobId startScan(PrinterDevice printerDevice, ScanSettings scanSettings, Consumer<Intent> callback){

        // The scan executor is created once and kept across jobs.
        if(scanExecutor == null){
            scanExecutor = Executors.newSingleThreadExecutor();
        }

        // Overwrites any previous scanJob reference with the new job.
        scanJob = new ScanJob(printerDevice,scanSettings);
        scanJob.start(state->startScanJobInner(callback,state));
        return scanJob.getJobId();
    }

}
