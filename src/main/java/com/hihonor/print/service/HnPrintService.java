/*
 * Runs a bound Android service that lets a remote client use printer discovery, printer status
 * monitoring, print and scan jobs, and printer device configuration through an AIDL binder.
 * onCreate builds a single HnPrintServiceAdapter and fills it with every discovery source, cache,
 * manager and queue. Most binder methods only post a message to ServiceHandler, which runs on the
 * main looper, so discovery, monitoring and job work starts on the main thread. Results go back
 * through the client set by setClient. Each new print job, scan job and monitoring request gets
 * whichever client is current at that moment. onDestroy frees the caches and the Wi-Fi lock at
 * once and releases the adapter 100 ms later.
 */
package com.hihonor.print.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.utils.SystemUtils;
import com.hihonor.print.HnPrintJobId;
import com.hihonor.print.HnPrintJobInfo;
import com.hihonor.print.HnPrinterInfo;
import com.hihonor.print.HnScanJobId;
import com.hihonor.print.HnScanJobInfo;
import com.hihonor.print.PrinterId;
import com.hihonor.print.service.device.HnCapabilitiesCache;
import com.hihonor.print.service.device.HnLocalPrinterCache;
import com.hihonor.print.service.device.HnPrinterDeviceManager;
import com.hihonor.print.service.device.config.HnDeviceConfigManager;
import com.hihonor.print.service.discovery.CanonDiscovery;
import com.hihonor.print.service.discovery.Discovery;
import com.hihonor.print.service.discovery.HnPrinterDiscoveryManager;
import com.hihonor.print.service.discovery.MdnsDiscovery;
import com.hihonor.print.service.discovery.MultiDiscovery;
import com.hihonor.print.service.discovery.UnconfiguredDiscovery;
import com.hihonor.print.service.job.HnJobQueue;
import com.hihonor.print.service.job.HnLocalPrintJob;
import com.hihonor.print.service.job.HnPrintJob;
import com.hihonor.print.service.scan.HnLocalScanJob;
import com.hihonor.print.service.scan.HnScanJobManager;
import com.hihonor.print.util.HnPrintSdkLog;
import com.hihonor.print.util.Preconditions;

import java.util.List;

/**
 * 打印控制服务
 */
public class HnPrintService extends Service {

    private static final String TAG = "HnPrintService";
    /**
     * Latest client from setClient, written only on the main thread by MSG_SET_CLIENT; null until
     * then, and callbacks are skipped while it is null.
     */
    private IHnPrintServiceClient client;
    private HnPrintServiceAdapter adapter;
    private Handler handler;
    /**
     * Pending callback for one getPrinterInfoByNodeId request; the binder method sets it and the
     * lambda in MSG_GET_PRINTER_INFO clears it after one reply.
     */
    private IHnPrinterInfoCallback infoCallback;
    /**
     * Shared with the discovery manager for both start and stop, so the same instance must be
     * passed to each call. Found printers reach the client only if one is set, and a failed remote
     * call is just logged.
     */
    private HnPrinterDiscoveryManager.DiscoveryCallback discoveryCallback
        = new HnPrinterDiscoveryManager.DiscoveryCallback() {
            @Override
            public void onPrinterFound(HnPrinterInfo printer) {
                if (client != null) {
                    try {
                        client.onPrinterFound(printer);
                    } catch (RemoteException e) {
                        HnPrintSdkLog.error(TAG, "onPrinterFound error, " + e.getMessage());
                    }
                }
            }
        };


    /**
     * Runs on the looper passed in, which attachBaseContext sets to the main looper; each constant
     * is the what code of one binder request, and message.obj carries its argument.
     */
    public class ServiceHandler extends Handler {

        public static final int MSG_START_DISCOVERY = 0;

        public static final int MSG_STOP_DISCOVERY = 1;

        public static final int MSG_ADD_MONITORING_PRINTERS = 2;

        public static final int MSG_DELETE_MONITORING_PRINTERS = 3;

        public static final int MSG_START_MONITOR = 4;

        public static final int MSG_STOP_MONITOR = 5;

        public static final int MSG_START_PRINT_JOB = 6;

        public static final int MSG_RESTART_PRINT_JOB = 7;

        public static final int MSG_CANCEL_PRINT_JOB = 8;

