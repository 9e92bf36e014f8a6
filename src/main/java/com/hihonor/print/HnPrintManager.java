/*
 * Serves as the single entry point for printing and scanning. The constructor builds an
 * HnPrintJobManager and a RemotePrintService and registers this object as the callback receiver of
 * both. App requests (start, restart, cancel, monitor, release) are posted to the remote service.
 * The service's reports flow back into the printerInfoMap and printerStatusMap caches and out to
 * the registered discovery, status, print-job and scan listeners. New print-job listeners are
 * replayed the cached jobs, and refreshPrinterStatus replays cached statuses. destroy clears the
 * shared instance, so the next getInstance builds a new one.
 */
package com.hihonor.print;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.hihonor.print.util.HnPrintSdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * 打印和扫描能力入口
 */
public class HnPrintManager implements RemotePrintService.PrintServiceCallbacks, HnPrintJobManager.PrintJobManagerCallback {
    private static final String TAG = "HnPrintManager";

    /**
     * 配置接口回调
     */
    public interface ConfigCallback {
        /**
         * 配置进度更新
         *
         * @param percent 进度百分比
         */
        void onProcess(int percent);

        /**
         * 配置异常
         *
         * @param code 错误码
         * @param msg  错误信息
         */
        void onFailure(int code, String msg);

        /**
         * 配置成功
         */
        void onSuccess();
    }

    /**
     * 发现打印机回调
     */
    public interface PrinterDiscoveryCallback {
        /**
         * 发现新的打印机
         *
         * @param printerInfo 打印机信息
         */
        void onPrinterFound(HnPrinterInfo printerInfo);
    }

    /**
     * 打印机状态回调
     */
    public interface PrinterStatusCallback {
        /**
         * 打印机状态改变
         *
         * @param printerStatus 打印机状态
         */
        void onPrinterStatusUpdate(HnPrinterStatus printerStatus);
    }

    /**
     * 打印任务状态回调
     */
    public interface PrintJobCallback {


        /**
         * 维护打印任务时回调
         *
         * @param jobInfo 打印任务信息
         */
        void onPrintJobChanged(HnPrintJobInfo jobInfo);
    }

    /**
     * 扫描任务状态的回调
     */
    public interface ScanJobCallback {
        /**
         * 扫描任务状态变化的回调
         *
         * @param jobId  任务ID
         * @param status 扫描job状态
         */
        void onScanJobStatus(HnScanJobId jobId, int status);
    }

    /**
     * 已发现的打印机信息
     */
    public final Map<PrinterId, HnPrinterInfo> printerInfoMap = new HashMap<>();

    /**
     * 打印作业状态回调列表
     *
     */
    public final List<PrintJobCallback> printJobCallbacks = new ArrayList<>();

    /**
     * 当前打印机状态缓存
     */
    public final Map<PrinterId, HnPrinterStatus> printerStatusMap = new HashMap<>();

    public RemotePrintService printService;
    public Context context;
    public HnPrintJobManager printJobManager;
    /**
     * Only one discovery listener is held; assigning another replaces the previous one.
     */
    public PrinterDiscoveryCallback discoveryCallback;
    /**
     * 打印机状态回调
     */
    public List<PrinterStatusCallback> printerStatusCallbacks = new ArrayList<>();
    /**
     * Current scan job; notifyScanJobStatus drops every update while this or scanJobCallback is
     * null.
     */
    public HnScanJob scanJob;
    public ScanJobCallback scanJobCallback;
    /**
     * Stored by setPrinterName and returned by getPrinterName; nothing else in this class reads
     * it.
     */
    public String printerName;
    /**
     * Shared instance, created lazily by getInstance and cleared by destroy.
     */
    public static HnPrintManager instance;

    /**
     * 构造函数
     *
     * @param context 应用上下文
     */
    public HnPrintManager(Context context) {
        this.context = context;
        // The job manager is built first because the service is constructed with it; setting its
        // callback to this routes the manager's reports back into this object.
        this.printJobManager = new HnPrintJobManager(this.context);
        this.printService = new RemotePrintService(this.context, this.printJobManager, this);
        printJobManager.setCallback(this);
    }

