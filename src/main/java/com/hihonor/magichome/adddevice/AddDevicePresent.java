/*
 * Runs a timed device discovery scan and delivers every discovered device to the view on the main
 * thread. Link and earphone results arrive through the onDeviceFound listener callback and pass
 * through handleOnDeviceFound. Mesh results arrive as a map from the discovery API's device
 * flowable and are rebuilt by createDeviceFromMeshInfo. Both paths post a Message to mHandler,
 * which is bound to the main looper and calls baseView.onDeviceDiscovered. scanDevice(true) starts
 * a scan guarded by mScanDeviceDisposable, and the scan ends on a SCAN_PERIOD timeout or on
 * dispose. scanDevice(false) and destroy tear down the scan and the mesh subscription.
 */
package com.hihonor.magichome.adddevice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.devicebase.beans.EarPhone;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicediscover.DeviceDiscoveryApiManager;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.NewMeshDevice;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MagicLinkDevUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 添加设备的present。
 *
 */
@Keep
public class AddDevicePresent extends BasePresent<IBaseView> implements IDeviceDiscoverStatusListenerOutside {
    private static final String TAG = "AddDevicePresent";
    private static final Logger log = LoggerFactory.getLogger(AddDevicePresent.class);
    /**
     * Used both as the scan Single's timeout and as the delay before stopDiscovery in
     * onServiceBinded.
     */
    private static final long SCAN_PERIOD = 10 * 1000; //10s
    private DeviceDiscoverParams deviceDiscoverParams;
    /**
     * Together with PRD_ID_BEGIN_INDEX, this selects the four characters at indexes 15 to 18 of a
     * mesh soft-AP string as its product id. For example, a 20-character string yields
     * substring(15, 19), and anything shorter than 19 characters yields no product id.
     */
    private static final int PRD_ID_END_INDEX = 19;
    private static final int PRD_ID_BEGIN_INDEX = 15;

    /**
     * 扫描到的mesh设备。
     */
    private final HashMap<String, NewMeshDevice> mMeshDeviceLists = new HashMap<>();
    /**
     * Holds only the mesh map subscription, because subscribeNewMeshDevices clears it before
     * adding a new one.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * A non-null, undisposed value means a scan is running, and startScanDevice then ignores
     * further starts.
     */
    private Disposable mScanDeviceDisposable = null;

    public AddDevicePresent() {
        initDeviceDiscoverParams();
    }

    private void handleOnDeviceFound(DeviceDiscoverInfo device) {
        // Earphones are forwarded even without link info. Every other device type is dropped here
        // if getDeviceInfoForLink is null.
        if (device instanceof EarPhone) {
            LogUtil.logInfoFormatted(TAG, true, "handleOnDeviceFound, earPhone, prdId is {}, mac is {}",
                    device.getProductId(), SysUtil.convertMac(device.getMac()));
        } else {
            if (device.getDeviceInfoForLink() == null) {
                LogUtil.logError(TAG, "handleOnDeviceFound, deviceInfoForLink is null");
                return;
            }
            LogUtil.logInfoFormatted(TAG, true, "handleOnDeviceFound, prdId is {}", device.getDeviceInfoForLink().getProductId());
        }
        // Each accepted device first triggers flushReportsIfDue on the shared
        // DeviceConnectingHAManager before it is posted.
        DeviceConnectingHAManager.getInstance().flushReportsIfDue();
        // The message's what field is left at its default, since the handler treats every message
        // as a device.
        Message msg = Message.obtain();
        msg.obj = device;
        mHandler.sendMessage(msg);
    }

    private void initDeviceDiscoverParams() {
        // The constructor builds the parameters once. Later calls keep the existing object,
        // including any notCheckExistMac already set.
        if (deviceDiscoverParams == null) {
            deviceDiscoverParams = new DeviceDiscoverParams(1);
            deviceDiscoverParams.discoverTypeList.add("DISCOVERY_TYPE_SOFTAP");
            deviceDiscoverParams.discoverTypeList.add("DISCOVERY_TYPE_MLINKCOAP");
            deviceDiscoverParams.discoverTypeList.add("DISCOVERY_TYPE_BLE");
            deviceDiscoverParams.discoverTypeList.add("DISCOVERY_TYPE_PROTOCOL_SHELF");
            deviceDiscoverParams.discoverTypeList.add("DISCOVERY_TYPE_MBB_DISCOVERY");
        } else {
            LogUtil.logInfo(TAG, "initDeviceDiscoverParams, deviceDiscoverParams is not null");
        }
    }

