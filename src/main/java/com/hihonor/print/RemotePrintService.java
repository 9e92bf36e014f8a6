/*
 * Keeps a binding to a print service in the app's own package and sends print, scan, discovery,
 * monitoring and device-config requests to it over the IHnPrintService binder interface. Each
 * public post method, plus destroy, posts work to a shared main-looper Handler, where the matching
 * handle method runs. A handle method calls the remote service directly when bound. Otherwise it
 * starts binding and queues a Runnable that repeats the call, and the connection callback runs the
 * queue once the binder arrives. A bind timeout, a failed bind, a lost connection or a binder
 * death all end in handleBinderDied, which drops the binder and reports through
 * PrintServiceCallbacks; the nested client stub sends the service's callbacks back to the job
 * manager and those callbacks.
 */
package com.hihonor.print;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.hihonor.print.service.IHnConfigCallback;
import com.hihonor.print.service.IHnPrintService;
import com.hihonor.print.service.IHnPrintServiceClient;
import com.hihonor.print.service.IHnPrinterInfoCallback;
import com.hihonor.print.util.HnPrintSdkLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Consumer;

/**
 * Binds to the print service and forwards requests to it on the main thread.
 */
public class RemotePrintService implements IBinder.DeathRecipient {
    private static final String LOG_TAG = "RemotePrintService";

    public final Context context;

    public final HnPrintJobManager jobManager;

    public final PrintServiceCallbacks callbacks;

    public final RemotePrintServiceClient client;

    public final Object lock = new Object();

    /**
     * pending actions
     */
    public final List<Runnable> pendingActions = new ArrayList<>();

    /**
     * True from a successful bindService call until the connection arrives, the two-second check
     * gives up, or ensureUnbound runs. It stops a second bind from starting while one is pending.
     */
    public boolean binding;

    /**
     * Set by handleBinderDied and cleared after a successful connection or by ensureUnbound. It
     * keeps the failure paths from calling handleBinderDied again for the same loss.
     */
    public boolean serviceDied;

    /**
     * Tracks whether discovery was started, so repeat start requests are ignored and handleDestroy
     * stops discovery only when needed. A binder death or an unbind resets it to false.
     */
    public boolean discovering;

    /**
     * Set once by handleDestroy and never cleared here. A connection that arrives later is unbound
     * at once instead of being used.
     */
    public boolean destroyed;

    /**
     * The bound remote interface. Non-null means bound, which is the whole test in isBound.
     */
    public IHnPrintService printService;

    public final ServiceConnection serviceConnection = new RemoteServiceConnection();

    /**
     * Local record of the printers handed to the service for monitoring, kept without duplicates
     * so handleDestroy can ask the service to drop them all.
     */
    public final List<PrinterId> monitoringPrinters = new ArrayList<>();

    /**
     * Static, so every instance shares one main-looper Handler. It is created lazily on first use.
     */
    public static Handler mainHandler;

    /**
     * Set as obj only on the bind-timeout message, so removeCallbacksAndMessages(handlerToken)
     * cancels that check without touching queued requests.
     */
    public final Object handlerToken = new Object();

    public RemotePrintService(Context context, HnPrintJobManager hnPrintJobManager,
            PrintServiceCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
        // The client stub holds this instance only weakly, so a reference kept by the remote side
        // does not keep the whole service object reachable.
        this.client = new RemotePrintServiceClient(this);
        this.jobManager = hnPrintJobManager;
    }

    public void postAddMonitoringPrinters(List<PrinterId> printerIds) {
        // Posts to the main looper, where the handle method updates the shared fields and the
        // pending queue on one thread.
        Message message = Message.obtain(getOrCreateHandler(), () -> RemotePrintService.this.doAddMonitoringPrinters(printerIds));
        getOrCreateHandler().sendMessage(message);
    }

    /**
     * Stops monitoring and discovery and unbinds, on the main handler
     */
    public void destroy() {
        // Does the same as postDestroy: handleDestroy runs on the main looper after anything
        // already queued there.
        Message.obtain(getOrCreateHandler(), RemotePrintService.this::handleDestroy).sendToTarget();
    }