    /**
     * 创建HnPrintManager对象工厂
     *
     * @param context 应用上下文对象
     * @return 返回HnPrintManager对象
     */
    public static HnPrintManager getInstance(Context context) {
        // Only the first call's context is used; later calls return the existing instance whatever
        // context they pass, until destroy resets it.
        if (instance == null) {
            instance = new HnPrintManager(context);
        }
        return instance;
    }

    @Override
    public void onPrintJobUpdated(HnPrintJobInfo jobInfo) {
        // A null job is ignored, and null entries in the listener list are skipped.
        if (jobInfo == null) {
            return;
        }
        for (PrintJobCallback callback : printJobCallbacks) {
            if (callback != null) {
                callback.onPrintJobChanged(jobInfo);
            }
        }
    }

    @Override
    public void onScanJobStatusChanged(HnScanJobId jobId, int status, ParcelFileDescriptor pfd) {
        // 状态2时先处理当前扫描任务的结果，再通知扫描状态
        if (status == 2) {
            // The scan job's status is updated for any job id, but the result is handled only when
            // the id matches the current job. The listener then hears 2 or 6 through
            // onScanComplete, not directly here. A status-2 report for some other job only updates
            // the scan job and never reaches scanJobCallback.
            scanJob.updateJobStatus(jobId, status);
            if (scanJob.getJobId().equals(jobId)) {
                scanJob.handleScanResult(pfd, success -> onScanComplete(jobId, success));
            }
        } else {
            // Every status other than 2 is forwarded at once through notifyScanJobStatus.
            notifyScanJobStatus(jobId, status);
        }
    }

    @Override
    public void onServiceReady(RemotePrintService service) {
    }

    @Override
    public void onPrinterDiscovered(HnPrinterInfo printerInfo) {
        // A null printerInfo is not cached but is still passed to the discovery listener. A
        // printer with an id already in the map replaces the earlier entry.
        if (printerInfo != null) {
            printerInfoMap.put(printerInfo.getPrinterId(), printerInfo);
        }
        if (discoveryCallback != null) {
            discoveryCallback.onPrinterFound(printerInfo);
        }
    }

    /**
     * 获取指定打印机的打印机状态
     *
     * @param printerId 打印机ID
     */
    public void requestPrinterStatus(PrinterId printerId) {
        // Wraps the single id in a one-element list so the shared refresh path handles it.
        List<PrinterId> printerIdList = new ArrayList<>();
        printerIdList.add(printerId);
        refreshPrinterStatus(printerIdList);
    }

    /**
     * 刷新打印机状态
     *
     * @param printerIdList 需要刷新状态的打印机id列表
     */
    public void refreshPrinterStatus(List<PrinterId> printerIdList) {
        // Asks the service to monitor the printers, then replays any cached status at once, so
        // listeners get the last known state before new updates come in through
        // onPrinterStatusUpdate. Ids with no cached status produce no callback here.
        if (printService != null) {
            printService.postAddMonitoringPrinters(printerIdList);
        }
        for (PrinterId printerId : printerIdList) {
            HnPrinterStatus currentStatus = printerStatusMap.get(printerId);
            if (currentStatus != null) {
                for (PrinterStatusCallback callback : printerStatusCallbacks) {
                    callback.onPrinterStatusUpdate(currentStatus);
                }
            }
        }
    }

    /**
     * 取消打印任务
     *
     * @param jobId 任务ID
     */
    public void cancelPrintJob(HnPrintJobId jobId) {
        if (jobId == null) {
            HnPrintSdkLog.d(TAG, "cancelPrintJob, jobId is null");
            return;
        }
        // Only jobs known to the job manager can be cancelled; unknown ids are logged and ignored.
        HnPrintJobInfo printJobInfo = this.printJobManager.getPrintJobInfo(jobId);
        if (printJobInfo == null) {
            HnPrintSdkLog.d(TAG, "cancelPrintJob, PrintJobInfo is null");
            return;
        }

        // 状态为6、5、7的任务直接置为状态7，其余任务请求服务取消
        if (printJobInfo.getState() == 6
                || printJobInfo.getState() == 5
                || printJobInfo.getState() == 7) {
            // These jobs are set to 7 locally without contacting the service; for example, a job
            // in state 5 becomes 7 at once.
            printJobManager.setPrintJobState(jobId, 7, null);
        } else {
            // Other jobs are flagged as cancelling before the cancel is posted; the flag is set
            // even when printService is null.
            printJobManager.setPrintJobCancelling(jobId, true);
            if (printService != null) {
                printService.postCancelPrintJob(jobId);
            }
        }
    }

