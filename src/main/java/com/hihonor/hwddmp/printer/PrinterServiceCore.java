/*
 * Implements the printer binder service by resolving a node id through DeviceIdInterface to a
 * PrinterDevice. Each request then goes to MopriaPrinterDeviceManager when the device type is the
 * string mopria_device, or otherwise to a PrinterDeviceManagerLoader chosen by product id. Print
 * jobs are held in printingJobQueue and run one at a time on the handler. For each job, a pipe's
 * write end is handed to the client on syncFileExecutor while the handler copies the read end into
 * a cache file, whose URIs are then passed to the device manager. Terminal status callbacks call
 * cleanCurrentPrintJob, which pops the head, renumbers waiting jobs and posts the next start.
 * Scans are limited to one per device through scanningDevices, and lookups of undiscovered devices
 * run a 15-second discovery that serves callbacks parked in mInfoCallbackMap.
 */
package com.hihonor.hwddmp.printer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.DiscoveredDeviceStorage;
import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.PrinterDiscoveryManager;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.printer.callback.CustomJobCallback;
import com.hihonor.hwddmp.printer.callback.CustomStatusChangedCallback;
import com.hihonor.hwddmp.printer.callback.DeviceInfoCallback;
import com.hihonor.hwddmp.printer.callback.DeviceStatusChangedCallback;
import com.hihonor.hwddmp.printer.callback.PrintStatusChangedCallback;
import com.hihonor.hwddmp.printer.callback.ScanStatusChangedCallback;
import com.hihonor.hwddmp.printer.data.PrinterDevice;
import com.hihonor.hwddmp.printer.data.PrinterDeviceInfo;
import com.hihonor.hwddmp.printer.dfx.PrinterDfxReporter;
import com.hihonor.hwddmp.printer.impl.MopriaPrinterDeviceManager;
import com.hihonor.hwddmp.printer.impl.PrinterDeviceManagerLoader;
import com.hihonor.hwddmp.printer.job.CustomJob;
import com.hihonor.hwddmp.printer.job.Job;
import com.hihonor.hwddmp.printer.job.PrintJob;
import com.hihonor.hwddmp.printer.job.ScanJob;
import com.hihonor.hwddmp.printer.status.PrintStatus;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PrinterServiceCore extends IPrinterService.Stub {
    /**
     * Module name passed to both startDiscovery and stopDiscovery; a stop only matches a start
     * when it uses this name together with SUBSCRIBE_ID.
     */
    private static final String DIS_MODULE = "link_printer_module";

    private static final String MODULE = "[][][PrinterServiceCore]";

    private static final String TAG = "ProtocolShelf";

    /**
     * The only message code handleMessage acts on; each message starts whatever job is currently
     * at the head of printingJobQueue.
     */
    private static final int HANDLE_START_PRINT_JOB = 0x1;

    private static final int SUBSCRIBE_ID = 1001;

    /**
     * 15 * 1000 = 15000 ms, how long a discovery started by getFoundDeviceInfoByUdId runs before
     * the background thread in doPrinterDiscovery stops it and drops every pending callback.
     */
    private static final long TIMEOUT_FOR_STOP_DISCOVER_MS = 15 * 1000;

    /**
     * Set to true under mPrinterDiscoveryLock when a discovery starts and reset by the stop
     * thread; volatile so the unlocked early check in getFoundDeviceInfoByUdId reads the latest
     * value.
     */
    private volatile boolean isStartPrinterDiscovery;

    /**
     * One counter issues ids for print, scan and custom jobs alike, starting at 1, so a real id
     * never equals the -1 that cancelledCurrentPrintJob starts with.
     */
    private final AtomicInteger jobCounter = new AtomicInteger(1);

    /**
     * Maps a job id to its device and the job copy carrying that id. Start methods add entries and
     * terminal callbacks or cleanup remove them. The terminate methods look jobs up here and
     * accept only the job type each expects: 1 for print, 2 for scan and 3 for custom.
     */
    final Map<Integer, Pair<PrinterDevice, Job>> jobIdMap = new ConcurrentHashMap<>();

    /**
     * Devices with a scan in progress. Membership is tested with PrinterDevice equality, so a
     * second scan on an equal device is refused with -13 until a terminal scan status removes it.
     */
    private final Set<PrinterDevice> scanningDevices = new HashSet<>();

    /**
     * FIFO of print job ids with their callbacks. The head is the job being prepared or printed
     * and stays in the list until cleanCurrentPrintJob removes it. An entry's index is the queue
     * place reported to its client.
     */
    final LinkedList<Pair<Integer, PrintStatusChangedCallback>> printingJobQueue = new LinkedList<>();

    /**
     * A single worker thread sends each job's pipe write end to the client while the handler
     * thread blocks reading the matching read end; both cannot happen on one thread.
     */
    final ExecutorService syncFileExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "nearbyPrintSyncFile"));

    /**
     * Id of the head print job whose cancel was requested; the handler compares it under
     * printJobCancelLock just before starting the device print.
     */
    final AtomicInteger cancelledCurrentPrintJob = new AtomicInteger(-1);

    /**
     * A zero-length array used only as a monitor; it pairs the cancel check in handleMessage with
     * the cancel request in terminatePrintDocument.
     */
    final byte[] printJobCancelLock = new byte[0];

    private final Object mGetDiscoveryManagerLock = new Object();

    /**
     * Maps a udId to the callback waiting for discovery to find it. A second request for the same
     * udId replaces the earlier callback, and the whole map is cleared when discovery stops.
     */
    private final Map<String, DeviceInfoCallback> mInfoCallbackMap = new ConcurrentHashMap<>();

    private final Object mPrinterDiscoveryLock = new Object();

    /**
     * Volatile so the double-checked creation in getPrinterDiscoveryManager publishes a fully
     * built instance to other threads.
     */
    private volatile PrinterDiscoveryManager mPrinterDiscoveryManager;

    /**
     * Bound to the looper of the thread that constructs this object, so every print job is started
     * and its file copied on that thread.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_START_PRINT_JOB) {
                Log.i(TAG, MODULE + "current queue=" + printingJobQueue);
                if (!printingJobQueue.isEmpty()) {
                    // The head is only read, not removed. It must stay first so
                    // cleanCurrentPrintJob can match its id and terminatePrintDocument can find it
                    // at index 0.
                    Pair<Integer, PrintStatusChangedCallback> first = printingJobQueue.getFirst();
                    if (first != null) {
                        int id = first.first;
                        Log.i(TAG, MODULE + "startPrint id=" + id);
                        Pair<PrinterDevice, Job> dataPair = jobIdMap.get(id);
                        // The id is queued but has no map entry. Cleaning with startNext true
                        // drops it from the head so later jobs still run.
                        if (dataPair == null) {
                            Log.i(TAG, MODULE + "cant find job: " + id);
                            PrinterDfxReporter.reportPrintFail(PrinterDfxReporter.getFakeData(null),
                                    600502,
                                    "on handling print job ", id);
                            cleanCurrentPrintJob(id, true);
                            return;
                        }
                        PrintStatusChangedCallback callback = first.second;
                        PrinterDevice mDevice = dataPair.first;
                        PrintJob job = (PrintJob) dataPair.second;
                        ParcelFileDescriptor sink;
                        ParcelFileDescriptor source;
                        try {
                            // createPipe returns the read end at index 0 and the write end at
                            // index 1. The client writes the document into the write end and this
                            // thread copies the read end.
                            final ParcelFileDescriptor[] createResult = ParcelFileDescriptor.createPipe();
                            sink = createResult[1];
                            source = createResult[0];
                        } catch (IOException e) {
                            Log.e(TAG, MODULE + "create pipe fail");
                            PrinterDfxReporter.reportPrintFail(mDevice,
                                    600102,
                                    e.getMessage(),
                                    id);
                            cleanCurrentPrintJob(id, true);
                            return;
                        }
                        // The write end goes out on the executor before this thread starts
                        // reading. The read loop below only reaches end of stream once every copy
                        // of the write end is closed, that is, the client's copy and the one the
                        // task closes after sending.
                        syncFileExecutor.submit(new NotifyPrintSyncFileStatus(id, sink, callback, mDevice));
                        Log.i(TAG, MODULE + "start sync printer file");
                        // The file name includes the job id, for example id 7 gives printjob7.pdf
                        // inside tmpPrintFileDir.
                        StringBuilder filePath = new StringBuilder("printjob");
                        filePath.append(id).append(".pdf");
                        File syncFile = new File(tmpPrintFileDir, filePath.toString());
                        long writeSize = 0;
                        try (FileInputStream is = new FileInputStream(source.getFileDescriptor());
                             FileOutputStream os = new FileOutputStream(syncFile)) {
                            int size;
                            byte[] buffer = new byte[8092];
                            // Copies in chunks of up to 8092 bytes and stops when read returns -1
                            // at end of stream; writeSize totals what was written for the log.
                            while ((size = is.read(buffer)) > 0) {
                                os.write(buffer, 0, size);
                                writeSize += size;
                            }
                            Log.i(TAG, MODULE + "sync printer file size: " + writeSize);
                        } catch (IOException e) {
                            Log.i(TAG, MODULE + "sync printer failed, had sync size: " +
                                    writeSize + " exception: " + e.getMessage());
                            e.printStackTrace();
                            PrinterDfxReporter.reportPrintFail(mDevice,
                                    600105,
                                    e.getMessage(),
                                    id);
                            PrintStatus status = new PrintStatus();
                            status.setReasonStr("sync printer file failed");
                            status.setStatus(4);
                            try {
                                callback.onPrintStatusChanged(status);
                            } catch (RemoteException remoteException) {
                                Log.e(TAG, MODULE + "remote callback fail");
                            }
                            cleanCurrentPrintJob(id, true);
                            return;
                        }
                        Log.i(TAG, MODULE + "finish sync printer file");
                        // The job receives both a file URI and a content URI. The content
                        // authority is the package name plus ".protocolshelf.provider", so package
                        // a.b gives a.b.protocolshelf.provider, and FileProvider only maps files
                        // under a path configured for that provider.
                        job.setPrintFileUri(Uri.fromFile(syncFile));
                        Uri printUri = FileProvider.getUriForFile(context,
                                context.getPackageName() + ".protocolshelf.provider",
                                syncFile);

                        job.setPrintFileContentUri(printUri);
                        // Holding printJobCancelLock gives two outcomes. If the cancel was
                        // recorded first, the job ends here with status 7 and no device call.
                        // Otherwise the device start finishes before terminatePrintDocument can
                        // take the lock and ask the manager to stop.
                        synchronized (printJobCancelLock) {
                            if (cancelledCurrentPrintJob.get() == id) {
                                Log.i(TAG, MODULE + "current job cancelled");
                                PrintStatus status = new PrintStatus();
                                status.setJobId(id);
                                status.setStatus(7);
                                try {
                                    callback.onPrintStatusChanged(status);
                                } catch (RemoteException remoteException) {
                                    remoteException.printStackTrace();
                                }
                                PrinterDfxReporter.reportPrintResult(mDevice, status);
                                cleanCurrentPrintJob(id, true);
                                return;
                            }
                            int r = -1;
                            // Devices typed mopria_device print through the
                            // MopriaPrinterDeviceManager singleton; all others go through a loader
                            // resolved from the product id.
                            if ("mopria_device".equals(mDevice.getDeviceType())) {
                                MopriaPrinterDeviceManager mopriaPrinterManager =
                                        MopriaPrinterDeviceManager.getInstance(context);
                                Log.i(TAG, MODULE + "start print mopria");
                                // Each status from the manager is tagged with the queue id and
                                // forwarded. Status 7, 4 or 5 also reports the result and cleans
                                // the head, which posts the next job.
                                r = mopriaPrinterManager.startPrintDocument(mDevice, job, status -> {
                                    Log.i(TAG, MODULE + "status update: " + status.getStatus());
                                    status.setJobId(id);

                                    try {
                                        callback.onPrintStatusChanged(status);
                                    } catch (RemoteException remoteException) {
                                        remoteException.printStackTrace();
                                    }
                                    // these states end the current job
                                    if (status.getStatus() == 7
                                            || status.getStatus() == 4
                                            || status.getStatus() == 5) {
                                        PrinterDfxReporter.reportPrintResult(mDevice, status);
                                        cleanCurrentPrintJob(id, true);
                                    }
                                });
                            } else {
                                // The loader is picked by product id. A null loader means the
                                // device cannot be driven, so the job ends with status 4, reason
                                // -5, and DFX code 600109.
                                PrinterDeviceManagerLoader loader = PrinterDeviceManagerLoader.Creator.createLoaderFromPrdID(
                                        context,
                                        mDevice.getPrdId(),
                                        null
                                );
                                Log.i(TAG, MODULE + "start print sdk");
                                if (loader == null) {
                                    PrintStatus status = new PrintStatus();
                                    status.setStatus(4);
                                    status.setReason(-5);
                                    try {
                                        callback.onPrintStatusChanged(status);
                                    } catch (RemoteException remoteException) {
                                        remoteException.printStackTrace();
                                    }
                                    PrinterDfxReporter.reportPrintFail(mDevice,
                                            600109,
                                            null,
                                            id);
                                    cleanCurrentPrintJob(id, true);
                                    return;
                                }
                                r = loader.startPrintDocument(mDevice, job, status -> {
                                    Log.i(TAG, MODULE + "status update: " + status.getStatus());
                                    status.setJobId(id);

                                    try {
                                        callback.onPrintStatusChanged(status);
                                    } catch (RemoteException remoteException) {
                                        remoteException.printStackTrace();
                                    }
                                    // these states end the current job
                                    if (status.getStatus() == 7
                                            || status.getStatus() == 4
                                            || status.getStatus() == 5) {
                                        // Only this loader path attaches DFX code 600111 to status
                                        // 4 before reporting; the manager path above reports
                                        // status 4 without it.
                                        if (status.getStatus() == 4) {
                                            status.setDfxErrorCode(600111);
                                        }
                                        PrinterDfxReporter.reportPrintResult(mDevice, status);
                                        cleanCurrentPrintJob(id, true);
                                    }
                                });
                            }
                            // A negative return means the start failed at once. The client gets
                            // status 4 with the return value as reason, and the head is cleaned so
                            // the queue moves on.
                            if (r < 0) {
                                Log.e(TAG, MODULE + "get error when call start print, jobid=" + id + " ret=" + r);
                                PrintStatus status = new PrintStatus();
                                status.setJobId(id);
                                status.setStatus(4);
                                status.setReason(r);
                                try {
                                    callback.onPrintStatusChanged(status);
                                } catch (RemoteException remoteException) {
                                    remoteException.printStackTrace();
                                }
                                cleanCurrentPrintJob(id, true);
                            }
                        }
                    } else {
                        Log.e(TAG, MODULE + "job id null");
                    }
                } else {
                    Log.i(TAG, MODULE + "doesn't have job");
                }
            }
        }
    };

    final Context context;

    final File tmpPrintFileDir;

    public PrinterServiceCore(@NonNull Context context) {
        this.context = context;
        // Temporary print files live under the app cache directory and the directory is created at
        // construction. cleanCurrentPrintJob empties it after each job.
        this.tmpPrintFileDir = new File(context.getCacheDir(), "protocolshelf/printtmpfile");
        if (!tmpPrintFileDir.exists()) {
            tmpPrintFileDir.mkdirs();
        }
    }

    //清空本次的打印任务
    //如果是被取消打印而调用的，是否启动下一个任务
    final synchronized void cleanCurrentPrintJob(int currentId, boolean startNext) {
        Log.i(TAG, MODULE + "cleanCurrentPrintJob, id=" + currentId + " startNextJob=" + startNext);
        if (!printingJobQueue.isEmpty() && printingJobQueue.getFirst().first == currentId) {
            jobIdMap.remove(currentId);
            printingJobQueue.removeFirst();
            // Runs after the removal, so the remaining jobs receive places starting at 0; the new
            // head is told place 0 before its start message is handled.
            updatePrintJobQueueStatus();
            // Deletes every file in the directory, not just this job's. Only the head job has a
            // file written by the handler, so nothing that another job needs is lost.
            File[] files = tmpPrintFileDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            if (startNext) {
                // Posts a message instead of calling handleMessage directly, so the next job
                // always starts on the handler's looper even when cleanup runs on a device
                // callback thread.
                handler.sendEmptyMessage(HANDLE_START_PRINT_JOB);
            }
        } else {
            Log.w(TAG, "current job already cleaned");
        }
    }

    /**
     * Starts discovery under subscribe id 1001. Each found device whose devIdHash matches a parked
     * udId gets that udId's callback. Callbacks are not removed on a match, so the same udId can
     * be answered more than once until the stop thread clears the map.
     */
    private void doPrinterDiscovery() {
        getPrinterDiscoveryManager().startDiscovery(DIS_MODULE,
                new SubscribeInfo.Builder().setSubscribeId(SUBSCRIBE_ID).build(),
                new InnerDiscoveryCallback() {
                    @Override
                    public void onDiscoverySuccess(int subscribeId) {
                        Log.i(TAG, MODULE + "start discover success");
                    }

                    @Override
                    public void onDiscoverFailed(int subscribeId, String failedReason) {
                        Log.i(TAG, MODULE + "start discover fail");
                    }

                    @Override
                    public void onDeviceFound(DeviceInfo info) {
                        if (mInfoCallbackMap.containsKey(info.getDevIdHash())) {
                            Log.i(TAG, MODULE + "found match device, udId: "
                                    + CommonUtils.toSecureStringDeviceID(info.getDevIdHash()));
                            DeviceInfoCallback callback = mInfoCallbackMap.get(info.getDevIdHash());
                            if (callback != null) {
                                try {
                                    callback.onDeviceInfoGot(info);
                                } catch (RemoteException exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }
                    }
                });
        // Stops discovery after the timeout. If the sleep is interrupted, the stop happens at once
        // instead of waiting. The stop, map clear and flag reset run under mPrinterDiscoveryLock
        // so a locked check in getFoundDeviceInfoByUdId sees them together.
        new Thread(() -> {
            try {
                Thread.sleep(TIMEOUT_FOR_STOP_DISCOVER_MS);
            } catch (InterruptedException interruptedException) {
                Log.e(TAG, MODULE + "sleep interrupted exception");
            }
            synchronized (mPrinterDiscoveryLock) {
                Log.i(TAG, MODULE + "time to stop discover");
                getPrinterDiscoveryManager().stopDiscovery(DIS_MODULE, SUBSCRIBE_ID);
                mInfoCallbackMap.clear();
                isStartPrinterDiscovery = false;
            }
        }).start();
    }

    /**
     * Double-checked lazy creation: the unlocked read skips the lock once the manager exists, and
     * the second check stops two threads from each creating one.
     */
    private PrinterDiscoveryManager getPrinterDiscoveryManager() {
        if (mPrinterDiscoveryManager == null) {
            synchronized (mGetDiscoveryManagerLock) {
                if (mPrinterDiscoveryManager == null) {
                    mPrinterDiscoveryManager = new PrinterDiscoveryManager(context);
                }
            }
        }
        return mPrinterDiscoveryManager;
    }

    /**
     * Sends status 2 to every waiting job with its index as place. A queue of ids 5, 6, 8 gives
     * places 0, 1, 2. Entries with a null callback are skipped but still count, so later places do
     * not shift.
     */
    private void updatePrintJobQueueStatus() {
        //更新等待队列状态
        Log.i(TAG, MODULE + "call updatePrintJobQueueStatus");
        int place = 0;
        for (Pair<Integer, PrintStatusChangedCallback> waitQueuePair : printingJobQueue) {
            if (waitQueuePair.second != null) {
                PrintStatus status = new PrintStatus();
                status.setJobId(waitQueuePair.first);
                status.setStatus(2);
                status.setQueuePlace(place);

                try {
                    waitQueuePair.second.onPrintStatusChanged(status);
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }
            place++;
        }
    }

    @Override
    public int disconnectDevice(String nodeid) throws RemoteException {
        Log.i(TAG, MODULE + "call disconnectDevice");
        com.hihonor.hwddmp.deviceinfo.DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeid);
        if (deviceInfo == null) {
            Log.e(TAG, MODULE + "disconnectDevice: deviceInfo is null");
            return -3;
        }
        Object object = deviceInfo.getExtObj();
        if (!(object instanceof PrinterDevice)) {
            Log.e(TAG, MODULE + "disconnectDevice: obj type invalid");
            return -3;
        }
        PrinterDevice mDevice = (PrinterDevice) object;
        if ("mopria_device".equals(mDevice.getDeviceType())) {
            Log.e(TAG, MODULE + "disconnectDevice: deivce type invalid");
            return -3;
        }
        PrinterDeviceManagerLoader loader = PrinterDeviceManagerLoader.Creator.createLoaderFromPrdID(context, deviceInfo.getProductId(), null);
        if (loader == null) {
            Log.e(TAG, MODULE + "disconnectDevice: load failed");
            return -1;
        }
        loader.disconnectDevice(mDevice);
        return 0;
    }

    @Override
    public int getCustomJobs(String nodeId, CustomJobCallback callback) {
        Log.i(TAG, MODULE + "call getCustomJobs");
        com.hihonor.hwddmp.deviceinfo.DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            Log.e(TAG, MODULE + "getCustomJobs: deviceInfo is null");
            return -3;
        }
        Object object = deviceInfo.getExtObj();
        if (!(object instanceof PrinterDevice)) {
            Log.e(TAG, MODULE + "getCustomJobs: obj type invalid");
            return -3;
        }
        PrinterDevice mDevice = (PrinterDevice) object;
        if ("mopria_device".equals(mDevice.getDeviceType())) {
            return -3;
        }
        PrinterDeviceManagerLoader loader = PrinterDeviceManagerLoader.Creator.createLoaderFromPrdID(context, mDevice.getPrdId(), null);
        if (loader == null) {
            return -3;
        }
        return loader.getCustomJobs(mDevice, jobData -> {
            try {
                callback.customJobGet(jobData);
            } catch (RemoteException exception) {
                exception.printStackTrace();
            }
        });
    }

    @Override
    public PrinterDeviceInfo getDeviceInfoByNodeId(String nodeId) {
        Log.i(TAG, MODULE + "get device info for device " + CommonUtils.toSecureStringDeviceID(nodeId));
        com.hihonor.hwddmp.deviceinfo.DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            Log.e(TAG, MODULE + "getDeviceInfoByNodeId: deviceInfo is null");
            return null;
        }
        Object object = deviceInfo.getExtObj();
        if (!(object instanceof PrinterDevice)) {
            Log.e(TAG, MODULE + "getDeviceInfoByNodeId: obj type invalid");
            return null;
        }
        PrinterDevice mDevice = (PrinterDevice) object;
        PrinterDeviceInfo info = new PrinterDeviceInfo();
        Log.i(TAG, MODULE + "get info for device " + CommonUtils.toSecureStringDeviceID(mDevice.getDeviceId()));
        info.setDeviceName(mDevice.getDeviceName());
        info.setNodeId(nodeId);
        info.setProductId(mDevice.getPrdId());
        info.setUuid(mDevice.getUuid());
        info.setSn(mDevice.getSn());
        info.setPrintCapabilitiesInfo(mDevice.getPrintCapabilitiesInfo());
        info.setScanCapabilitiesInfo(mDevice.getScanCapabilitiesInfo());
        info.setCustomInfo(mDevice.getCustomInfo());
        Map<String, String> address = mDevice.getAddress();
        if (address != null) {
            info.setIp(address.get("ip"));
            info.setMac(address.get("mac"));
        }
        Log.i(TAG, MODULE + " device info=" + info);
        return info;
    }

    @Override
    public int getFoundDeviceInfoByUdId(String udId, DeviceInfoCallback callback) {
        if (TextUtils.isEmpty(udId) || callback == null) {
            Log.i(TAG, MODULE + "getFoundDeviceInfoByUdId: params invalid");
            return -3;
        }
        Log.i(TAG, MODULE + "getFoundDeviceInfoByUdId: udId=" + CommonUtils.toSecureStringDeviceID(udId));
        DeviceInfo deviceInfo = DiscoveredDeviceStorage.getInstance().get(udId);
        if (deviceInfo == null) {
            mInfoCallbackMap.put(udId, callback);
            // Unlocked fast path: a discovery is already running and will serve the callback
            // registered just above.
            if (isStartPrinterDiscovery) {
                return 0;
            }
            // Checked again under the lock so two concurrent misses start only one discovery.
            synchronized (mPrinterDiscoveryLock) {
                if (isStartPrinterDiscovery) {
                    return 0;
                }
                Log.i(TAG, MODULE + "no cache, start discover");
                doPrinterDiscovery();
                isStartPrinterDiscovery = true;
            }
        } else {
            try {
                callback.onDeviceInfoGot(deviceInfo);
            } catch (RemoteException remoteException) {
                Log.e(TAG, MODULE + "getFoundDeviceInfoByUdId remote exception");
            }
        }
        return 0;
    }

    @Override
    public int getStatus(String nodeId, DeviceStatusChangedCallback callback) throws RemoteException {
        com.hihonor.hwddmp.deviceinfo.DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            Log.e(TAG, MODULE + "getStatus: deviceInfo is null");
            return -3;
        }
        Object object = deviceInfo.getExtObj();
        if (!(object instanceof PrinterDevice)) {
            Log.e(TAG, MODULE + "getStatus: obj type invalid");
            return -3;
        }
        PrinterDevice mDevice = (PrinterDevice) object;
        if ("mopria_device".equals(mDevice.getDeviceType())) {
            return MopriaPrinterDeviceManager.getInstance(context).getStatus(mDevice, status -> {
                status.setNodeId(nodeId);
                try {
                    callback.onDeviceStatusChanged(status);
                } catch (RemoteException exception) {
                    Log.e(TAG, MODULE + "get remote exception: " + exception.getMessage());
                    exception.printStackTrace();
                }
            });
        }
        PrinterDeviceManagerLoader loader = PrinterDeviceManagerLoader.Creator.createLoaderFromPrdID(context,
                mDevice.getPrdId(), null);
        if (loader == null) {
            return -5;
        }
        return loader.getStatus(mDevice, (status -> {
            status.setNodeId(nodeId);
            try {
                Log.i(TAG, "getStatus = " + status);
                callback.onDeviceStatusChanged(status);
            } catch (RemoteException exception) {
                Log.e(TAG, MODULE + "get remote exception: " + exception.getMessage());
                exception.printStackTrace();
            }
        }));
    }

    /**
     * Stops discovery only if the discovery manager was ever created. Queued print jobs, the
     * handler and the executor are left as they are.
     */
    public void onDestroy() {
        Log.i(TAG, MODULE + "onDestroy");
        if (mPrinterDiscoveryManager != null) {
            mPrinterDiscoveryManager.stopDiscovery(DIS_MODULE, SUBSCRIBE_ID);
            mPrinterDiscoveryManager.onDestroy();
        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public int startCustomJob(String nodeId, CustomJob job, CustomStatusChangedCallback callback) {
        Log.i(TAG, MODULE + "call startCustomJob");
        com.hihonor.hwddmp.deviceinfo.DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            Log.e(TAG, MODULE + "startCustomJob: deviceInfo is null");
            return -3;
        }
        Object object = deviceInfo.getExtObj();
        if (!(object instanceof PrinterDevice)) {
            Log.e(TAG, MODULE + "startCustomJob: obj type invalid");
            return -3;
        }
        PrinterDevice mDevice = (PrinterDevice) object;
        if ("mopria_device".equals(mDevice.getDeviceType())) {
            return -3;
        }
        PrinterDeviceManagerLoader loader = PrinterDeviceManagerLoader.Creator.createLoaderFromPrdID(context,
                mDevice.getPrdId(), null);
        if (loader == null) {
            return -3;
        }
        int id = jobCounter.getAndIncrement();
        int ret = loader.startCustomJob(mDevice, job, customStatus -> {
            customStatus.setJobId(id);
            if (customStatus.isFinished()) {
                jobIdMap.remove(id);
            }
            try {
                callback.onCustomStatusChanged(customStatus);
            } catch (RemoteException exception) {
                exception.printStackTrace();
            }
        });
        Log.i(TAG, MODULE + "startCustomJob result=" + ret);
        if (ret != 0) {
            return ret;
        }
        jobIdMap.put(id, new Pair(mDevice, job.copy(id)));
        return id;
    }

    @Override
    public int startPrintDocument(String nodeId, PrintJob printJob, PrintStatusChangedCallback
            callback) {
        Log.i(TAG, MODULE + "call startPrintDocument");
        com.hihonor.hwddmp.deviceinfo.DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            Log.e(TAG, MODULE + "startPrintDocument: deviceInfo is null");
            PrinterDfxReporter.reportPrintFail(PrinterDfxReporter.getFakeData(nodeId),
                    600501,
                    null,
                    -1);
            return -3;
        }
        Object object = deviceInfo.getExtObj();
        if (!(object instanceof PrinterDevice)) {
            Log.e(TAG, MODULE + "startPrintDocument: obj type invalid");
            return -3;
        }
        PrinterDevice mDevice = (PrinterDevice) object;
        int id = jobCounter.getAndIncrement();
        Log.i(TAG, MODULE + "job id=" + printJob.copy(id).getJobId() + "; media size=" + printJob.getMediaSize());
        BigDataReporter.ReportMapBuilder builder = new BigDataReporter.ReportMapBuilder();
        builder.setStage("print")
                .setHonorPrdId(deviceInfo.getProductId())
                .setAndHideUdid(deviceInfo.getDeviceUdid())
                .setJobId(Process.myPid() + "_" + id)
                .setModule("p_shelf");
        BigDataReporter.reportEntrance(context, builder.build());
        // The map holds a copy carrying the id; handleMessage later sets the file URIs on this
        // same copy.
        jobIdMap.put(id, new Pair(mDevice, printJob.copy(id)));
        printingJobQueue.addLast(new Pair<>(id, callback));
        // A size of one means this job just became head with nothing printing. Otherwise the
        // running job's cleanup posts the start message when it ends.
        if (printingJobQueue.size() == 1) {
            //如果当前只有一个缓存，就让它直接开始启动了
            Log.i(TAG, MODULE + "send start print msg");
            handler.sendEmptyMessage(HANDLE_START_PRINT_JOB);
        }
        return id;
    }

    @Override
    public int startScanDocument(String nodeId, ScanJob scanJob, ScanStatusChangedCallback callback) {
        Log.i(TAG, MODULE + "call startScanDocument");
        com.hihonor.hwddmp.deviceinfo.DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            Log.e(TAG, MODULE + "startScanDocument: deviceInfo is null");
            PrinterDfxReporter.reportScanFail(PrinterDfxReporter.getFakeData(nodeId),
                    600501,
                    null);
            return -3;
        }
        Object object = deviceInfo.getExtObj();
        if (!(object instanceof PrinterDevice)) {
            Log.e(TAG, MODULE + "startScanDocument: obj type invalid");
            return -3;
        }
        PrinterDevice mDevice = (PrinterDevice) object;
        BigDataReporter.ReportMapBuilder builder = new BigDataReporter.ReportMapBuilder();
        builder.setStage("scan")
                .setHonorPrdId(deviceInfo.getProductId())
                .setAndHideUdid(deviceInfo.getDeviceUdid())
                .setModule("p_shelf");
        BigDataReporter.reportEntrance(context, builder.build());
        // The busy check runs before any id is taken, so a refused scan with -13 consumes no id.
        if (scanningDevices.contains(mDevice)) {
            Log.e(TAG, MODULE + "startScanDocument: device is busy");
            PrinterDfxReporter.reportScanFail(mDevice,
                    600301,
                    null);
            return -13;
        }
        int id = jobCounter.getAndIncrement();
        // The copy carries the first id. In the loader path this same copy is later stored under
        // the second id.
        scanJob = scanJob.copy(id);
        if ("mopria_device".equals(mDevice.getDeviceType())) {
            int mopriaJobId = id;
            int r = MopriaPrinterDeviceManager.getInstance(context).startScanDocument(mDevice, scanJob, status -> {
                status.setJobId(mopriaJobId);
                // Status 2, 5 or 3 frees the device and the map entry before the client is told,
                // so the client can start a new scan on that device from within its callback.
                if (status.getStatus() == 2
                        || status.getStatus() == 5
                        || status.getStatus() == 3) {
                    scanningDevices.remove(mDevice);
                    jobIdMap.remove(mopriaJobId);
                    PrinterDfxReporter.reportScanResult(mDevice, status);
                }
                try {
                    callback.onScanStatusChanged(status);
                } catch (RemoteException exception) {
                    exception.printStackTrace();
                }
            });
            if (r != 0) {
                return r;
            }
        } else {
            PrinterDeviceManagerLoader loader = PrinterDeviceManagerLoader.Creator.createLoaderFromPrdID(
                    context,
                    mDevice.getPrdId(),
                    null
            );
            if (loader == null) {
                PrinterDfxReporter.reportScanFail(mDevice,
                        600308,
                        null);
                return -3;
            }
            // the loader path takes a further id for status updates and the returned job id
            int scanJobId = jobCounter.getAndIncrement();
            int r = loader.startScanDocument(mDevice, scanJob, status -> {
                status.setJobId(scanJobId);
                // On the loader path, status 3 is reported as a scan failure (600310) with the
                // reason string, while 2 or 5 are reported as results. All three free the device.
                if (status.getStatus() == 3) {
                    scanningDevices.remove(mDevice);
                    jobIdMap.remove(scanJobId);
                    PrinterDfxReporter.reportScanFail(mDevice,
                            600310,
                            status.getReasonStr());
                } else if (status.getStatus() == 2 || status.getStatus() == 5) {
                    scanningDevices.remove(mDevice);
                    jobIdMap.remove(scanJobId);
                    PrinterDfxReporter.reportScanResult(mDevice, status);
                } else {
                    Log.i(TAG, "scan status is: " + status.getStatus());
                }
                try {
                    callback.onScanStatusChanged(status);
                } catch (RemoteException exception) {
                    exception.printStackTrace();
                }
            });
            if (r != 0) {
                return r;
            }
            // The returned id and the map key switch to the id the loader's callbacks use.
            id = scanJobId;
        }
        // Marks the device busy only after the start returned 0; any failure return above leaves
        // it free.
        scanningDevices.add(mDevice);
        jobIdMap.put(id, new Pair<>(mDevice, scanJob));
        return id;
    }

    @Override
    public int terminateCustomJob(int jobID) {
        Log.i(TAG, MODULE + "call terminateCustomJob");
        Pair<PrinterDevice, Job> jobPair = jobIdMap.get(jobID);
        if (jobPair == null || jobPair.second.getJobType() != 3) {
            Log.e(TAG, MODULE + "terminateCustomJob: job not found or job type wrong");
            return -3;
        }
        if ("mopria_device".equals(jobPair.first.getDeviceType())) {
            return -3;
        }
        PrinterDeviceManagerLoader loader = PrinterDeviceManagerLoader.Creator.createLoaderFromPrdID(context,
                jobPair.first.getPrdId(), null);
        if (loader == null) {
            return -3;
        }
        loader.stopCustomJob((CustomJob) jobPair.second);
        return 0;
    }

    @Override
    public int terminatePrintDocument(int jobID) {
        Log.i(TAG, MODULE + "call terminatePrintDocument, id=" + jobID);
        Pair<PrinterDevice, Job> jobPair = jobIdMap.get(jobID);
        if (jobPair == null || jobPair.second.getJobType() != 1) {
            Log.i(TAG, MODULE + "call terminatePrintDocument jobPair=" + jobPair);
            PrinterDfxReporter.reportCancelPrintFail(PrinterDfxReporter.getFakeData(null),
                    600502,
                    "terminatePrintDocument jobPair=" + jobPair,
                    jobID);
            return -3;
        }
        BigDataReporter.ReportMapBuilder builder = new BigDataReporter.ReportMapBuilder();
        builder.setStage("cancel_print")
                .setHonorPrdId(jobPair.first.getPrdId())
                .setAndHideUdid(jobPair.first.getDeviceId())
                .setJobId(Process.myPid() + "_" + jobID)
                .setModule("p_shelf");
        BigDataReporter.reportEntrance(context, builder.build());
        boolean isCurrent = false;
        ListIterator<Pair<Integer, PrintStatusChangedCallback>> waitQueue = printingJobQueue.listIterator();
        while (waitQueue.hasNext()) {
            Pair<Integer, PrintStatusChangedCallback> waitQueuePair = waitQueue.next();
            // Only reached after a waiting target was removed. previousIndex now equals each later
            // job's new index: in queue 3, 4, 5, 6, cancelling 4 gives 5 place 1 and 6 place 2.
            if (isCurrent) {
                PrintStatus status = new PrintStatus();
                status.setJobId(waitQueuePair.first);
                status.setStatus(2);
                status.setQueuePlace(waitQueue.previousIndex());

                try {
                    waitQueuePair.second.onPrintStatusChanged(status);
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
                continue;
            }
            if (waitQueuePair.first != jobID) {
                continue;
            }
            isCurrent = true;
            //第一个位置，需要通过api去取消
            if (waitQueue.previousIndex() == 0) {
                synchronized (printJobCancelLock) {
                    Log.i(TAG, MODULE + "stop printing job, id=" + jobID);
                    //这里加锁，主要是为了不让刚准备启动，但是MANAGER实际没有开始的情况去执行取消（因为此时不一定取消的来）
                    cancelledCurrentPrintJob.set(jobID);
                    if ("mopria_device".equals(jobPair.first.getDeviceType())) {
                        return MopriaPrinterDeviceManager.getInstance(context).
                                stopPrintDocument(jobPair.first, (PrintJob) jobPair.second);
                    }
                    PrinterDeviceManagerLoader loader = PrinterDeviceManagerLoader.Creator.createLoaderFromPrdID(context,
                            jobPair.first.getPrdId(), null);
                    if (loader == null) {
                        PrinterDfxReporter.reportCancelPrintFail(jobPair.first,
                                600202,
                                null,
                                jobID);
                        return -5;
                    }
                    return loader.stopPrintDocument(jobPair.first, (PrintJob) jobPair.second);
                }
            } else {
                Log.i(TAG, MODULE + "stop waiting job");
                //其他位置，直接移除
                PrintStatus status = new PrintStatus();
                status.setJobId(waitQueuePair.first);
                status.setStatus(7);
                // Removed through the iterator so the walk can go on to renumber the later jobs.
                waitQueue.remove();

                try {
                    waitQueuePair.second.onPrintStatusChanged(status);
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
                PrinterDfxReporter.reportPrintResult(jobPair.first, status);
            }
        }
        Log.i(TAG, "print queue after cac" + printingJobQueue);
        return 0;
    }

    @Override
    public int terminateScanDocument(int jobID) {
        Log.i(TAG, MODULE + "call terminateScanDocument");
        Pair<PrinterDevice, Job> jobPair = jobIdMap.get(jobID);
        if (jobPair == null || jobPair.second.getJobType() != 2) {
            Log.e(TAG, MODULE + "terminateScanDocument: job cant find or job type wrong");
            PrinterDfxReporter.reportCancelScanFail(PrinterDfxReporter.getFakeData(null),
                    600502,
                    "terminateScanDocument: jobPair=" + jobPair);
            return -3;
        }
        BigDataReporter.ReportMapBuilder builder = new BigDataReporter.ReportMapBuilder();
        builder.setStage("cancel_scan")
                .setHonorPrdId(jobPair.first.getPrdId())
                .setAndHideUdid(jobPair.first.getDeviceId())
                .setModule("p_shelf");
        BigDataReporter.reportEntrance(context, builder.build());
        if ("mopria_device".equals(jobPair.first.getDeviceType())) {
            MopriaPrinterDeviceManager.getInstance(context).stopScanDocument(jobPair.first, (ScanJob) jobPair.second);
            return 0;
        }
        PrinterDeviceManagerLoader loader = PrinterDeviceManagerLoader.Creator.createLoaderFromPrdID(context,
                jobPair.first.getPrdId(), null);
        if (loader == null) {
            return -3;
        }
        loader.stopScanDocument(jobPair.first, (ScanJob) jobPair.second);
        return 0;
    }

    @NBSInstrumented
    public class NotifyPrintSyncFileStatus implements Runnable {
        private final int jobId;

        private final ParcelFileDescriptor sink;

        private final PrintStatusChangedCallback callback;

        private final PrinterDevice mDevice;

        public NotifyPrintSyncFileStatus(int jobId,
                                         ParcelFileDescriptor sink,
                                         PrintStatusChangedCallback callback,
                                         PrinterDevice mDevice) {
            this.jobId = jobId;
            this.sink = sink;
            this.callback = callback;
            this.mDevice = mDevice;
        }

        @Override
        public void run() {
            Log.i(TAG, MODULE + "transmit write pipe");
            PrintStatus status = new PrintStatus();
            status.setStatus(9);
            status.setJobId(jobId);
            status.setFileDescriptor(sink);
            try {
                callback.onPrintStatusChanged(status);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
                PrinterDfxReporter.reportPrintFail(mDevice,
                        600104,
                        remoteException.getMessage(),
                        jobId);
                return;
            }
            try {
                // The handler's read loop sees end of stream only after every copy of the write
                // end is closed, and this process holds one of them until this close.
                sink.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