        public static final int MSG_START_SCAN_JOB = 9;

        public static final int MSG_CANCEL_SCAN_JOB = 10;

        public static final int MSG_SET_CLIENT = 11;

        public static final int MSG_GET_PRINTER_INFO = 12;

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {

                case MSG_START_DISCOVERY: {
                    HnPrinterDiscoveryManager discoveryManager = adapter.getDiscoveryManager();
                    if (discoveryManager != null) {
                        discoveryManager.startDiscovery(discoveryCallback);
                    }
                    break;
                }

                case MSG_STOP_DISCOVERY: {
                    HnPrinterDiscoveryManager discoveryManager = adapter.getDiscoveryManager();
                    if (discoveryManager != null) {
                        discoveryManager.stopDiscovery(discoveryCallback);
                    }
                    break;
                }

                // Passes the current client to the status manager before queueing the printers, so
                // status updates go to whoever is the client now.
                case MSG_ADD_MONITORING_PRINTERS: {
                    List<PrinterId> printers = (List<PrinterId>) message.obj;
                    HnPrinterStatusManager statusManager = adapter.getStatusManager();
                    if (statusManager != null) {
                        statusManager.setPrintServiceClient(client);
                        statusManager.enqueueRegisterPrinters(printers);
                    }
                    break;
                }

                case MSG_DELETE_MONITORING_PRINTERS: {
                    List<PrinterId> printers = (List<PrinterId>) message.obj;
                    HnPrinterStatusManager statusManager = adapter.getStatusManager();
                    if (statusManager != null) {
                        statusManager.setPrintServiceClient(client);
                        statusManager.enqueueUnregisterPrinters(printers);
                    }
                    break;
                }

                case MSG_START_PRINT_JOB: {
                    HnPrintJobInfo printJobInfo = (HnPrintJobInfo) message.obj;
                    if (printJobInfo != null) {
                        // The job holds the client current at this moment; a later setClient does
                        // not change it.
                        HnPrintJob printJob =
                                new HnPrintJob(getApplicationContext(), printJobInfo, client);
                        adapter.getJobQueue().addJob(new HnLocalPrintJob(adapter, printJob));
                    }
                    break;
                }

                case MSG_CANCEL_PRINT_JOB: {
                    HnPrintJobId cancelJobId = (HnPrintJobId) message.obj;
                    adapter.getJobQueue().cancelJob(cancelJobId);
                    break;
                }

                case MSG_START_SCAN_JOB: {
                    HnScanJobInfo scanJobInfo = (HnScanJobInfo) message.obj;
                    HnScanJobManager scanJobManager = adapter.getScanJobManager();
                    HnLocalScanJob localScanJob = new HnLocalScanJob(adapter, scanJobInfo, client);
                    // setActiveJob returning false means the manager refused the job, and only
                    // then is the client told; with no client the refusal is silent.
                    if (!scanJobManager.setActiveJob(localScanJob) && client != null) {
                        try {
                            // -1: the scan job could not be started
                            client.onScanJobStateChanged(scanJobInfo.getJobId(), -1, null);
                        } catch (RemoteException e) {
                            HnPrintSdkLog.error(TAG, "onScanJobStateChanged error, " + e.getMessage());
                        }
                    }
                    break;
                }

                case MSG_CANCEL_SCAN_JOB: {
                    HnScanJobId cancelScanJobId = (HnScanJobId) message.obj;
                    adapter.getScanJobManager().cancelJob(cancelScanJobId);
                    break;
                }

                case MSG_SET_CLIENT: {
                    client = (IHnPrintServiceClient) message.obj;
                    // Checks for a null adapter here only, so a client can still be stored after
                    // releaseAdapter has cleared the adapter.
                    HnPrinterStatusManager statusManager = adapter == null ? null : adapter.getStatusManager();
                    if (statusManager != null) {
                        statusManager.setPrintServiceClient(client);
                    }
                    break;
                }

                case MSG_GET_PRINTER_INFO: {
                    String nodeId = (String) message.obj;
                    HnPrinterDeviceManager deviceManager = adapter.getDeviceManager();
                    if (deviceManager != null) {
                        // The lambda reads infoCallback when the printer arrives, not when the
                        // request was made, then clears it so the callback is used for one reply
                        // only.
                        deviceManager.waitForPrinter(nodeId, localPrinter -> {
                            try {
                                infoCallback.onPrinterInfo(localPrinter);
                            } catch (RemoteException e) {
                                HnPrintSdkLog.error(TAG, "onPrinterInfo error: " + e.getMessage());
                            }
                            infoCallback = null;
                        });
                    }
                    break;
                }
                // Any what value without a case above throws here, on the main thread.
                default:
                    throw new IllegalArgumentException("Unknown message: " + message.what);
            }
        }
    }

    /**
     * Throws IllegalAccessError unless the caller is on the main looper's thread.
     */
    public static void assertMainThread() {
        if (!Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalAccessError("must be called from the main thread");
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Created here rather than in onCreate so the handler is ready before any other lifecycle
        // callback; messages run on the main looper.
        handler = new ServiceHandler(getMainLooper());
    }

    /**
     * Does nothing if an adapter already exists. Otherwise it sets up the runtime environment and
     * nearby wrappers, then builds every component with the adapter and registers each one on it.
     * The discovery sources form a tree: mDNS and Canon are merged into the multi discovery, and
     * full discovery adds unconfigured printers to that.
     */
    public final void initAdapter() {
        HnPrintSdkLog.info(TAG, "init print service");
        if (adapter != null) {
            HnPrintSdkLog.info(TAG, "init, mPrinterService not null");
            return;
        }
        Context appContext = getApplicationContext();
        adapter = new HnPrintServiceAdapter(appContext, this);

        SystemUtils.initRuntimeEnv(this, true);
        adapter.initNearbyWrappers();

        Discovery mdnsDiscovery = new MdnsDiscovery(adapter);
        adapter.setMdnsDiscovery(mdnsDiscovery);

        Discovery multiDiscovery = new MultiDiscovery(mdnsDiscovery, new CanonDiscovery(adapter));
        adapter.setMultiDiscovery(multiDiscovery);

        Discovery unconfiguredDiscovery = new UnconfiguredDiscovery(adapter);
        adapter.setUnconfiguredDiscovery(unconfiguredDiscovery);

        Discovery fullDiscovery = new MultiDiscovery(multiDiscovery, unconfiguredDiscovery);
        adapter.setFullDiscovery(fullDiscovery);

        // create capability cache
        HnCapabilitiesCache capabilitiesCache = new HnCapabilitiesCache(adapter);
        adapter.setCapabilitiesCache(capabilitiesCache);

        HnLocalPrinterCache localPrinterCache = new HnLocalPrinterCache(adapter);
        adapter.setLocalPrinterCache(localPrinterCache);

        HnPrinterDiscoveryManager discoveryManager = new HnPrinterDiscoveryManager(adapter);
        adapter.setDiscoveryManager(discoveryManager);

        HnPrinterDeviceManager deviceManager = new HnPrinterDeviceManager(adapter);
        adapter.setDeviceManager(deviceManager);

        HnPrinterStatusManager statusManager = new HnPrinterStatusManager(adapter);
        // The status manager built above is registered only further down, after the Wi-Fi lock.
        HnJobQueue jobQueue = new HnJobQueue();
        adapter.setJobQueue(jobQueue);

        HnScanJobManager scanJobManager = new HnScanJobManager(adapter);
        adapter.setScanJobManager(scanJobManager);

        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Only creates the lock; acquiring it is left to the adapter's acquireWifiLock.
        adapter.setWifiLock(wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, TAG));

        adapter.setStatusManager(statusManager);

        HnDeviceConfigManager deviceConfigManager = new HnDeviceConfigManager(adapter);
        adapter.setDeviceConfigManager(deviceConfigManager);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // AIDL stub methods are called on binder threads. Most of them forward their argument to
        // ServiceHandler so the work happens on the main thread. configPrinterDevice,
        // cancelPrinterDeviceConfig and setProductId instead work on the adapter directly from the
        // binder thread.
        return new IHnPrintService.Stub() {
            @Override
            public void startDiscovery() {
                handler.obtainMessage(ServiceHandler.MSG_START_DISCOVERY).sendToTarget();
            }

            @Override
            public void stopDiscovery() {
                handler.obtainMessage(ServiceHandler.MSG_STOP_DISCOVERY).sendToTarget();
            }

            @Override
            public void addMonitoringPrinters(List<PrinterId> printers) {
                handler.obtainMessage(ServiceHandler.MSG_ADD_MONITORING_PRINTERS, printers)
                        .sendToTarget();
            }

            @Override
            public void deleteMonitoringPrinters(List<PrinterId> printers) {
                handler.obtainMessage(ServiceHandler.MSG_DELETE_MONITORING_PRINTERS, printers)
                        .sendToTarget();
            }

            @Override
            public void startPrinterMonitor() {
                handler.obtainMessage(ServiceHandler.MSG_START_MONITOR).sendToTarget();
            }

            @Override
            public void stopPrinterMonitor() {
                handler.obtainMessage(ServiceHandler.MSG_STOP_MONITOR).sendToTarget();
            }

            @Override
            public void startPrintJob(HnPrintJobInfo printJobInfo) {
                handler.obtainMessage(ServiceHandler.MSG_START_PRINT_JOB, printJobInfo)
                        .sendToTarget();
            }

            @Override
            public void restartPrintJob(HnPrintJobId jobId) {
                handler.obtainMessage(ServiceHandler.MSG_RESTART_PRINT_JOB, jobId).sendToTarget();
            }

            @Override
            public void cancelPrintJob(HnPrintJobId jobId) {
                handler.obtainMessage(ServiceHandler.MSG_CANCEL_PRINT_JOB, jobId).sendToTarget();
            }

            @Override
            public void startScanJob(HnScanJobInfo job) {
                handler.obtainMessage(ServiceHandler.MSG_START_SCAN_JOB, job).sendToTarget();
            }

            @Override
            public void cancelScanJob(HnScanJobId jobId) {
                handler.obtainMessage(ServiceHandler.MSG_CANCEL_SCAN_JOB, jobId).sendToTarget();
            }

            @Override
            public void setClient(IHnPrintServiceClient srvClient) {
                handler.obtainMessage(ServiceHandler.MSG_SET_CLIENT, srvClient).sendToTarget();
            }

            @Override
            public void getPrinterInfoByNodeId(String nodeId, IHnPrinterInfoCallback callback) {
                // The callback field is written on the binder thread before the message is posted,
                // so a second request made before the first reply replaces the first callback.
                infoCallback = callback;
                handler.obtainMessage(ServiceHandler.MSG_GET_PRINTER_INFO, nodeId).sendToTarget();
            }

            @Override
            public void configPrinterDevice(PrinterId printerId, String ssid, String pwd,
                                            IHnConfigCallback callback) {
                HnDeviceConfigManager deviceConfigManager = adapter.getDeviceConfigManager();
                deviceConfigManager.configDevice(printerId, ssid, pwd, callback);
            }

            @Override
            public void cancelPrinterDeviceConfig() {
                HnDeviceConfigManager deviceConfigManager = adapter.getDeviceConfigManager();
                deviceConfigManager.cancelConfig();
            }

            @Override
            public void setProductId(String productId) {
                if (adapter != null) {
                    adapter.setProductId(productId);
                    // setProductId runs first, so a resource manager created by this call uses the
                    // new product id.
                    adapter.getResourceLoadManager().loadDexResource(null);
                }
            }

        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HnPrintSdkLog.info(TAG, "onCreate");
        initAdapter();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Tears down the caches and unregisters the device manager at once, and releases the Wi-Fi
     * lock. Releasing the nearby wrappers and clearing the adapter is posted 100 ms later on the
     * adapter's main handler.
     */
    public final void releaseResources() {
        HnPrintSdkLog.info(TAG, "destroy print service");
        adapter.getCapabilitiesCache().destroy();
        adapter.getLocalPrinterCache().clear();
        adapter.getDeviceManager().unregister();

        // release print nearby sdk
        adapter.getMainHandler().postDelayed(() -> HnPrintService.this.releaseAdapter(), 100L);
        adapter.releaseWifiLock();
    }

    public final void releaseAdapter() {
        adapter.releaseNearbyWrappers();
        adapter = null;
    }

    /**
     * localId must not be null; the value returned by the check is wrapped unchanged in a new
     * PrinterId.
     */
    @NonNull
    public final PrinterId toPrinterId(String localId) {
        String id = Preconditions.checkNotNull(localId, "localId cannot be null");
        return new PrinterId(id);
    }
}
