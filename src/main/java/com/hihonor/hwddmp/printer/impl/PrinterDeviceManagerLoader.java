/*
 * Wraps a printer SDK that is loaded from a dex file at run time, and forwards each printer
 * operation to it by reflection. Creator builds a DexClassLoader, either from a given path or for
 * a product id. For a product id, DexManager and DownloadServer first fetch or update the dex.
 * loadMethods then calls the entry class's static getInstance, resolves each SDK method by exact
 * signature, and rejects the SDK unless all of them return int. The public methods invoke those
 * handles on the shared SDK instance, mapping a null result to -11 and reflection failures to -12,
 * and several also report failures. On systems that are not preinstalled, a successful
 * configuration is confirmed only when the device is discovered again, on a dedicated single
 * background thread.
 */
package com.hihonor.hwddmp.printer.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.ddmpdfx.BigDataErrorCodeMapper;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.dexmanage.DexManager;
import com.hihonor.hwddmp.download.DownloadServer;
import com.hihonor.hwddmp.printer.callback.ConfigCallback;
import com.hihonor.hwddmp.printer.callback.ConnectionCallback;
import com.hihonor.hwddmp.printer.callback.DiscoveryCallback;
import com.hihonor.hwddmp.printer.data.PrinterDevice;
import com.hihonor.hwddmp.printer.dfx.PrinterDfxReporter;
import com.hihonor.hwddmp.printer.job.CustomJob;
import com.hihonor.hwddmp.printer.job.PrintJob;
import com.hihonor.hwddmp.printer.job.ScanJob;
import com.hihonor.hwddmp.printer.status.CustomStatus;
import com.hihonor.hwddmp.printer.status.DeviceStatus;
import com.hihonor.hwddmp.printer.status.PrintStatus;
import com.hihonor.hwddmp.printer.status.ScanStatus;
import com.hihonor.hwddmp.resourcemanage.ResourceState;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.MainHandler;
import com.hihonor.hwddmp.utils.SystemUtils;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from Creator, because the constructor is private. Creator returns a loader
 * only after loadMethods has returned true, so every Method field that the public wrappers
 * dereference is already set.
 */
public class PrinterDeviceManagerLoader {
    private static final String TAG = "ProtocolShelf";

    private static final String MODULE = "[][][PrinterDeviceManagerLoader]";

    /**
     * Config executors.
     */
    private final ExecutorService waitConfigExecutor = Executors
            .newSingleThreadExecutor(
                    (Runnable runnable) -> new Thread(runnable, "ProductConfigWaitThread"));

    /**
     * Loader that holds the SDK dex. loadMethods resolves the entry class through it, so the SDK
     * must see the same PrinterDevice, callback and job classes that this class passes in.
     */
    private final DexClassLoader dexClassLoader;

    /**
     * SDK object returned by the entry class's static getInstance. Every reflective call in this
     * class targets it.
     */
    private Object instance;

    private Class clazz;

    /**
     * Handles to the SDK's methods. Each is looked up by name and exact parameter types in
     * loadMethods, and checkMethodsReturns checks that each returns int.
     */
    private Method stopDiscovery;

    private Method startDiscovery;

    private Method connectDevice;

    private Method disconnectDevice;

    private Method getCustomJobs;

    private Method getStatus;

    private Method startScanDocument;

    private Method stopScanDocument;

    private Method startPrintDocument;

    private Method stopPrintDocument;

    private Method startCustomJob;

    private Method stopCustomJob;

    private Method configDevice;

    private Method setConfigInfo;

    /**
     * Application context saved by loadMethods. The two report helpers pass it to BigDataReporter.
     */
    private Context mContext;

    private PrinterDeviceManagerLoader(@NonNull DexClassLoader dexClassLoader) {
        this.dexClassLoader = dexClassLoader;
    }