    /**
     * Bound to the main looper, so view callbacks run on the UI thread whichever thread discovery
     * or the flowable reported from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {

            NBSRunnableInstrumentation.preRunMethod(this);
            // Both senders in this class put a DeviceDiscoverInfo in obj, which this cast relies
            // on.
            DeviceDiscoverInfo device = (DeviceDiscoverInfo)msg.obj;

            LogUtil.logInfo(TAG, " device prdId="+ SecurityUtil.maskContact(device.getProductId()));
            baseView.onDeviceDiscovered(device);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
    private void notifyMeshRouter() {
        LogUtil.logInfo(TAG, "mesh, notifyMeshRouter======");
        // An empty mesh map posts nothing.
        if (mMeshDeviceLists.values() == null || mMeshDeviceLists.values().size() == 0) {
            LogUtil.logInfo(TAG, "mesh, notifyMeshRouter, mMeshDeviceLists no data, return");
            return;
        }
        for (final NewMeshDevice info : mMeshDeviceLists.values()) {
            if (info == null) {
                LogUtil.logInfo(TAG, "notifyMeshRouter--->deviceInfo is null");
                continue;
            }
            LogUtil.logInfo(TAG, "mesh, notifyMeshRouter, softAp is " + SecurityUtil.maskContact(info.getDevInfo()));
            // Every entry is rebuilt and re-posted each time the flowable emits, so the view can
            // receive the same mesh device more than once.
            DeviceDiscoverInfo device = createDeviceFromMeshInfo(info);
            final Message msg = Message.obtain();
            msg.obj = device;
            boolean result = mHandler.sendMessage(msg);
            if (!result) {
                LogUtil.logError(TAG,"send not ok.");
            } else {
                LogUtil.logInfo(TAG,"send ok.");
            }
        }
    }

    private void startDiscovery() {
        // startDiscover runs on the shared thread pool rather than on the calling thread.
        ThreadPoolManager.getInstance().execute(scanningStart);
    }

    private void startScanDevice(String productID) {
        // A repeated start while a scan is active only logs.
        if ((mScanDeviceDisposable != null) && (!mScanDeviceDisposable.isDisposed())) {
            LogUtil.logInfo(TAG, "startScanDevice: is working.");
        } else {
            LogUtil.logInfo(TAG, "startScanDevice work");

            // The recorder is cleared when each new scan begins, and again when the scan is
            // disposed or fails.
            mHandleAddDeviceRecorder.clear();
            mScanDeviceDisposable =
                    Single.create(
                            emitter -> {
                                startDiscovery();
                                // For product ids that isSupportedDevType accepts, discovery is
                                // simply left running. For all others, the mesh map is subscribed
                                // and stopDiscover is called on the discovery API.
                                if (MagicLinkDevUtils.getInstance().isSupportedDevType(productID)) {
                                    LogUtil.logInfo(
                                        TAG, "it is lamp, return,productId is " + SecurityUtil.maskContact(productID));
                                } else {
                                    subscribeNewMeshDevices();
                                    DeviceDiscoveryApiManager.getDiscoverApi().stopDiscover();
                                }
                            })
                            .timeout(SCAN_PERIOD, TimeUnit.MILLISECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnDispose(
                                    () -> {
                                        LogUtil.logError(TAG, "startScanDevice:end:");
                                        stopScanning();
                                        synchronized (mHandleAddDeviceRecorder) {
                                            mHandleAddDeviceRecorder.clear();
                                        }
                                    })
                            .subscribe(
                                    (b, throwable) -> {
                                        // The timeout arrives here as a TimeoutException, so a
                                        // scan left to run out stops itself.
                                        if (throwable != null) {
                                            LogUtil.logError(
                                                    TAG,
                                                    "startScanDevice:throwable:",
                                                    throwable.getMessage());
                                            stopScanning();
                                            synchronized (mHandleAddDeviceRecorder) {
                                                mHandleAddDeviceRecorder.clear();
                                            }
                                        }
                                    });
        }
    }

    /**
     * Registers this presenter as the status listener, so results come back through onDeviceFound.
     */
    private final Runnable scanningStart = () -> {
        LogUtil.logInfo(TAG, "AddDevicePresent scanningStart...");
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscover(deviceDiscoverParams, this);
    };