    public void postCancelPrintJob(HnPrintJobId printJobId) {
        Message.obtain(getOrCreateHandler(), () -> RemotePrintService.this.doCancelPrintJob(printJobId)).sendToTarget();
    }

    public void postDeleteMonitoringPrinters(List<PrinterId> printerIds) {
        Message message = Message.obtain(getOrCreateHandler(),
                () -> RemotePrintService.this.doDeleteMonitoringPrinters(printerIds));
        getOrCreateHandler().sendMessage(message);
    }

    public void postDestroy() {
        Message message = Message.obtain(getOrCreateHandler(), () -> RemotePrintService.this.handleDestroy());
        getOrCreateHandler().sendMessage(message);
    }

    /**
     * Starts binding unless already bound or a bind is in progress. A failure is reported at once
     * through handleBinderDied, and a success schedules a check two seconds later.
     */
    public final void ensureBound() {
        HnPrintSdkLog.debug(LOG_TAG, "ensureBound(), isBound =  " + isBound() + ", mBinding = " + binding);
        if (isBound() || binding) {
            return;
        }
        HnPrintSdkLog.debug(LOG_TAG, "ensureBound()");
        binding = true;

        Intent intent = new Intent("com.hihonor.print.service.HnPrintService");
        // Limiting the intent to the app's own package makes the bind resolve only to a service
        // that this application declares for the action.
        intent.setPackage(context.getPackageName());

        // Kick off the binding
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            HnPrintSdkLog.debug(LOG_TAG, "could not bind to " + intent);
            binding = false;
            // The serviceDied guard stops a repeated failed bind from reporting the same loss
            // again.
            if (!this.serviceDied) {
                handleBinderDied();
            }
        } else {
            // If no connection has arrived within 2000 ms, handleCheckServiceBound treats the bind
            // as failed. onServiceConnected and ensureUnbound cancel this message by its token.
            Message message = Message.obtain(getOrCreateHandler(), () -> RemotePrintService.this.handleCheckServiceBound());
            message.obj = handlerToken;
            getOrCreateHandler().sendMessageDelayed(message, 2000);
        }
    }

    /**
     * Stops a bind in progress and tears down a live binding, and drops every queued request, the
     * discovery flag and the death flag. When only a bind is pending, bindService is not undone
     * here; onServiceConnected sees binding false and unbinds itself.
     */
    public final void ensureUnbound() {
        HnPrintSdkLog.debug(LOG_TAG, "ensureUnbound(), isBound =  " + isBound() + ", mBinding = " + binding);
        if (!isBound() && !binding) {
            return;
        }
        getOrCreateHandler().removeCallbacksAndMessages(handlerToken);
        HnPrintSdkLog.debug(LOG_TAG, "ensureUnbound()");
        binding = false;
        pendingActions.clear();
        discovering = false;
        serviceDied = false;

        if (isBound()) {
            try {
                // Detaches the client first, so the service stops calling back into this process.
                // A RemoteException here is ignored because the binding is being dropped anyway.
                printService.setClient(null);
            } catch (RemoteException re) {
            }
            // Unlinks before nulling printService, so a death after this point no longer posts
            // handleBinderDied.
            printService.asBinder().unlinkToDeath(this, 0);
            printService = null;

            context.unbindService(serviceConnection);
        }
    }

    /**
     * Lazily creates the shared Handler. Every post method and the bind timeout go through it, so
     * their work runs in the order it was posted on the main thread.
     */
    public final Handler getOrCreateHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void postGetPrinterInfoByNodeId(String nodeId, Consumer<HnPrinterInfo> consumer) {
        Message message = Message.obtain(getOrCreateHandler(),
                () -> RemotePrintService.this.doGetPrinterInfoByNodeId(nodeId, consumer));
        getOrCreateHandler().sendMessage(message);
    }

    /**
     * Like every handle method below that checks isBound, it queues a retry of itself and starts
     * binding when unbound. After connection the retry sees a bound service and makes the remote
     * call.
     */
    public final void handleAddMonitoringPrinters(List<PrinterId> printers) {
        HnPrintSdkLog.debug(LOG_TAG, "handleAddMonitoringPrinters");
        if (!isBound()) {
            ensureBound();
            pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    handleAddMonitoringPrinters(printers);
                }
            });
            return;
        }
        HnPrintSdkLog.debug(LOG_TAG, "addMonitoringPrinters()");
        try {
            // Adds only printers not yet recorded, but sends the full list to the service.
            // Example: with [A] recorded, adding [A, B] records [A, B] and sends [A, B]. The local
            // list is updated before the remote call, so it keeps the entries even if that call
            // throws.
            for (PrinterId printer : printers) {
                if (!monitoringPrinters.contains(printer)) {
                    monitoringPrinters.add(printer);
                }
            }
            printService.addMonitoringPrinters(printers);
        } catch (RemoteException re) {
            HnPrintSdkLog.error(LOG_TAG, "Error add monitoring printers.", re);
        }
    }

    /**
     * Common handler for every way the service is lost: a death notice, a failed bind, a bind
     * timeout, a disconnect or a failed setup. Nulling printService makes the next request rebind,
     * and queued requests stay queued for that next connection.
     */
    public final void handleBinderDied() {
        HnPrintSdkLog.info(LOG_TAG, "handleBinderDied");
        if (this.printService != null) {
            try {
                // unlinkToDeath throws NoSuchElementException when the death recipient is not
                // linked, as on a failed setup. That case is logged and teardown continues.
                this.printService.asBinder().unlinkToDeath(this, 0);
            } catch (NoSuchElementException nsee) {
                HnPrintSdkLog.error(LOG_TAG, "handleBinderDied Unable to unlinkToDeath!", nsee);
            }
        }
        this.printService = null;
        this.serviceDied = true;
        this.discovering = false;
        // The listener is told through onServiceReady whenever the service is lost.
        callbacks.onServiceReady(this);
    }

    public final void handleCancelPrintJob(HnPrintJobId printJobId) {
        HnPrintSdkLog.debug(LOG_TAG, "handleCancelPrintJob");
        if (!isBound()) {
            ensureBound();
            pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    handleCancelPrintJob(printJobId);
                }
            });
            return;
        }
        HnPrintSdkLog.debug(LOG_TAG, "cancelPrintJob()");
        try {
            printService.cancelPrintJob(printJobId);
        } catch (RemoteException re) {
            HnPrintSdkLog.error(LOG_TAG, "Error cancel print job.", re);
        }
    }

    public final void handleCancelScanJob(HnScanJobId scanJobId) {
        HnPrintSdkLog.debug(LOG_TAG, "handleCancelScanJob");
        if (!isBound()) {
            ensureBound();
            pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    handleCancelScanJob(scanJobId);
                }
            });
            return;
        }
        HnPrintSdkLog.debug(LOG_TAG, "cancelScanJob()");
        try {
            printService.cancelScanJob(scanJobId);
        } catch (RemoteException re) {
            HnPrintSdkLog.error(LOG_TAG, "Error cancel scan job.", re);
        }
    }

    /**
     * Fires two seconds after a bind starts. It does nothing if the connection arrived or binding
     * was cancelled, so it only reports a bind that is still hanging.
     */
    public final void handleCheckServiceBound() {
        HnPrintSdkLog.debug(LOG_TAG, "handleCheckServiceBound");
        if (isBound() || !binding) {
            return;
        }
        if (!serviceDied) {
            handleBinderDied();
        }
    }

    @Override
    public void binderDied() {
        HnPrintSdkLog.debug(LOG_TAG, "binderDied");
        Message message = Message.obtain(getOrCreateHandler(), () -> RemotePrintService.this.handleBinderDied());
        getOrCreateHandler().sendMessage(message);
    }

    public final void handleCancelPrinterDeviceConfig() {
        HnPrintSdkLog.debug(LOG_TAG, "handleCancelPrinterDeviceConfig");
        if (!isBound()) {
            ensureBound();
            pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    handleCancelPrinterDeviceConfig();
                }
            });
            return;
        }
        HnPrintSdkLog.debug(LOG_TAG, "cancelPrinterDeviceConfig()");
        try {
            printService.cancelPrinterDeviceConfig();
        } catch (RemoteException re) {
            HnPrintSdkLog.error(LOG_TAG, "Error cancel printer device config.", re);
        }
    }

    /**
     * The ssid, password and callback go to the service unchanged. The callback is the caller's
     * own binder, so results come back to the caller directly rather than through this class.
     */
    public final void handleConfigPrinterDevice(PrinterId printerId, String ssid, String password, IHnConfigCallback iHnConfigCallback) {
        HnPrintSdkLog.debug(LOG_TAG, "handleConfigPrinterDevice");
        if (!isBound()) {
            ensureBound();
            pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    handleConfigPrinterDevice(printerId, ssid, password, iHnConfigCallback);
                }
            });
            return;
        }
        HnPrintSdkLog.debug(LOG_TAG, "configPrinterDevice()");
        try {
            printService.configPrinterDevice(printerId, ssid, password, iHnConfigCallback);
        } catch (RemoteException re) {
            HnPrintSdkLog.error(LOG_TAG, "Error config printer device.", re);
        }
    }

    public final void handleDeleteMonitoringPrinters(List<PrinterId> printers) {
        HnPrintSdkLog.debug(LOG_TAG, "handleDeleteMonitoringPrinters");
        if (!isBound()) {
            ensureBound();
            pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    handleDeleteMonitoringPrinters(printers);
                }
            });
            return;
        }
        HnPrintSdkLog.debug(LOG_TAG, "deleteMonitoringPrinters()");
        try {
            for (PrinterId printer : printers) {
                // List.remove(Object) drops only the first match, which is enough because
                // handleAddMonitoringPrinters never stores duplicates. Printers not recorded are
                // ignored locally but still sent to the service.
                monitoringPrinters.remove(printer);
            }
            printService.deleteMonitoringPrinters(printers);
        } catch (RemoteException re) {
            HnPrintSdkLog.error(LOG_TAG, "Error delete monitoring printers.", re);
        }
    }

    /**
     * The order matters: monitoring and discovery are stopped while the binder is still usable,
     * then ensureUnbound drops it. If unbound, the stop calls start a bind and queue themselves,
     * and ensureUnbound then clears that queue and cancels the bind.
     */
    public final void handleDestroy() {
        HnPrintSdkLog.debug(LOG_TAG, "handleDestroy");
        handleStopAllMonitoringPrinters();
        if (discovering) {
            handleStopPrinterDiscovery();
        }
        ensureUnbound();
        destroyed = true;
    }


    /**
     * The consumer is wrapped in an IHnPrinterInfoCallback stub. It is invoked whenever the
     * service calls back, which for a binder stub is on a binder thread rather than the main
     * looper.
     */
    public final void handleGetPrinterInfoByNodeId(String nodeId, Consumer<HnPrinterInfo> consumer) {
        HnPrintSdkLog.debug(LOG_TAG, "handleGetPrinterInfoByNodeId");
        if (!isBound()) {
            ensureBound();
            pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    handleGetPrinterInfoByNodeId(nodeId, consumer);
                }
            });
            return;
        }
        HnPrintSdkLog.debug(LOG_TAG, "getPrinterInfoByNodeId()");
        try {
            printService.getPrinterInfoByNodeId(nodeId, new IHnPrinterInfoCallback.Stub() {

                @Override
                public void onPrinterInfo(HnPrinterInfo printerInfo) {
                    consumer.accept(printerInfo);
                }
            });
        } catch (RemoteException re) {
            HnPrintSdkLog.error(LOG_TAG, "Error get printer info by node id.", re);
        }
    }

    public final void handleRestartPrintJob(HnPrintJobId printJobId) {
        HnPrintSdkLog.debug(LOG_TAG, "handleRestartPrintJob");
        if (!isBound()) {
            ensureBound();
            pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    handleRestartPrintJob(printJobId);
                }
            });
            return;
        }
        HnPrintSdkLog.debug(LOG_TAG, "restartPrintJob()");
        try {
            printService.restartPrintJob(printJobId);
        } catch (RemoteException re) {
            HnPrintSdkLog.error(LOG_TAG, "Error restart print job.", re);
        }
    }

    public final void handleStartPrintJob(HnPrintJobInfo hnPrintJobInfo) {
        HnPrintSdkLog.debug(LOG_TAG, "handleStartPrintJob");
        if (!isBound()) {
            ensureBound();
            pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    handleStartPrintJob(hnPrintJobInfo);
                }
            });
            return;
        }
        HnPrintSdkLog.debug(LOG_TAG, "startPrintJob()");
        try {
            printService.startPrintJob(hnPrintJobInfo);
        } catch (RemoteException re) {
            HnPrintSdkLog.error(LOG_TAG, "Error start print job.", re);
        }
    }

    /**
     * The discovering check comes before the bind check. Two start requests made while unbound
     * both get queued; when the queue runs, the first sets discovering and the second returns
     * early, so startDiscovery is sent once.
     */
    public final void handleStartPrinterDiscovery() {
        HnPrintSdkLog.debug(LOG_TAG, "handleStartPrinterDiscovery");
        if (this.discovering) {
            HnPrintSdkLog.debug(LOG_TAG, "Printer Discovery already started, return");
            return;
        }
        if (!isBound()) {
            ensureBound();
            pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    handleStartPrinterDiscovery();
                }
            });
            return;
        }
        HnPrintSdkLog.debug(LOG_TAG, "startPrinterDiscovery()");
        try {
            // The flag is set before the remote call and is not reset if that call throws.
            this.discovering = true;
            printService.startDiscovery();
        } catch (RemoteException re) {
            HnPrintSdkLog.error(LOG_TAG, "Error starting printer dicovery.", re);
        }
    }

    public final void handleStartPrinterMonitor() {
        HnPrintSdkLog.debug(LOG_TAG, "handleStartPrinterMonitor");
        if (!isBound()) {
            ensureBound();
            pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    handleStartPrinterMonitor();
                }
            });
            return;
        }
        HnPrintSdkLog.debug(LOG_TAG, "startPrinterMonitor()");
        try {
            printService.startPrinterMonitor();
        } catch (RemoteException re) {
            HnPrintSdkLog.error(LOG_TAG, "Error start printer monitor.", re);
        }
    }

    public final void handleStartScanJob(HnScanJobInfo scanJobInfo) {
        HnPrintSdkLog.debug(LOG_TAG, "handleStartScanJob");
        if (!isBound()) {
            ensureBound();
            pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    handleStartScanJob(scanJobInfo);
                }
            });
            return;
        }
        HnPrintSdkLog.debug(LOG_TAG, "startScanJob()");
        try {
            printService.startScanJob(scanJobInfo);
        } catch (RemoteException re) {
            HnPrintSdkLog.error(LOG_TAG, "Error start scan job.", re);
        }
    }

    /**
     * Unlike start, this does not check discovering, so it always sends stopDiscovery.
     * handleDestroy calls it only when discovering is set.
     */
    public final void handleStopPrinterDiscovery() {
        HnPrintSdkLog.debug(LOG_TAG, "handleStopPrinterDiscovery");
        if (!isBound()) {
            ensureBound();
            pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    handleStopPrinterDiscovery();
                }
            });
            return;
        }
        HnPrintSdkLog.debug(LOG_TAG, "stopPrinterDiscovery()");
        try {
            this.discovering = false;
            printService.stopDiscovery();
        } catch (RemoteException re) {
            HnPrintSdkLog.error(LOG_TAG, "Error stopping printer discovery.", re);
        }
    }

    public final void handleStopPrinterMonitor() {
        HnPrintSdkLog.debug(LOG_TAG, "handleStopPrinterMonitor");
        if (!isBound()) {
            ensureBound();
            pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    handleStopPrinterMonitor();
                }
            });
            return;
        }
        HnPrintSdkLog.debug(LOG_TAG, "stopPrinterMonitor()");
        try {
            printService.stopPrinterMonitor();
        } catch (RemoteException re) {
            HnPrintSdkLog.error(LOG_TAG, "Error stop printer monitor.", re);
        }
    }

    public final boolean isBound() {
        return this.printService != null;
    }

    public final void handleStopAllMonitoringPrinters() {
        HnPrintSdkLog.debug(LOG_TAG, "stopAllMonitoringPrinters");
        // An empty list is skipped, so destroying an instance that monitors nothing does not start
        // a bind just to delete nothing.
        if (!monitoringPrinters.isEmpty()) {
            // Pass a copy, deleting removes entries from the monitored list
            handleDeleteMonitoringPrinters(new ArrayList<>(monitoringPrinters));
        }
    }

    /**
     * Callbacks from the remote print service.
     */
    public interface PrintServiceCallbacks {
        /**
         * Called when the connection to the service is lost.
         *
         * @param service The calling service
         */
        void onServiceReady(RemotePrintService service);

        /**
         * Called when the a printer is discovered.
         *
         * @param printerInfo the printer that is discovered
         */
        void onPrinterDiscovered(HnPrinterInfo printerInfo);

        /**
         * Called when printer status changed.
         *
         * @param printerStatus the new printer status
         */
        void onPrinterStatusUpdate(HnPrinterStatus printerStatus);

        /**
         * Called when a scan job's state changed.
         *
         * @param scanJobId the scan job
         * @param state     the new state of the scan job
         * @param data      the scan job data
         */
        void onScanJobStatusChanged(HnScanJobId scanJobId, int state, ParcelFileDescriptor data);

    }


    /**
     * Receives the bind result from the framework on the main thread. It turns the raw IBinder
     * into the service interface, registers the client, and runs the requests queued while
     * unbound.
     */
    public class RemoteServiceConnection implements ServiceConnection {
        private RemoteServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            HnPrintSdkLog.debug(LOG_TAG,
                    "onServiceConnected, mDestroyed= " + destroyed + ", mBinding = " + binding + ", mServiceDied = "
                            + serviceDied);
            // The connection arrived, so the pending two-second timeout check is cancelled.
            getOrCreateHandler().removeCallbacksAndMessages(handlerToken);
            // A connection that arrives after destroy or ensureUnbound is released at once, since
            // no one is waiting for it.
            if (destroyed || !binding) {
                context.unbindService(serviceConnection);
                binding = false;
                return;
            }
            binding = false;
            // printService is set before linking and registering, so a failure in either step goes
            // through handleBinderDied, which unlinks and nulls it.
            printService = IHnPrintService.Stub.asInterface(service);

            try {
                service.linkToDeath(RemotePrintService.this, 0);
            } catch (RemoteException re) {
                handleBinderDied();
                return;
            }

            try {
                // Registers the client stub so the service can push job, printer and scan events
                // back, then sends the product id from HnPrintManager.
                printService.setClient(client);
                printService.setProductId(HnPrintManager.getInstance(null).getPrinterName());
            } catch (RemoteException re) {
                HnPrintSdkLog.error(LOG_TAG, "Error setting client for: " + service, re);
                handleBinderDied();
                return;
            }
            synchronized (lock) {
            }
            // Run the actions queued while the service was not bound
            while (!pendingActions.isEmpty()) {
                // Takes from the front, so queued requests run in the order they were made. Each
                // retry now finds printService set and calls the service directly.
                Runnable action = pendingActions.remove(0);
                action.run();
            }
            // Cleared only after a full setup, so a later loss is reported again.
            serviceDied = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            HnPrintSdkLog.debug(LOG_TAG, "onServiceDisconnected");
            getOrCreateHandler().removeCallbacksAndMessages(handlerToken);
            binding = false;
            if (!serviceDied) {
                handleBinderDied();
            }
        }
    }

    /**
     * Static nested class holding only a WeakReference, so each callback is silently dropped once
     * the RemotePrintService has been garbage collected. Calls arrive on binder threads and go
     * straight to the job manager or callbacks, not through the main handler.
     */
    public static final class RemotePrintServiceClient extends IHnPrintServiceClient.Stub {
        private final WeakReference<RemotePrintService> mWeakService;

        public RemotePrintServiceClient(RemotePrintService service) {
            mWeakService = new WeakReference<>(service);
        }


        @Override
        public void onPrintJobStateChanged(HnPrintJobId printJobId, int state, String msg) {
            RemotePrintService service = mWeakService.get();
            if (service != null) {
                // Print job state and page progress go to the job manager, while printer and scan
                // events go to PrintServiceCallbacks.
                service.jobManager.setPrintJobState(printJobId, state, msg);
            }
        }

        @Override
        public void onPrinterStatusUpdate(HnPrinterStatus printerStatus) {
            RemotePrintService service = mWeakService.get();
            if (service != null) {
                service.callbacks.onPrinterStatusUpdate(printerStatus);
            }
        }

        @Override
        public void onPrinterFound(HnPrinterInfo printerInfo) {
            RemotePrintService service = mWeakService.get();
            if (service != null) {
                service.callbacks.onPrinterDiscovered(printerInfo);
            }
        }

        @Override
        public HnPrintJobInfo getPrintJobInfo(HnPrintJobId printJobId) {
            RemotePrintService service = mWeakService.get();
            if (service != null) {
                // Returns null to the service when this object has been collected, as well as for
                // whatever the job manager returns for an unknown id.
                return service.jobManager.getPrintJobInfo(printJobId);
            }
            return null;
        }

        @Override
        public void writePrintJobData(HnPrintJobId printJobId, ParcelFileDescriptor fd) {
            RemotePrintService service = mWeakService.get();
            if (service != null) {
                // Note that the argument order is swapped: the job manager takes the descriptor
                // first and the job id second.
                service.jobManager.writePrintJobData(fd, printJobId);
            }
        }

        @Override
        public void onPrintPageProgressChange(HnPrintJobId printJobId, int totalSteps,
                int costTime, int pageNum, int totalCopies) {
            RemotePrintService service = mWeakService.get();
            if (service != null) {
                service.jobManager.setPrintPageProgress(printJobId, totalSteps, costTime, pageNum, totalCopies);
            }
        }

        @Override
        public void onScanJobStateChanged(HnScanJobId scanJobId, int state, ParcelFileDescriptor data) {
            RemotePrintService service = mWeakService.get();
            if (service != null) {
                service.callbacks.onScanJobStatusChanged(scanJobId, state, data);
            }
        }
    }

    /**
     * The do methods are the targets the post lambdas call. Each passes its arguments unchanged to
     * the matching handle method.
     */
    public final void doStartPrintJob(HnPrintJobInfo hnPrintJobInfo) {
        handleStartPrintJob(hnPrintJobInfo);
    }

    public final void doCancelPrintJob(HnPrintJobId printJobId) {
        handleCancelPrintJob(printJobId);
    }

    public final void doRestartPrintJob(HnPrintJobId printJobId) {
        handleRestartPrintJob(printJobId);
    }

    public final void doGetPrinterInfoByNodeId(String nodeId, Consumer<HnPrinterInfo> consumer) {
        handleGetPrinterInfoByNodeId(nodeId, consumer);
    }

    public final void doAddMonitoringPrinters(List<PrinterId> printerIds) {
        handleAddMonitoringPrinters(printerIds);
    }

    public final void doDeleteMonitoringPrinters(List<PrinterId> printerIds) {
        handleDeleteMonitoringPrinters(printerIds);
    }

    public void postRestartPrintJob(HnPrintJobId printJobId) {
        // Uses sendToTarget, which sends to the Handler given to obtain, the same shared main
        // Handler as the other post methods.
        Message.obtain(getOrCreateHandler(), () -> RemotePrintService.this.doRestartPrintJob(printJobId)).sendToTarget();
    }

    public void postStartPrintJob(HnPrintJobInfo hnPrintJobInfo) {
        Message.obtain(getOrCreateHandler(), () -> RemotePrintService.this.doStartPrintJob(hnPrintJobInfo)).sendToTarget();
    }
}