    /**
     * Accepts the SDK only if all fourteen resolved methods return primitive int, which the (int)
     * casts on each invoke result rely on. A single mismatch makes loadMethods return false, and
     * the Creator factories then return null.
     */
    private boolean checkMethodsReturns() {
        boolean isReturnsInt = startDiscovery.getReturnType() == int.class
                && stopDiscovery.getReturnType() == int.class
                && connectDevice.getReturnType() == int.class
                && disconnectDevice.getReturnType() == int.class
                && configDevice.getReturnType() == int.class
                && getStatus.getReturnType() == int.class
                && startScanDocument.getReturnType() == int.class
                && stopScanDocument.getReturnType() == int.class
                && startPrintDocument.getReturnType() == int.class
                && stopPrintDocument.getReturnType() == int.class
                && getCustomJobs.getReturnType() == int.class
                && startCustomJob.getReturnType() == int.class
                && stopCustomJob.getReturnType() == int.class
                && setConfigInfo.getReturnType() == int.class;
        Log.i(TAG, MODULE + "checkMethodsReturns " + isReturnsInt);
        return isReturnsInt;
    }

    /**
     * reports config success directly on preinstalled systems, otherwise waits until the
     * device is discovered again.
     *
     * @param device   PrinterDevice
     * @param callback ConfigCallback
     */
    private void doOnSuccess(PrinterDevice device, ConfigCallback callback) {
        // The callback here is the caller's own, not the wrapper built in configDevice. Success is
        // therefore passed on either at once or only after waitConfigFinish sees the device again.
        if (SystemUtils.isPreinstall()) {
            callback.onSuccess();
        } else {
            waitConfigFinish(device, callback);
        }
    }

    /**
     * Builds a discovery listener that matches found devices by device id alone. A match calls
     * onSuccess and sets the shared counter to 100. Null devices and all other discovery events
     * are ignored.
     */
    private DiscoveryCallback getConfigDiscoveryCallback(String devId,
            AtomicInteger discoverTimes,
            ConfigCallback callback) {
        return new DiscoveryCallback() {
            @Override
            public void onDeviceFound(PrinterDevice device) {
                if (device == null) {
                    return;
                }
                if (TextUtils.equals(devId, device.getDeviceId())) {
                    Log.i(TAG, MODULE + "config device success and device found");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    // 100 is far past the loop bound of 7, so the next getAndIncrement in
                    // waitConfigFinish ends the loop. The counter then reads 101, which is at
                    // least 99, so no failure is reported.
                    discoverTimes.set(100);
                }
            }

            @Override
            public void onDiscoveryFailed(Throwable e) {
            }

            @Override
            public void onDiscoveryStart() {
            }

            @Override
            public void onDiscoveryStop() {
            }
        };
    }

    /**
     * Chooses the verify type written into verify-failure reports. Only the exact string
     * "mopria_device" gives "mopria"; null or any other type gives "shelf_3rd".
     */
    private String getVerifyType(String deviceType) {
        if (deviceType == null) {
            return "shelf_3rd";
        }
        if (!deviceType.equals("mopria_device")) {
            return "shelf_3rd";
        }
        return "mopria";
    }