    /**
     * 释放打印机资源
     *
     * @param printerId 打印机id
     */
    public void releasePrinter(PrinterId printerId) {
        // Only stops monitoring; the printer's entries in printerInfoMap and printerStatusMap are
        // kept.
        if (printService != null) {
            List<PrinterId> printerIdList = new ArrayList<>();
            printerIdList.add(printerId);
            printService.postDeleteMonitoringPrinters(printerIdList);
        }
    }

    /**
     * 销毁PrintSdk
     */
    public void destroy() {
        HnPrintSdkLog.d(TAG, "destroyPrintServiceSdk");
        // printerStatusMap and printerStatusCallbacks are left as they are; the other caches and
        // listeners are cleared.
        printerInfoMap.clear();
        this.discoveryCallback = null;
        printJobCallbacks.clear();
        scanJob = null;
        scanJobCallback = null;
        // The service is destroyed and the context cleared only when both are non-null; otherwise
        // both fields keep their values.
        if (this.context != null && this.printService != null) {
            this.printService.destroy();
            this.printService = null;
            this.context = null;
        }
        this.printJobManager = null;
        // With instance cleared, the next getInstance creates a fresh manager with its own job
        // manager and service.
        instance = null;
        this.printerName = null;
    }

    /**
     * 获取未完成的打印任务
     *
     * @return List<HnPrintJobInfo> 返回未完成的打印任务列表
     */
    public List<HnPrintJobInfo> getActivePrintJobs() {
        HnPrintSdkLog.d(TAG, "getAllPrintJobs");
        // Delegates to the job manager, which decides which jobs count as active.
        return printJobManager.getActivePrintJobs();
    }

    /**
     * 获取所有打印任务缓存
     *
     * @return List<HnPrintJobInfo> 返回所有打印任务列表
     */
    public List<HnPrintJobInfo> getAllPrintJobs() {
        HnPrintSdkLog.d(TAG, "getAllPrintJobs");
        return printJobManager.getPrintJobInfos();
    }

    /**
     * 根据打印任务id获取打印任务缓存
     *
     * @param jobId jobId
     * @return HnPrintJobInfo 打印任务
     */
    public HnPrintJobInfo getPrintJobInfo(HnPrintJobId jobId) {
        HnPrintSdkLog.d(TAG, "getAllPrintJobs");
        return printJobManager.getPrintJobInfo(jobId);
    }


    /**
     * 根据打印机nodeId获取打印机信息
     *
     * @param nodeId   要获取的打印机Id
     * @param callback 获取打印机回调
     */
    public void requestPrinterById(String nodeId, Consumer<HnPrinterInfo> callback) {
        // Looks in the discovery cache first. On a miss, the lookup is posted to the service
        // together with the callback, so the answer comes later. On a hit, the callback runs
        // synchronously and nothing is posted.
        HnPrinterInfo printerInfo = findPrinterByName(nodeId);
        if (printerInfo == null) {
            printService.postGetPrinterInfoByNodeId(nodeId, callback);
        }
        if (printerInfo != null && callback != null) {
            callback.accept(printerInfo);
        }
    }

    @Override
    public void onPrinterStatusUpdate(HnPrinterStatus printerStatus) {
        if (printerStatus == null) {
            return;
        }
        // The latest status per printer replaces the earlier one; this cache is what
        // refreshPrinterStatus replays.
        printerStatusMap.put(printerStatus.getPrinterId(), printerStatus);
        for (PrinterStatusCallback callback : printerStatusCallbacks) {
            if (callback != null) {
                callback.onPrinterStatusUpdate(printerStatus);
            }
        }
    }