    /**
     * Despite its name, this calls startDiscoverWithListener with the same parameters and
     * listener.
     */
    private final Runnable scanningStop = () -> DeviceDiscoveryApiManager.getDiscoverApi().startDiscoverWithListener(deviceDiscoverParams, this);

    private void stopDiscovery() {
        ThreadPoolManager.getInstance().execute(scanningStop);
    }

    private void stopScanning() {
        LogUtil.logInfo(TAG, "======stopScanning=====");

        // The view is refreshed before the discovery call is queued on the pool.
        baseView.onRefresh();
        stopDiscovery();
    }

    private void subscribeNewMeshDevices() {
        LogUtil.logInfo(TAG, "subscribeNewMeshDevices.");
        Disposable disposable =
                DeviceDiscoveryApiManager.getDiscoverApi()
                        .getDeviceMapFlowable()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                maps -> {
                                    LogUtil.logInfo(TAG, "linknew refresh");
                                    // Null or empty emissions are ignored, which keeps the
                                    // previously stored mesh list.
                                    if (maps == null || maps.size() == 0) {
                                        LogUtil.logInfo(TAG, "subscribeNewMeshDevices maps.size() == 0");
                                        return;
                                    }
                                    // No observeOn is applied, so this runs on whatever thread the
                                    // flowable emits on. The clear-then-putAll replaces the list
                                    // with the latest snapshot, and the handler moves the results
                                    // to the main thread.
                                    mMeshDeviceLists.clear();
                                    mMeshDeviceLists.putAll(maps);
                                    notifyMeshRouter();
                                });
        // Clearing disposes any earlier mesh subscription, so only one is ever active.
        mDisposables.clear();
        mDisposables.add(disposable);
    }

    /**
     * deviceInfo is dereferenced for its id hash, so a null deviceInfo throws. The device id is
     * fixed to "1".
     */
    public DeviceDiscoverInfo createDevice(String name, String mac, int status, String devicetype, String productId, DeviceInfo deviceInfo) {
        DeviceDiscoverInfo device = new DeviceDiscoverInfo();
        device.setName(name);
        device.setMac(mac);
        device.setStatus(status);
        device.setDeviceId("1");
        device.setDevIdHash(deviceInfo.getDevIdHash());
        device.setDeviceType(devicetype);
        device.setProductId(productId);
        device.setDeviceInfoForLink(deviceInfo);

        return device;
    }

    /**
     * <h1>创建设备信息对象。</h1>
     */
    public DeviceDiscoverInfo createDeviceFromMeshInfo(final NewMeshDevice deviceInfo) {
        //解析deviceinfo
        DeviceDiscoverInfo deviceDiscoverInfo = new DeviceDiscoverInfo();
        // An empty string only logs a warning. It then falls through to the length check below,
        // leaving the product id empty and the name looked up with "".
        String softApDevInfo = deviceInfo.getDevInfo();
        if (softApDevInfo.isEmpty()) {
            LogUtil.logWarn(TAG, "mesh, softAp name is empty.");
        }

        String name;

        String productIdString = "";
        int softApDevInfoLen = softApDevInfo.length();
        if (softApDevInfoLen < PRD_ID_END_INDEX) {
            LogUtil.logWarn(TAG, "mesh, softAp name size is error.");
        } else {
            // For example, a 19-character string yields its characters at indexes 15 to 18, which
            // become both the lookup key and the stored product id.
            productIdString = softApDevInfo.substring(PRD_ID_BEGIN_INDEX, PRD_ID_END_INDEX);
            deviceDiscoverInfo.setProductId(deviceInfo.getDevInfo().substring(PRD_ID_BEGIN_INDEX, PRD_ID_END_INDEX));
        }

        // The device name is preferred, and the product name is the fallback when that is empty.
        name = DeviceManager.getInstance().getDevNameByProdId(productIdString);
        if (TextUtils.isEmpty(name)) {
            name = DeviceManager.getInstance().getPrdNameByProdId(productIdString);
        }

        LogUtil.logDebug(TAG, "create device mesh, finally name is " + name + ", softAp last 4 chars are "
                + softApDevInfo.substring(Math.max(0, softApDevInfoLen - 4)));
        deviceDiscoverInfo.setName(name);

        // The soft-AP string is stored as the MAC, and the mesh device's own MAC goes to meshMac.
        deviceDiscoverInfo.setMac(deviceInfo.getDevInfo());
        deviceDiscoverInfo.setMeshMac(deviceInfo.getMac());
        deviceDiscoverInfo.setStatus(deviceInfo.getStatus());
        deviceDiscoverInfo.setDeviceId("1");

        // Mesh entries get a fixed scan source, type and id and no link info. They bypass
        // handleOnDeviceFound's null-link check because they are posted straight to the handler.
        deviceDiscoverInfo.setScanSource(2);
        deviceDiscoverInfo.setDeviceType("001");
        deviceDiscoverInfo.setDeviceInfoForLink(null);
        return deviceDiscoverInfo;
    }

    public void destroy() {
        LogUtil.logInfo(TAG, "destroy: ");
        stopDiscovery();

        if (deviceDiscoverParams != null) {
            // Resets any value set through setNotCheckExistMac, while keeping the rest of the
            // parameters.
            deviceDiscoverParams.notCheckExistMac = null;
        }
        // Disposing an unfinished scan below also fires doOnDispose, which refreshes the view and
        // queues another discovery stop.
        mDisposables.clear();
        if (mScanDeviceDisposable != null) {
            mScanDeviceDisposable.dispose();
        }
    }

    @Override
    public String getKey() {
        return String.valueOf(1);
    }

    @Override
    public void onDeviceFound(DeviceDiscoverInfo deviceDiscoverInfo) {
        LogUtil.logInfo(TAG, "add device, onDeviceFound");
        // Null callbacks are ignored before any logging of device details or posting.
        if (deviceDiscoverInfo == null) {
            return;
        }
        handleOnDeviceFound(deviceDiscoverInfo);
    }

    @Override
    public void onServiceBinded(boolean isDiscovering) {
        // Discovery starts regardless of isDiscovering, and a stop is queued SCAN_PERIOD (10 000
        // ms) later.
        startDiscovery();
        ThreadPoolManager.getInstance().executeDelayed(()-> stopDiscovery(), SCAN_PERIOD);
    }

    /**
     * Within this class it is only ever cleared, both at scan start and at scan end.
     */
    private final HashMap<String, byte[]> mHandleAddDeviceRecorder = new HashMap<>();

    public void scanDevice(boolean isStart, String productID) {
        LogUtil.logDebug(TAG, "productID is :"+ (productID ==null ? "null":productID));
        // Every call, whether starting or stopping, reports a view click through HAUtil.
        HAUtil.reportViewClickWithName("010000958", null, "null");
        LogUtil.logInfo(TAG, "======scanDevice=====" + isStart);
        if (isStart) {
            startScanDevice(productID);
        } else {
            // Disposing a running scan triggers doOnDispose, and stopScanning below then runs as
            // well.
            if (mScanDeviceDisposable != null) {
                mScanDeviceDisposable.dispose();
            }
            stopScanning();
            mDisposables.clear();
        }
    }

    public void setNotCheckExistMac(String mac) {
        if (deviceDiscoverParams != null) {
            deviceDiscoverParams.notCheckExistMac = mac;
        }
    }
}