    /**
     * load sdk methods and class
     *
     * @param context            context
     * @param entryClassName     entryClassName
     * @param resourcesPathsJson resourcesPathsJson
     * @return boolean
     */
    private boolean loadMethods(Context context, String entryClassName,
            String resourcesPathsJson) {
        mContext = context;
        try {
            // getInstance is static, hence the null target. It receives the application context
            // and the resource-path JSON built by the caller.
            clazz = dexClassLoader.loadClass(entryClassName);
            instance = clazz
                    .getMethod("getInstance", Context.class, String.class)
                    .invoke(null, context, resourcesPathsJson);
            // Lookups need exact parameter types. An SDK whose signatures differ throws
            // NoSuchMethodException, which is caught below and makes this method return false.
            startDiscovery = clazz
                    .getMethod("startDiscovery", DiscoveryCallback.class);
            stopDiscovery = clazz
                    .getMethod("stopDiscovery", DiscoveryCallback.class);
            connectDevice = clazz
                    .getMethod("connectDevice", PrinterDevice.class,
                            ConnectionCallback.class);
            disconnectDevice = clazz
                    .getMethod("disconnectDevice", PrinterDevice.class);
            configDevice = clazz
                    .getMethod("configDevice", PrinterDevice.class, String.class,
                            ConfigCallback.class);
            getStatus = clazz
                    .getMethod("getStatus", PrinterDevice.class, Consumer.class);
            startScanDocument = clazz
                    .getMethod("startScanDocument", PrinterDevice.class, ScanJob.class,
                            Consumer.class);
            stopScanDocument = clazz.getMethod("stopScanDocument", ScanJob.class);
            startPrintDocument = clazz
                    .getMethod("startPrintDocument", PrinterDevice.class, PrintJob.class,
                            Consumer.class);
            stopPrintDocument = clazz.getMethod("stopPrintDocument", PrintJob.class);
            getCustomJobs = clazz
                    .getMethod("getCustomJobs", PrinterDevice.class, Consumer.class);
            startCustomJob = clazz
                    .getMethod("startCustomJob", PrinterDevice.class, CustomJob.class,
                            Consumer.class);
            stopCustomJob = clazz.getMethod("stopCustomJob", CustomJob.class);
            setConfigInfo = clazz.getMethod("setConfigInfo", String.class);
            return checkMethodsReturns();
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Class Not Found " + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Invocation Target " + e.getMessage());
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "No Such Method " + e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Illegal Access " + e.getMessage());
            e.printStackTrace();
        }
        // Reached after any of the four caught reflection failures, so the factory discards this
        // loader.
        return false;
    }

    /**
     * Records a config failure with the config type fixed to "shelf_3rd". The numeric code is
     * stored both mapped through BigDataErrorCodeMapper and as text, next to the device's product
     * id, hidden device id, model and manufacturer. device must be non-null, because its getters
     * are called directly.
     */
    private void reportProtocolShelfConfigFailed(PrinterDevice device, int errCode, String info) {
        LinkedHashMap<String, String> dfxMap = new BigDataReporter.ReportMapBuilder()
                .setModule("p_shelf")
                .setFuncResult(BigDataErrorCodeMapper.getErrorCode(
                        "p_shelf", errCode))
                .setConfigType("shelf_3rd")
                .setErrorCode(String.valueOf(errCode))
                .setHonorPrdId(device.getPrdId())
                .setAndHideUdid(device.getDeviceId())
                .setExceptionInfo(info)
                .setDeviceModel(device.getDeviceModel())
                .setManufacturer(device.getManufacturer())
                .build();
        BigDataReporter.reportConfigFailed(mContext, dfxMap);
    }

    /**
     * Same record shape as the config report, but with a verify type from getVerifyType instead of
     * a config type, sent through reportVerifyFailed.
     */
    private void reportProtocolShelfVerifyFailed(PrinterDevice device, int errCode, String info) {
        LinkedHashMap<String, String> dfxMap = new BigDataReporter.ReportMapBuilder()
                .setModule("p_shelf")
                .setFuncResult(BigDataErrorCodeMapper.getErrorCode(
                        "p_shelf", errCode))
                .setVerifyType(getVerifyType(device.getDeviceType()))
                .setErrorCode(String.valueOf(errCode))
                .setHonorPrdId(device.getPrdId())
                .setAndHideUdid(device.getDeviceId())
                .setDeviceModel(device.getDeviceModel())
                .setManufacturer(device.getManufacturer())
                .setExceptionInfo(info)
                .build();
        BigDataReporter.reportVerifyFailed(mContext, dfxMap);
    }

    /**
     * after a config, rediscovers up to 7 times (10 seconds apart) until the configured
     * device shows up again; reports a failure if it never does.
     *
     * @param device   PrinterDevice
     * @param callback ConfigCallback
     */
    private void waitConfigFinish(PrinterDevice device, ConfigCallback callback) {
        // Runs on the single-threaded config executor, so the caller returns at once. Several
        // pending waits run one after another, each sleeping for up to seven 10-second rounds.
        waitConfigExecutor.execute(() -> {
            String deviceId = device.getDeviceId();
            // Counter shared with the discovery listener. The listener jumps it to 100 to signal
            // that the device was found.
            AtomicInteger discoverTimes = new AtomicInteger(0);
            DiscoveryCallback configDiscoveryCallback = getConfigDiscoveryCallback(deviceId,
                    discoverTimes, callback);
            // Trace with no match: getAndIncrement returns 0 through 6, so there are seven rounds
            // and about 70 seconds in all. It then returns 7, the loop ends, and the counter stays
            // at 8.
            while (discoverTimes.getAndIncrement() < 7) {
                // On the first pass the counter is 1 and no earlier discovery is running. Later
                // passes stop the previous search before starting a fresh one.
                if (discoverTimes.get() != 1) {
                    stopDiscovery(configDiscoveryCallback);
                }
                // startDiscovery only posts the call to the main thread and returns. The sleep
                // below is the window in which onDeviceFound can match.
                startDiscovery(configDiscoveryCallback);
                try {
                    long sleepTime = 10000;

                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            stopDiscovery(configDiscoveryCallback);
            // A match leaves the counter at 101 and no match leaves it at 8. Only the second case
            // reports code 600016 and calls onFailure.
            if (discoverTimes.get() < 99) {
                reportProtocolShelfConfigFailed(device, 600016,
                        "device not found after config");
                Log.e(TAG, MODULE + "config device failed, device not found after config");
                callback.onFailure("config failed", "device not found after config");
            }
        });
    }

    /**
     * Returns -3 for bad input, the SDK's int once invoked, -11 for a null result, and -12 after a
     * reflection failure. The configuration outcome itself arrives later through callback.
     */
    public int configDevice(PrinterDevice device, String config, ConfigCallback callback) {
        // A null callback is rejected first, because every other path reports through it.
        if (callback == null) {
            LogUtil.e(TAG, MODULE + "configDevice callback is null");
            return -3;
        }
        // device, its id and a non-empty config are required. An empty config string counts as
        // missing.
        if (device == null || device.getDeviceId() == null || TextUtils.isEmpty(config)) {
            LogUtil.e(TAG, MODULE + "configDevice paramError");
            callback.onFailure("ParamError", "configDevice param is null");
            return -3;
        }
        Log.i(TAG, MODULE + "config device called");
        try {
            // The caller's callback is wrapped. Failures are then also reported, and success is
            // routed through doOnSuccess.
            Object result = configDevice
                    .invoke(instance, device, config, new ConfigCallback() {
                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            try {
                                // The SDK passes error codes as strings. A non-numeric code skips
                                // the report, but the failure is still forwarded to the caller.
                                int errCode = Integer.parseInt(errorCode);
                                reportProtocolShelfConfigFailed(device, errCode, errorMessage);
                            } catch (NumberFormatException e) {
                                LogUtil.e(TAG,
                                        "NumberFormatException, error code: " + errorCode
                                                + " error message: "
                                                + e.getMessage());
                            }
                            callback.onFailure(errorCode, errorMessage);
                        }

                        @Override
                        public void onProcess(int percentage) {
                            callback.onProcess(percentage);
                        }

                        @Override
                        public void onSuccess() {
                            // Confirmation of success may be delayed by up to about 70 seconds of
                            // rediscovery on non-preinstalled systems.
                            doOnSuccess(device, callback);
                        }
                    });
            if (result == null) {
                Log.e(TAG, MODULE + "return object is null");
                return -11;
            } else {
                Log.i(TAG, MODULE + "config device return " + result);
                return (int) result;
            }
        } catch (IllegalAccessException e) {
            // Reports code 600005 with the message passed through CommonUtils.splitString with
            // 256. This method does not call callback on this path; it only returns -12.
            reportProtocolShelfConfigFailed(device, 600005,
                    CommonUtils.splitString(e.getMessage(), 256));
            Log.e(TAG, MODULE + "config device return failed IllegalAccessException");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            reportProtocolShelfConfigFailed(device, 600005,
                    CommonUtils.splitString(e.getMessage(), 256));
            e.printStackTrace();
        }
        Log.e(TAG, MODULE + "config device return failed unknown");
        return -12;
    }

    /**
     * Passes its arguments through without checks. A null result is recorded as verify failure
     * 600040 with empty info, and a reflection failure as 600041 with the trimmed message.
     */
    public int connectDevice(PrinterDevice device, ConnectionCallback callback) {
        Log.i(TAG, MODULE + "connect device");
        try {
            Object result = connectDevice.invoke(instance, device, callback);
            if (result == null) {
                Log.e(TAG, MODULE + "return object is null");
                reportProtocolShelfVerifyFailed(device, 600040,
                        "");
                return -11;
            } else {
                return (int) result;
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            reportProtocolShelfVerifyFailed(device,
                    600041,
                    CommonUtils.splitString(e.getMessage(), 256));
            e.printStackTrace();
        }
        return -12;
    }

    /**
     * Plain pass-through: the SDK's int, -11 for null, -12 on reflection failure, and no
     * reporting.
     */
    public int disconnectDevice(PrinterDevice device) {
        try {
            Object result = disconnectDevice.invoke(instance, device);
            if (result == null) {
                Log.e(TAG, MODULE + "return object is null");
                return -11;
            } else {
                return (int) result;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return -12;
    }

    /**
     * Job data is delivered through consumer as a String. The return value is only the SDK's
     * immediate status, under the same -11/-12 convention.
     */
    public int getCustomJobs(PrinterDevice device, Consumer<String> consumer) {
        try {
            Object result = getCustomJobs.invoke(instance, device, consumer);
            if (result == null) {
                Log.e(TAG, MODULE + "return object is null");
                return -11;
            } else {
                return (int) result;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return -12;
    }

    /**
     * Status is delivered through consumer. The return value is only the SDK's immediate int, or
     * -11 or -12.
     */
    public int getStatus(PrinterDevice device, Consumer<DeviceStatus> consumer) {
        try {
            Object result = getStatus.invoke(instance, device, consumer);
            if (result == null) {
                Log.e(TAG, MODULE + "return object is null");
                return -11;
            } else {
                return (int) result;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return -12;
    }

    /**
     * Forwards the JSON string without parsing it. Unlike the other wrappers, it returns -12 from
     * inside the catch and logs only the exception class name.
     */
    public int setConfigInfo(String strategyJson) {
        try {
            Log.e(TAG, MODULE + "do setStrategy");
            Object result = setConfigInfo.invoke(instance, strategyJson);
            if (result == null) {
                Log.e(TAG, MODULE + "return object is null");
                return -11;
            } else {
                return (int) result;
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, MODULE + "setStrategy failed with " + e.getClass().getName());
            return -12;
        }
    }

    /**
     * Progress is delivered through consumer as CustomStatus. The return value follows the -11/-12
     * convention, with no reporting.
     */
    public int startCustomJob(PrinterDevice device, CustomJob customJob,
            Consumer<CustomStatus> consumer) {
        try {
            Object result = startCustomJob
                    .invoke(instance, device, customJob, consumer);
            if (result == null) {
                Log.e(TAG, MODULE + "return object is null");
                return -11;
            } else {
                return (int) result;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return -12;
    }

    /**
     * sdk start discovery, run in main thread.
     * if error or onDiscoveryFailed will be called.
     * it will return directly.
     *
     * @param discoveryCallback the callback when discover something.
     * @return error code
     */
    public int startDiscovery(DiscoveryCallback discoveryCallback) {
        // The invoke is posted to the main thread, so this method always returns 0. A null result,
        // a result of -1 or a reflection failure reaches the caller only through
        // onDiscoveryFailed, on the main thread.
        MainHandler.getInstance().post(() -> {
            try {
                Object result = startDiscovery.invoke(instance, discoveryCallback);
                if (result == null) {
                    Log.e(TAG, MODULE + "return object is null");
                    discoveryCallback.onDiscoveryFailed(new RuntimeException("invalid return"));
                } else {
                    if ((int) result == -1) {
                        discoveryCallback.onDiscoveryFailed(new RuntimeException("unavailable"));
                    }
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
                discoveryCallback.onDiscoveryFailed(e);
            }
        });

        return 0;
    }

    /**
     * A negative SDK result is reported as a print failure with code 600009 and the value in the
     * message. A reflection failure is reported with 600005. The job id comes from printJob, or is
     * -1 when printJob is null.
     */
    public int startPrintDocument(PrinterDevice device, PrintJob printJob,
            Consumer<PrintStatus> consumer) {
        try {
            Object result = startPrintDocument
                    .invoke(instance, device, printJob, consumer);
            if (result == null) {
                Log.e(TAG, MODULE + "return object is null");
                return -11;
            } else {
                int intResult = (int) result;
                if (intResult < 0) {
                    PrinterDfxReporter.reportPrintFail(device, 600009,
                            "result is " + intResult, printJob != null ? printJob.getJobId() : -1);
                }
                return intResult;
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG,
                    MODULE + "startPrintDocument failed with " + e.getClass().getName());
            PrinterDfxReporter.reportPrintFail(device,
                    600005, e.getMessage(),
                    printJob != null ? printJob.getJobId() : -1);
            e.printStackTrace();
        }
        return -12;
    }

    /**
     * Same reporting as startPrintDocument, through reportScanFail, which takes no job id.
     */
    public int startScanDocument(PrinterDevice device, ScanJob scanJob,
            Consumer<ScanStatus> consumer) {
        try {
            Object result = startScanDocument
                    .invoke(instance, device, scanJob, consumer);
            if (result == null) {
                Log.e(TAG, MODULE + "return object is null");
                return -11;
            } else {
                int intResult = (int) result;
                if (intResult < 0) {
                    PrinterDfxReporter.reportScanFail(device, 600009,
                            "result is " + intResult);
                }
                return intResult;
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG,
                    MODULE + "startScanDocument failed with " + e.getClass().getName());
            PrinterDfxReporter.reportScanFail(device,
                    600005, e.getMessage());
            e.printStackTrace();
        }
        return -12;
    }

    /**
     * Plain pass-through with the -11/-12 convention and no reporting.
     */
    public int stopCustomJob(CustomJob customJob) {
        try {
            Object result = stopCustomJob.invoke(instance, customJob);
            if (result == null) {
                Log.e(TAG, MODULE + "return object is null");
                return -11;
            } else {
                return (int) result;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return -12;
    }

    /**
     * sdk stop discovery, called on the current thread.
     *
     * @param discoveryCallback the callback used while discovering something.
     * @return error code
     */
    public int stopDiscovery(DiscoveryCallback discoveryCallback) {
        // Runs synchronously on the calling thread, unlike startDiscovery. waitConfigFinish calls
        // it from the executor thread.
        try {
            Object result = stopDiscovery.invoke(instance, discoveryCallback);
            if (result == null) {
                Log.e(TAG, MODULE + "return object is null");
                return -11;
            } else {
                return (int) result;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return -12;
    }

    /**
     * The SDK receives only printJob. device is used just for the cancel-failure report: 600009
     * for a negative result, 600005 for a reflection failure.
     */
    public int stopPrintDocument(PrinterDevice device, PrintJob printJob) {
        try {
            Object result = stopPrintDocument.invoke(instance, printJob);
            if (result == null) {
                Log.e(TAG, MODULE + "return object is null");
                return -11;
            } else {
                int intResult = (int) result;
                if (intResult < 0) {
                    PrinterDfxReporter.reportCancelPrintFail(device,
                            600009, "result is " + intResult,
                            printJob != null ? printJob.getJobId() : -1);
                }
                return intResult;
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG,
                    MODULE + "stopPrintDocument failed with " + e.getClass().getName());
            PrinterDfxReporter.reportCancelPrintFail(device,
                    600005, e.getMessage(),
                    printJob != null ? printJob.getJobId() : -1);
            e.printStackTrace();
        }
        return -12;
    }

    /**
     * As in stopPrintDocument, device only feeds reportCancelScanFail and is not passed to the
     * SDK.
     */
    public int stopScanDocument(PrinterDevice device, ScanJob scanJob) {
        try {
            Object result = stopScanDocument.invoke(instance, scanJob);
            if (result == null) {
                Log.e(TAG, MODULE + "return object is null");
                return -11;
            } else {
                int intResult = (int) result;
                if (intResult < 0) {
                    PrinterDfxReporter.reportCancelScanFail(device,
                            600009,
                            "result is " + intResult);
                }
                return intResult;
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG,
                    MODULE + "stopScanDocument failed with " + e.getClass().getName());
            PrinterDfxReporter.reportCancelScanFail(device,
                    600005, e.getMessage());
            e.printStackTrace();
        }
        return -12;
    }

    /**
     * Creator.
     */
    public static class Creator {
        private static final String TAG = "ProtocolShelf";

        private static final String MODULE = "[][][PrinterDeviceManagerLoader.Creator]";

        /**
         * Entry class that createLoaderFromPath always uses, and that getLoader uses when the
         * config gives no class name for the product.
         */
        private static final String DEFAULT_CLASS_NAME = "com.hihonor.hwddmp.printer"
                + ".PrinterDeviceManager";

        /**
         * Loaders cached by product id. getLoader fills it only after a successful load, so failed
         * ids are retried on the next call. Loaders built from a path are never stored here.
         */
        private static final Map<String, PrinterDeviceManagerLoader> loaderInstanceMap = new
                HashMap<>();

        /**
         * creates the instance(as {@link PrinterDeviceManagerLoader}) through the file path.
         *
         * @param context     The context.
         * @param dexPath     The dex path of PrinterDeviceManager.
         * @param libPath     The lib path of PrinterDeviceManager.
         * @param pathsToJson details json passed to the sdk instance.
         * @return PrinterDeviceManagerLoader
         */
        public static PrinterDeviceManagerLoader createLoaderFromPath(@NonNull
                Context context, @NonNull String dexPath,
                String libPath, String pathsToJson) {
            // The app's class loader is the parent, so shared types such as PrinterDevice and the
            // callback interfaces resolve through it. This lets the exact-signature lookups in
            // loadMethods match. No optimized directory is given.
            DexClassLoader dexClassLoader = new DexClassLoader(dexPath, null, libPath,
                    context.getClassLoader());
            PrinterDeviceManagerLoader loader = new PrinterDeviceManagerLoader(dexClassLoader);
            // The SDK receives the application context rather than the passed one. A load failure
            // yields null, not an exception.
            if (!loader.loadMethods(context.getApplicationContext(), DEFAULT_CLASS_NAME,
                    pathsToJson)) {
                Log.e(TAG, MODULE + "load sdk " + dexPath + " failed, load methods failed");
                return null;
            }
            return loader;
        }

        /**
         * create loader from printer prdId.
         *
         * @param context     context
         * @param prdId       printer prdId
         * @param pathsToJson details json passed to the sdk instance
         * @return loader
         */
        public static PrinterDeviceManagerLoader createLoaderFromPrdID(@NonNull Context context,
                @NonNull String prdId, String pathsToJson) {
            // The fast path reads the cache without the lock. getLoader checks again under the
            // Creator lock, so concurrent requests for one id cache a single loader.
            if (loaderInstanceMap.get(prdId) != null) {
                return loaderInstanceMap.get(prdId);
            }
            synchronized (Creator.class) {
                return getLoader(context, prdId, pathsToJson);
            }
        }

        private static PrinterDeviceManagerLoader getLoader(Context context, String prdId,
                String pathsToJson) {
            if (loaderInstanceMap.get(prdId) != null) {
                return loaderInstanceMap.get(prdId);
            }
            // The latch and flag carry the download callback's final outcome back to this thread,
            // which blocks until it arrives.
            CountDownLatch count = new CountDownLatch(1);
            DexClassLoader dexClassLoader;
            AtomicBoolean ab = new AtomicBoolean(false);
            // Only NEED_DOWNLOAD and NEED_UPDATE trigger a download. Any other state goes straight
            // to loading the local dex.
            ResourceState state = DexManager.getInstance(context).needUpdateDexFile(prdId);
            if (state == ResourceState.NEED_DOWNLOAD || state == ResourceState.NEED_UPDATE) {
                // The latch is awaited only when download returns 0. Any other return skips the
                // wait, leaves the flag unset, and proceeds to loadDex.
                if (DownloadServer.getInstance(context).download(MODULE, prdId, state,
                        (result, state1) -> {
                            Log.i(TAG,
                                    MODULE + "download " + prdId + " result " + result
                                            + " " + state1);
                            // Progress states leave the latch closed; only a final state releases
                            // it.
                            if (state1 == ResourceState.DOWNLOADING) {
                                return;
                            }
                            if (state1 == ResourceState.DOWNLOAD_FAIL
                                    || state1 == ResourceState.ABORT_DOWNLOAD
                                    || state1 == ResourceState.DOWNLOAD_FAIL_HTTP_TIMEOUT) {
                                // A failed first download is fatal, so the flag is set and null is
                                // returned. A failed update sets nothing, so the existing dex is
                                // still loaded. Example: NEED_UPDATE followed by
                                // DOWNLOAD_FAIL_HTTP_TIMEOUT continues to loadDex.
                                if (state != ResourceState.NEED_UPDATE) {
                                    ab.set(true);
                                }
                            }
                            count.countDown();
                        }) == 0) {
                    try {
                        count.await();
                    } catch (InterruptedException e) {
                        // After an interruption the method goes on to check the flag without
                        // waiting any longer.
                        Log.e(TAG, "printer dex download error: " + e.getLocalizedMessage());
                    }
                }
                if (ab.get()) {
                    Log.e(TAG, MODULE + "download stopped, can't get dex");
                    return null;
                }
            }
            dexClassLoader = DexManager.getInstance(context).loadDex(prdId);
            if (dexClassLoader == null) {
                Log.e(TAG, MODULE + "load sdk " + prdId + " failed, get dexClassLoader failed");
                return null;
            }
            PrinterDeviceManagerLoader loader = new PrinterDeviceManagerLoader(dexClassLoader);
            // The entry class can be set per product in the config JSON. A null or empty value
            // falls back to the default.
            String className = ConfigJsonManager.getInstance(context)
                    .getString(ConfigKeyType.RESOURCE_ENTRY_CLASS, prdId);
            if (TextUtils.isEmpty(className)) {
                className = DEFAULT_CLASS_NAME;
            }
            if (!loader.loadMethods(context.getApplicationContext(), className,
                    processDetails(context, prdId, pathsToJson))) {
                Log.e(TAG, MODULE + "load sdk " + prdId + " failed, load methods failed");
                return null;
            }
            // Only fully loaded loaders reach the cache.
            loaderInstanceMap.put(prdId, loader);
            return loader;
        }

        /**
         * Adds a "resourcesPath" entry for the product's local version to the caller's JSON. An
         * empty input starts from an empty object and gives {"resourcesPath":...}. If a
         * JSONException occurs, the input string is returned unchanged, without the path.
         */
        private static String processDetails(Context context, String prdId, String detailJsonStr) {
            String resultStr;
            try {
                JSONObject jsonObject;
                if (TextUtils.isEmpty(detailJsonStr)) {
                    jsonObject = new JSONObject();
                } else {
                    jsonObject = new JSONObject(detailJsonStr);
                }
                DexManager dexManager = DexManager.getInstance(context);
                jsonObject.put("resourcesPath",
                        dexManager.getResourcePath(prdId, dexManager.getLocalVersionId(prdId)));
                resultStr = jsonObject.toString();
            } catch (JSONException e) {
                resultStr = detailJsonStr;
                Log.e(TAG, "json exception " + e.getMessage());
            }
            return resultStr;
        }
    }
}