    /**
     * Matches nodeId against the local id of each cached printer and returns the first match. If
     * several share that local id, the one returned follows HashMap iteration order. With no
     * match, the map is queried with a null key.
     */
    public final HnPrinterInfo findPrinterByName(String nodeId) {
        PrinterId printerId = null;
        for (HnPrinterInfo printerInfo : printerInfoMap.values()) {
            if (printerInfo.getPrinterId().getLocalId().equals(nodeId)) {
                printerId = printerInfo.getPrinterId();
                break;
            }
        }
        return printerInfoMap.get(printerId);
    }

    /**
     * 获取打印机名称
     *
     * @return String 获取打印机名称
     */
    public String getPrinterName() {
        return printerName;
    }

    /**
     * Maps the scan-result outcome to a status: true sends 2, false sends 6.
     */
    public final void onScanComplete(HnScanJobId jobId, Boolean success) {
        if (success) {
            notifyScanJobStatus(jobId, 2);
        } else {
            notifyScanJobStatus(jobId, 6);
        }
    }

    /**
     * 注册打印任务观察回调
     *
     * @param callback 打印任务状态变化回调
     */
    public void registerPrintJobCallback(PrintJobCallback callback) {
        if (callback == null) {
            return;
        }
        // A callback that is already registered is ignored, replay included. A new one immediately
        // gets onPrintJobChanged for every cached job; for example, with three cached jobs it
        // receives three calls before this method returns.
        if (!printJobCallbacks.contains(callback)) {
            printJobCallbacks.add(callback);
            List<HnPrintJobInfo> allPrintJobList = getAllPrintJobs();
            for (HnPrintJobInfo printJobInfo : allPrintJobList) {
                if (printJobInfo != null) {
                    callback.onPrintJobChanged(printJobInfo);
                }
            }
        }
    }

    /**
     * 注册打印机状态回调
     *
     * @param callback 打印机状态变化回调
     */
    public void registerPrinterStatusCallback(PrinterStatusCallback callback) {
        if (callback == null) {
            return;
        }
        // Duplicates are ignored, and unlike print-job listeners no cached state is replayed; that
        // happens only through refreshPrinterStatus.
        if (!printerStatusCallbacks.contains(callback)) {
            printerStatusCallbacks.add(callback);
        }
    }

    /**
     * 重新启动打印任务
     *
     * @param jobId 任务ID
     */
    public void startPrintJob(HnPrintJobId jobId) {
        // Only posts the restart; no local job state is changed here.
        if (printService != null) {
            printService.postRestartPrintJob(jobId);
        }
    }

    /**
     * 设置打印机名称
     *
     * @param printerName 打印机名称
     */
    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    /**
     * 开始打印任务
     *
     * @param jobInfo 打印任务信息
     */
    public void updatePrintJob(HnPrintJobInfo jobInfo) {
        if (jobInfo == null) {
            return;
        }
        // The job is recorded in the job manager before the start is posted, and neither happens
        // while printService is null, for example after destroy.
        if (printService != null) {
            printJobManager.addPrintJob(jobInfo);
            printService.postStartPrintJob(jobInfo);
        }

    }

    /**
     * 注销打印任务状态监听回调
     *
     * @param callback 打印任务状态变化回调
     */
    public void unregisterPrintJobCallback(PrintJobCallback callback) {
        // Removing a callback that is not in the list changes nothing.
        printJobCallbacks.remove(callback);
    }

    /**
     * 注销打印机状态监听回调
     *
     * @param callback 打印机状态变化回调
     */
    public void unregisterPrinterStatusCallback(PrinterStatusCallback callback) {
        printerStatusCallbacks.remove(callback);
    }

    public final void notifyScanJobStatus(HnScanJobId jobId, int status) {
        // Reads scanJob once into a local, so the null check and the update use the same object.
        HnScanJob currentScanJob = this.scanJob;
        if (currentScanJob == null || scanJobCallback == null) {
            return;
        }
        // The job records the status before the listener hears it. For a status-2 report of the
        // current job, this is the second updateJobStatus call with the same id and status.
        currentScanJob.updateJobStatus(jobId, status);
        scanJobCallback.onScanJobStatus(jobId, status);
    }
}
