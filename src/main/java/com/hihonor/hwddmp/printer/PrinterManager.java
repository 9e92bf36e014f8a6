/*
 * Client-side wrapper that binds to a printer service in the package given by NearbyBindUtils and
 * forwards device, print, scan and custom-job requests to it through IPrinterService. Most request
 * methods read the current service reference, return REASON_WITHOUT_SERVICE when it is absent,
 * wrap any caller Consumer in a callback stub, and turn a RemoteException into
 * REASON_REMOTE_EXCEPTION. Callers must call bindService and wait for
 * ServiceConnectionCallback.onServiceConnected before requests can succeed. Separately, status
 * consumers registered per node id are polled by a background task that calls getStatus for each
 * of them every five seconds until none remain.
 */
package com.hihonor.hwddmp.printer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.printer.callback.CustomJobCallback;
import com.hihonor.hwddmp.printer.callback.CustomStatusChangedCallback;
import com.hihonor.hwddmp.printer.callback.DeviceInfoCallback;
import com.hihonor.hwddmp.printer.callback.DeviceStatusChangedCallback;
import com.hihonor.hwddmp.printer.callback.PrintStatusChangedCallback;
import com.hihonor.hwddmp.printer.callback.ScanStatusChangedCallback;
import com.hihonor.hwddmp.printer.data.PrinterDeviceInfo;
import com.hihonor.hwddmp.printer.job.CustomJob;
import com.hihonor.hwddmp.printer.job.PrintJob;
import com.hihonor.hwddmp.printer.job.ScanJob;
import com.hihonor.hwddmp.printer.status.CustomStatus;
import com.hihonor.hwddmp.printer.status.DeviceStatus;
import com.hihonor.hwddmp.printer.status.PrintStatus;
import com.hihonor.hwddmp.printer.status.ScanStatus;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.NearbyBindUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class PrinterManager {
    private static final String TAG = "PrinterManager";

    /**
     * Holds the result of the last Context.bindService call; it stays true after
     * onServiceDisconnected and is cleared only by unbindService, so bindService refuses to bind
     * again until then.
     */
    private boolean isBound = false;

    private final Context context;

    /**
     * Set by onServiceConnected and cleared on disconnect or unbind; while it is null, requests
     * fail with REASON_WITHOUT_SERVICE even if isBound is true.
     */
    private IPrinterService printerService;
    private ServiceConnection serviceConnection;
    private final ServiceConnectionCallback serviceConnectionCallback;
    /**
     * Callers copy the field into a local once, so the null check and the remote call use the same
     * reference even if the connection callback clears the field in between.
     */
    private IPrinterService getPrinterService() {
        return printerService;
    }

    /**
     * Node id to the consumers polled by StatusListenerThread; a node's entry is removed once its
     * set becomes empty, and polling stops when the whole map is empty.
     */
    private final Map<String, Set<Consumer<DeviceStatus>>> statusListeners = new ConcurrentHashMap<>();
    /**
     * A single thread, so submitted polling tasks run one after another and never in parallel.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(
            (Runnable runnable) -> new Thread(runnable, "PrinterDeviceStatusListenerThread"));
    /**
     * Set true by the polling task when it starts and false when it finds no listeners left;
     * registerStatusCallback submits a new task only while it is false.
     */
    private boolean listenerThreadRunning = false;

    public PrinterManager(@NonNull final Context context, final ServiceConnectionCallback callback) {
        // The application context is kept so the binding is tied to the application rather than to
        // a possibly shorter-lived component passed in.
        this.context = context.getApplicationContext();
        serviceConnectionCallback = callback;
    }

    public interface ServiceConnectionCallback {
        void onServiceConnected();
        void onServiceDisconnected();
    }

    /**
     * Returns false without doing anything if already bound; otherwise returns whether Android
     * accepted the bind request, not whether the service is connected yet.
     */
    public synchronized boolean bindService() {
        if (isBound) {
            LogUtil.i(TAG, "service is bound");
            return false;
        }

        Intent intent = new Intent();
        // Package and class name make the intent explicit, so it can only bind to PrinterService
        // inside that one package.
        intent.setPackage(NearbyBindUtils.getPackageName(context));
        intent.setClassName(NearbyBindUtils.getPackageName(context), "com.hihonor.hwddmp.printer.PrinterService");
        serviceConnection = new ServiceConnection() {
            // Android calls this on the main thread once the binder is available; request methods
            // can reach the service only from this point on.
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // 服务连接成功时的回调
                printerService = IPrinterService.Stub.asInterface(service);
                LogUtil.i(TAG, "onServiceConnected");
                if (serviceConnectionCallback != null) {
                    serviceConnectionCallback.onServiceConnected();
                }
            }

            // Clears the reference so requests fail fast; isBound is left true, so the binding
            // stays in place and Android can call onServiceConnected again later.
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // 服务断开连接时的回调
                printerService = null;
                LogUtil.i(TAG, "onServiceDisconnected");
                if (serviceConnectionCallback != null) {
                    serviceConnectionCallback.onServiceDisconnected();
                }
            }
        };
        // printerService stays null until onServiceConnected runs, so a request made right after a
        // true result here still gets REASON_WITHOUT_SERVICE.
        isBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        return isBound;
    }

    /**
     * Clears the service reference right away, because Android does not call onServiceDisconnected
     * for an explicit unbind.
     */
    public synchronized boolean unbindService() {
        if (isBound) {
            LogUtil.i(TAG, "unbindService");
            context.unbindService(serviceConnection);
            printerService = null;
            isBound = false;
        }
        return false;
    }

    /**
     * Returns the service's immediate result code; the status itself arrives later, passed to
     * statusCallback each time the service invokes the stub. The poller also calls this once per
     * registered consumer on every round.
     */
    public int getStatus(String nodeId, Consumer<DeviceStatus> statusCallback) {
        IPrinterService ps = getPrinterService();
        if (ps == null) {
            LogUtil.e(TAG, "getStatus: service unbind");
            return PrinterShelfErrorCode.REASON_WITHOUT_SERVICE;
        }

        try {
            return ps.getStatus(nodeId, new DeviceStatusChangedCallback.Stub() {
                @Override
                public void onDeviceStatusChanged(DeviceStatus status) {
                    statusCallback.accept(status);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrinterShelfErrorCode.REASON_REMOTE_EXCEPTION;
        }
    }

    /**
     * Every PrintStatus the service reports for this job is handed to statusConsumer; the return
     * value only reports whether the request was sent and accepted.
     */
    public int startPrintDocument(String nodeId, PrintJob job, Consumer<PrintStatus> statusConsumer) {
        IPrinterService ps = getPrinterService();
        if (ps == null) {
            LogUtil.e(TAG, "startPrintDocument: service unbind");
            return PrinterShelfErrorCode.REASON_WITHOUT_SERVICE;
        }

        try {
            return ps.startPrintDocument(nodeId, job, new PrintStatusChangedCallback.Stub() {
                @Override
                public void onPrintStatusChanged(PrintStatus status) {
                    statusConsumer.accept(status);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrinterShelfErrorCode.REASON_REMOTE_EXCEPTION;
        }
    }

    public int terminatePrintDocument(int jobId) {
        IPrinterService ps = getPrinterService();
        if (ps == null) {
            LogUtil.e(TAG, "terminatePrintDocument: service unbind");
            return PrinterShelfErrorCode.REASON_WITHOUT_SERVICE;
        }

        try {
            return ps.terminatePrintDocument(jobId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrinterShelfErrorCode.REASON_REMOTE_EXCEPTION;
        }
    }

    public int disconnectDevice(String nodeId) {
        IPrinterService ps = getPrinterService();
        if (ps == null) {
            LogUtil.e(TAG, "disconnectDevice: service is null");
            return PrinterShelfErrorCode.REASON_WITHOUT_SERVICE;
        }

        try {
            return ps.disconnectDevice(nodeId);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "remote exception: " + e.getMessage());
            return PrinterShelfErrorCode.REASON_REMOTE_EXCEPTION;
        }
    }

    /**
     * The device info is delivered asynchronously to deviceInfoCallback; the return value is only
     * the result of issuing the request.
     */
    public int getFoundDeviceInfoByUdId(String udid, Consumer<DeviceInfo> deviceInfoCallback) {
        IPrinterService ps = getPrinterService();
        if (ps == null) {
            LogUtil.e(TAG, "getFoundDeviceInfoByUdId: service is null");
            return PrinterShelfErrorCode.REASON_WITHOUT_SERVICE;
        }

        try {
            return ps.getFoundDeviceInfoByUdId(udid, new DeviceInfoCallback.Stub() {
                @Override
                public void onDeviceInfoGot(DeviceInfo deviceInfo) throws RemoteException {
                    LogUtil.i(TAG, "onDeviceInfoGot");
                    deviceInfoCallback.accept(deviceInfo);
                }
            });
        } catch (RemoteException e) {
            LogUtil.e(TAG, "remote exception: " + e.getMessage());
            return PrinterShelfErrorCode.REASON_REMOTE_EXCEPTION;
        }
    }

    /**
     * Registering the same consumer twice for a node keeps one entry, because the set is a
     * HashSet. Status is not fetched here: it is delivered on the poller's next round. Returns
     * REASON_SUCCESS even without a bound service; polls made while unbound only log and deliver
     * nothing.
     */
    public int registerStatusCallback(String nodeId, Consumer<DeviceStatus> statusCallback) {
        Set<Consumer<DeviceStatus>> callbackList = statusListeners.get(nodeId);
        if (callbackList == null) {
            callbackList = new HashSet<>();
        }
        callbackList.add(statusCallback);
        // Needed to store a newly created set; for an existing set it just stores the same object
        // again.
        statusListeners.put(nodeId, callbackList);
        LogUtil.i(TAG, "registerStatusCallback: nodeId = " + CommonUtils.toSecureStringDeviceID(nodeId)
                + ", listenerThreadRunning = " + listenerThreadRunning
                + ", statusListeners size = " + statusListeners.size());

        // 启动状态监听线程
        if (!listenerThreadRunning) {
            // The task sets the flag itself, so the flag turns true only once the task actually
            // starts on the executor thread.
            executor.execute(new StatusListenerThread());
        }
        return PrinterShelfErrorCode.REASON_SUCCESS;
    }

    /**
     * Returns REASON_INVALID_VALUE only when the node has no entry; removing a consumer that was
     * never registered for an existing node still returns REASON_SUCCESS.
     */
    public int unregisterStatusCallback(String nodeId, Consumer<DeviceStatus> statusCallback) {
        Set<Consumer<DeviceStatus>> callbackList = statusListeners.get(nodeId);
        if (callbackList == null) {
            LogUtil.i(TAG, "unregisterStatusCallback: callbackList is null");
            return PrinterShelfErrorCode.REASON_INVALID_VALUE;
        }

        callbackList.remove(statusCallback);

        // 如果监听回调列表为空，删除监听
        if (callbackList.isEmpty()) {
            // Dropping empty entries lets the poller's loop condition see an empty map and end the
            // task.
            statusListeners.remove(nodeId);
        }
        LogUtil.i(TAG, "unregisterStatusCallback: nodeId = " + CommonUtils.toSecureStringDeviceID(nodeId)
                + ", statusListeners size = " + statusListeners.size());
        return PrinterShelfErrorCode.REASON_SUCCESS;
    }

    /**
     * The job list reaches jobsCallback as one string, exactly as the service sends it.
     */
    public int getCustomJobs(String nodeId, Consumer<String> jobsCallback) {
        IPrinterService ps = getPrinterService();
        if (ps == null) {
            LogUtil.e(TAG, "getCustomJobs: service unbind");
            return PrinterShelfErrorCode.REASON_WITHOUT_SERVICE;
        }

        try {
            return ps.getCustomJobs(nodeId, new CustomJobCallback.Stub() {
                @Override
                public void customJobGet(String customJobs) {
                    jobsCallback.accept(customJobs);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrinterShelfErrorCode.REASON_REMOTE_EXCEPTION;
        }
    }

    public int startCustomJob(String nodeId, CustomJob customJob, Consumer<CustomStatus> statusConsumer) {
        IPrinterService ps = getPrinterService();
        if (ps == null) {
            LogUtil.e(TAG, "startCustomJob: service unbind");
            return PrinterShelfErrorCode.REASON_WITHOUT_SERVICE;
        }

        try {
            return ps.startCustomJob(nodeId, customJob, new CustomStatusChangedCallback.Stub() {
                @Override
                public void onCustomStatusChanged(CustomStatus status) {
                    statusConsumer.accept(status);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrinterShelfErrorCode.REASON_REMOTE_EXCEPTION;
        }
    }

    public int terminateCustomJob(int customJobId) {
        IPrinterService ps = getPrinterService();
        if (ps == null) {
            LogUtil.e(TAG, "terminateCustomJob: service unbind");
            return PrinterShelfErrorCode.REASON_WITHOUT_SERVICE;
        }

        try {
            return ps.terminateCustomJob(customJobId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrinterShelfErrorCode.REASON_REMOTE_EXCEPTION;
        }
    }

    /**
     * Synchronous, unlike the callback-based methods; null is returned both when there is no
     * service and when the call fails, so the two cases cannot be told apart here.
     */
    public PrinterDeviceInfo getDeviceInfoByNodeId(String nodeId) {
        IPrinterService ps = getPrinterService();
        if (ps == null) {
            LogUtil.e(TAG, "getDeviceInfoByNodeId: service unbind");
            return null;
        }

        try {
            return ps.getDeviceInfoByNodeId(nodeId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int startScanDocument(String nodeId, ScanJob scanJob, Consumer<ScanStatus> statusConsumer) {
        IPrinterService ps = getPrinterService();
        if (ps == null) {
            LogUtil.e(TAG, "startScanDocument: service unbind");
            return PrinterShelfErrorCode.REASON_WITHOUT_SERVICE;
        }

        try {
            return ps.startScanDocument(nodeId, scanJob, new ScanStatusChangedCallback.Stub() {
                @Override
                public void onScanStatusChanged(ScanStatus status) {
                    statusConsumer.accept(status);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrinterShelfErrorCode.REASON_REMOTE_EXCEPTION;
        }
    }

    public int terminateScanDocument(int jobId) {
        IPrinterService ps = getPrinterService();
        if (ps == null) {
            LogUtil.e(TAG, "terminateScanDocument: service unbind");
            return PrinterShelfErrorCode.REASON_WITHOUT_SERVICE;
        }

        try {
            return ps.terminateScanDocument(jobId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrinterShelfErrorCode.REASON_REMOTE_EXCEPTION;
        }
    }

    /**
     * A Runnable run on the executor's thread, not a thread of its own; it keeps that thread busy
     * until statusListeners is empty.
     */
    public class StatusListenerThread implements Runnable {
        private StatusListenerThread() {}

        @Override
        public void run() {
            listenerThreadRunning = true;
            LogUtil.i(TAG, "start status listening");

            // Each round calls getStatus once per registered consumer, so a node with three
            // consumers costs three remote calls per round; it then sleeps 5000 ms and only
            // rechecks the map after the sleep.
            while (!statusListeners.isEmpty()) {
                // Iterating a ConcurrentHashMap key set tolerates concurrent register and
                // unregister calls without ConcurrentModificationException; a node removed during
                // the round can give a null set below.
                for (String nodeId : statusListeners.keySet()) {
                    Set<Consumer<DeviceStatus>> statusCallbacks = statusListeners.get(nodeId);
                    if (statusCallbacks == null) {
                        LogUtil.e(TAG, "statusCallbacks is null");
                        statusListeners.remove(nodeId);
                        continue;
                    }
                    for (Consumer<DeviceStatus> statusCallback : statusCallbacks) {
                        // The returned code is ignored; a failed poll only produces the log line
                        // inside getStatus.
                        getStatus(nodeId, statusCallback);
                    }
                }

                try {
                    // An interrupt only cuts the current sleep short; polling carries on.
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Lets the next registerStatusCallback submit a fresh polling task.
            listenerThreadRunning = false;
            LogUtil.i(TAG, "end status listening");
        }
    }
}
