/*
 * Collects nearby devices for the add-device flow from three sources and hands each one, as a
 * DeviceDiscoverInfo, to a single DeviceScanFeedBack listener on the main thread. The first source
 * is the discovery API, which searches the four discovery types set in deviceDiscoverParams. The
 * second is a direct Bluetooth LE scan, whose results go to a background HandlerThread to be
 * deduplicated, parsed and filtered. The third is the discovery API's mesh device flowable.
 * scanDevice(true) opens a session that an RxJava timeout ends after SCAN_PERIOD, and
 * scanDevice(false) or destroy() tear the pieces down.
 */
package com.hihonor.magichome.adddevice;

import static androidx.core.content.PermissionChecker.PERMISSION_GRANTED;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.PermissionChecker;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicebase.beans.EarPhone;
import com.hihonor.magichome.devicebase.beans.ProductBase;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicediscover.DeviceDiscoveryApiManager;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicediscover.devicefilter.InterconnectProtocol;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.NewMeshDevice;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MagicLinkDevUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Registered with the discovery API as a status listener: getKey returns "5", the same number used
 * to build deviceDiscoverParams. The API then calls onDeviceFound and onServiceBinded on this
 * object.
 */
@Keep
public class DeviceTestScanDevice implements IDeviceDiscoverStatusListenerOutside {
    private static final String TAG = "DeviceTestScanDevice";
    /**
     * Length in milliseconds of one scanDevice(true) session. It is the Rx timeout whose error
     * branch stops the LE scan.
     */
    private static final long SCAN_PERIOD = 10000;
    /**
     * Together with PRD_ID_END_INDEX, marks the characters at indices 15 to 18 (four in all) of a
     * mesh device's info string, which become its product id.
     */
    private static final int PRD_ID_BEGIN_INDEX = 15;
    private static final int PRD_ID_END_INDEX = 19;
    /**
     * Last service data seen for each BLE MAC address. handleAddDevice skips a result whose bytes
     * equal the stored ones, so an advertisement is handled again only when its payload changes.
     * It is cleared when a session starts and when a session ends with an error.
     */
    private final HashMap<String, byte[]> mHandleAddDeviceRecorder = new HashMap<>();
    /**
     * Holds the LE scanner fetched when a scan starts, so stopScanning stops the scanner the scan
     * was started on. It is set back to null when the adapter is off at session start.
     */
    private final AtomicReference<BluetoothLeScanner> bleScannerReference;
    /**
     * Run on ThreadPoolManager by startDiscovery. It registers this object as the listener for the
     * discovery search.
     */
    private final Runnable scanningStart = () -> {
        LogUtil.info(TAG, "DeviceTestScanDevice scanningStart...");
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscover(this.deviceDiscoverParams, DeviceTestScanDevice.this);
    };

    /**
     * Run on ThreadPoolManager by stopDiscovery, and 10000 ms after onServiceBinded. It calls
     * startDiscoverWithListener with the same params and listener.
     */
    private final Runnable scanningStop = () -> {
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscoverWithListener(this.deviceDiscoverParams,
                DeviceTestScanDevice.this);
    };

    /**
     * Latest non-empty map from the mesh device flowable. Each emission replaces it as a whole,
     * and notifyMeshRouter reads it.
     */
    private final HashMap<String, NewMeshDevice> mMeshDeviceLists = new HashMap<>();
    /**
     * Holds the mesh flowable subscription. It is cleared before each new subscription, so at most
     * one is active. It is also cleared on stop and on destroy.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private BluetoothAdapter bluetoothAdapter;
    private SampleScanCallback sampleScanCallBack;
    private DeviceScanFeedBack mDeviceScanFeedBack;

    /**
     * Non-null and not disposed while a session is running, which makes startScanDevice ignore
     * repeated start requests.
     */
    private Disposable mScanDeviceDisposable = null;
    /**
     * Posts handleAddDevice work onto handlerAddDeviceThread. It is set in the constructor and
     * nulled in destroy, after which BLE results arriving on the main thread are dropped.
     */
    private Handler addDevicehandler;
    private DeviceDiscoverParams deviceDiscoverParams;
    private HandlerThread handlerAddDeviceThread;

    /**
     * Delivers every found device to the listener on the main thread. BLE results, discovery API
     * callbacks and mesh entries all send a Message whose obj is a DeviceDiscoverInfo.
     * mDeviceScanFeedBack is used without a null check, so addListener has to be called before
     * scanning.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            DeviceDiscoverInfo info = (DeviceDiscoverInfo) msg.obj;
            LogUtil.info(TAG, " device prdId=" + SecurityUtil.maskContact(info.getProductId()));
            mDeviceScanFeedBack.onDeviceDiscovered(info);
        }
    };
    /**
     * A report delay of 0 (the value startScanDevice passes) makes the scanner deliver each result
     * through onScanResult instead of batching them. Low-power mode scans less often to save
     * battery.
     */
    private ScanSettings getScanSettings(int delay) {
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setReportDelay(delay);
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
        return builder.build();
    }

    /**
     * Contract for the owner of a scan. onDeviceDiscovered is called on the main thread for each
     * device found, and onScanError is called when the LE scan reports a failure.
     */
    public interface DeviceScanFeedBack {

        /**
         * 设备被发现
         *
         * @param deviceInfo 设备的值对象
         */
        void onDeviceDiscovered(DeviceDiscoverInfo deviceInfo);

        /**
         * 蓝牙扫描失败
         */
        void onScanError();
    }

    /**
     * Without a BluetoothManager the adapter and scan callback stay null; startScanDevice then
     * skips the LE scan and only the discovery API and mesh paths run. The background thread is
     * started here, so each instance has to be released with destroy.
     */
    public DeviceTestScanDevice() {
        BluetoothManager bluetoothManager = (BluetoothManager) HonorApplication.getAppContext()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
            sampleScanCallBack = new SampleScanCallback();
        }
        bleScannerReference = new AtomicReference<>(null);
        initDeviceDiscoverParams();
        initHandlerThread();
    }
    /**
     * Lets the inner scan callback reach the listener. It returns null if addListener was never
     * called.
     */
    public static DeviceScanFeedBack getDeviceScanFeedBack(DeviceTestScanDevice scanAchieve) {
        return scanAchieve.mDeviceScanFeedBack;
    }

    /**
     * Turns one LE scan result into a DeviceDiscoverInfo. It deduplicates by MAC and service data,
     * requires the nearby-discovery service in the parsed data and resolves a product id. The
     * later checks run in the HealthDeviceUtil callback, and the device is reported only if every
     * check passes.
     */
    private void handleAddDevice(ScanResult result) {
        LogUtil.info(TAG, "enter handleAddDevice");
        // Scan callbacks may arrive on the main thread. The call is re-posted to the background
        // handler so that parsing and database queries run off it.
        if (SysUtil.isMainThread()) {
            if (addDevicehandler != null){
                addDevicehandler.post(() -> handleAddDevice(result));
            }
            return;
        }
        if (result == null) {
            LogUtil.info(TAG, " handleAddDevice **  result == null return");
            return;
        }
        BluetoothDevice device = result.getDevice();
        if (device != null && !TextUtils.isEmpty(device.getAddress())) {
            String mac = device.getAddress();
            LogUtil.infoSensitive(TAG, "handleAddDevice ** mac =" + SysUtil.convertMac(mac));
            ScanRecord scanRecord = result.getScanRecord();
            if (scanRecord == null) {
                LogUtil.warn(TAG, "handleAddDevice ** scanRecord is null!!!");
                return;
            }
            byte[] serviceData = InterconnectProtocol.getServiceData(result);
            byte[] macLastData;
            synchronized (mHandleAddDeviceRecorder) {
                macLastData = mHandleAddDeviceRecorder.get(mac);
            }
            // On a first sighting the map returns null, so the bytes differ unless the service
            // data is also null. Arrays.equals counts two nulls as equal. Example: MAC A with
            // {1,2} is stored, a repeat of {1,2} is skipped, and {1,3} is handled again.
            if (Arrays.equals(serviceData, macLastData)) {
                LogUtil.infoSensitive(TAG, "handleAddDevice mac has handled ** mac =" + SysUtil.convertMac(mac));
                return;
            }
            synchronized (mHandleAddDeviceRecorder) {
                mHandleAddDeviceRecorder.put(mac, serviceData);
            }
            // The bytes are recorded before this parse, so a payload that parses empty is not
            // retried on its next sighting.
            SparseArray<byte[]> modelData = InterconnectProtocol.getServiceDataSparesArray(result, serviceData);
            if (modelData == null || modelData.size() <= 0) {
                LogUtil.warn(TAG, "handleAddDevice **  serviceData is abnormal!!!");
                return;
            }
            if (!InterconnectProtocol.isNearByDiscoverService(modelData)) {
                LogUtil.warn(TAG, "handleAddDevice ** service is not nearby!!!");
                return;
            }
            // Prefers the new model id field from the advertisement. When it is empty, the old
            // model id is used to find a ProductBase entry, whose product id is then taken.
            String productId = InterconnectProtocol.getNewModelId(modelData);
            LogUtil.info(TAG, "handleAddDevice ** productId(newModelId):" + productId);

            ProductBase product = null;
            if (TextUtils.isEmpty(productId)) {
                //广播里面没有new_model_id字段，从BLE广播中取modelId
                String modelId = InterconnectProtocol.getOldModelId(modelData);
                LogUtil.info(TAG, "handleAddDevice ** modelId:" + modelId);
                product = BluetoothUtil.getProductByModelId(modelId);
                if (product != null) {
                    if (TextUtils.isEmpty(productId)) {
                        productId = product.getProdId();
                        LogUtil.info(TAG, "handleAddDevice ** productId from base=" + SecurityUtil.maskContact(productId));
                    } else {
                        LogUtil.info(TAG, "handleAddDevice ** productId=" + SecurityUtil.maskContact(productId));
                    }
                }
            } else {
                // With a new model id present, the ProductBase entry is found with
                // getProductByOldProdId using that id.
                product = BluetoothUtil.getProductByOldProdId(productId);
            }

            String finalMac = mac;
            ProductBase finalProduct = product;
            // isEarphone is true whenever a ProductBase entry was found, and it selects the
            // EarPhone branch below. The final copies exist because the lambda needs effectively
            // final variables; meshMac holds the product id, not a MAC.
            boolean isEarphone;
            String meshMac = productId;
            if (product == null) {
                isEarphone = false;
                LogUtil.warn(TAG, "handleAddDevice ** Only support honor device, return");
            } else {
                isEarphone = true;
            }
            // Each check in this callback that fails returns without reporting the device. The
            // checks run in this order: support check, test-channel enablement, product limit,
            // then empty id.
            HealthDeviceUtil.checkHealthDevice(productId, (isHealthDevice, results) -> {
                LogUtil.infoFormat(TAG, true, "isHealthDevice is {}", String.valueOf(isHealthDevice));
                if (!HealthDeviceUtil.checkSupportDevice(meshMac, false)) {
                    LogUtil.warnFormat(TAG, true, "showRouterDialog, current device is {}, isSupportMagicHome is false", SecurityUtil.maskContact(meshMac));
                    return;
                }
                // On the test channel, only product ids enabled through MagicLinkDevUtils pass.
                if (BuildConfigUtil.getInstance().isTestChannel() && !MagicLinkDevUtils.getInstance().isProductIdEnabled(meshMac)) {
                    LogUtil.warn(TAG, " isVersionTypeEqualsCompanyBeta  &&  not enableAccountUseDevice.");
                    return;
                }
                if (MagicLinkDevUtils.getInstance().isLimitProduct(meshMac)) {
                    return;
                }
                if (TextUtils.isEmpty(meshMac)) {
                    LogUtil.warn(TAG, "productId is invalid");
                    return;
                }
                String deviceType = "";
                // Devices without a ProductBase entry need a stored product profile whose
                // baseInfo.accessMode is 0 and no existing BLE registration for this MAC. Example:
                // accessMode "2" parses to 2 and is rejected, and a missing value becomes -1 and
                // is rejected too.
                if (!isEarphone) {
                    ProductInfoEntity productInfoEntity =
                            HomeRepository.getInstance(HonorApplicationUtil.getContext())
                                    .queryProductInfo(meshMac);
                    ProductModelInfo productModelInfo = productInfoEntity == null ? null : productInfoEntity.modelInfo;
                    if (productModelInfo == null) {
                        LogUtil.info(TAG, "handleAddDevice. not honor supported device, return");
                        return;
                    }
                    ProductProfile profile = productModelInfo.getProfile();
                    Object accessModeObj = ProfileUtil.getPropertyValue4(profile, "baseInfo", "accessMode");
                    int accessMode = accessModeObj == null ? -1 : Integer.parseInt(accessModeObj.toString());

                    if (accessMode != 0) {
                        LogUtil.info(TAG, "handleAddDevice. not lite protocol, accessMode:" + accessMode);
                        return;
                    }

                    HomeRepository homeRepository = HomeRepository.getInstance(HonorApplication.getAppContext());
                    if (homeRepository.checkBleExist(finalMac)) {
                        LogUtil.info(TAG, "registerd already");
                        return;
                    }
                    // The profile's sub-type id becomes the device type, later turned into a
                    // DeviceType through fromHexString.
                    deviceType = ProfileUtil.getProdSubTypeId(profile);
                }

                // Falls back from the device name to the product name. Without either name, the
                // device is not reported.
                String name = DeviceManager.getInstance().getDevNameByProdId(meshMac);
                if (TextUtils.isEmpty(name)) {
                    name = DeviceManager.getInstance().getPrdNameByProdId(meshMac);
                }

                if (TextUtils.isEmpty(name)) {
                    LogUtil.info(TAG, "handleAddDevice ** deviceName == null , return ;");
                    return;
                }

                String devName = name;
                DeviceDiscoverInfo deviceDiscoverInfo;
                // Earphone entries carry the model and sub-model ids from the advertisement and
                // the fixed type "082". Other devices get a DeviceInfo with one MAGICLINK_BLE
                // address for the scanned MAC, built through createDevice with status 1.
                if (isEarphone) {
                    deviceDiscoverInfo = new EarPhone();
                    deviceDiscoverInfo.setProductId(meshMac);
                    deviceDiscoverInfo.setModleType(finalProduct.getModelId());
                    deviceDiscoverInfo.setMac(device.getAddress());
                    deviceDiscoverInfo.setName(devName);
                    deviceDiscoverInfo.setSubModelId(InterconnectProtocol.getSubModelId(modelData));
                    deviceDiscoverInfo.setDeviceType("082");
                } else {
                    ConnectAddr addr = new ConnectAddr(ConnectType.MAGICLINK_BLE, mac);
                    List<ConnectAddr> connectAddrList = new ArrayList<>();
                    connectAddrList.add(addr);
                    DeviceInfo deviceInfo = new DeviceInfo.Builder()
                            .setProductId(meshMac)
                            .setDeviceType(DeviceType.fromHexString(deviceType))
                            .setDeviceName(devName)
                            .setConnectAddrs(connectAddrList)
                            .setCapabilityList(new ArrayList<>())
                            .setCustDataMap(null).build();
                    deviceDiscoverInfo = createDevice(devName, finalMac, 1, deviceType, meshMac, deviceInfo);
                }
                LogUtil.infoSensitive("DeviceTestScanDevice", "handleAddDevice ** mac :" + SysUtil.convertMac(device.getAddress()) + "deviceName :" + devName + " isEarphone:" + isEarphone);

                // Sent to mHandler so that onDeviceDiscovered runs on the main thread.
                Message msg = Message.obtain();
                msg.obj = deviceDiscoverInfo;
                mHandler.sendMessage(msg);
            });

        } else {
            LogUtil.warn(TAG, " handleAddDevice ** device == null return");
        }
    }

    /**
     * Sends discovery API results through the same main-thread handler as BLE and mesh results.
     */
    private void handleOnDeviceFound(DeviceDiscoverInfo deviceDiscoverInfo) {
        Message msg = Message.obtain();
        msg.obj = deviceDiscoverInfo;
        mHandler.sendMessage(msg);
    }

    /**
     * Routes LE scanner callbacks into this object: single results go to handleAddDevice and
     * failures go to the listener's onScanError. Batch results only reach the superclass; with the
     * zero report delay, results arrive one at a time instead.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public class SampleScanCallback extends ScanCallback {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            LogUtil.warn(TAG, " onScanFailed!!!!");
            getDeviceScanFeedBack(DeviceTestScanDevice.this).onScanError();
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            LogUtil.info(TAG, " addDevice **  onScanResult ");
            handleScanResult(result);
        }

        public final void handleScanResult(ScanResult result) {
            handleAddDevice(result);
        }
    }

    /**
     * The null check builds the params only once per instance. The 5 passed here matches getKey,
     * and the four type strings are the discovery types the API is asked to search.
     */
    private void initDeviceDiscoverParams() {
        if (deviceDiscoverParams == null) {
            deviceDiscoverParams = new DeviceDiscoverParams(5);
            deviceDiscoverParams.discoverTypeList.add("DISCOVERY_TYPE_SOFTAP");
            deviceDiscoverParams.discoverTypeList.add("DISCOVERY_TYPE_MLINKCOAP");
            deviceDiscoverParams.discoverTypeList.add("DISCOVERY_TYPE_BLE");
            deviceDiscoverParams.discoverTypeList.add("DISCOVERY_TYPE_PROTOCOL_SHELF");
        } else {
            LogUtil.info(TAG, "initDeviceDiscoverParams, deviceDiscoverParams is not null");
        }
    }

    /**
     * Has to run before any BLE result arrives, since handleAddDevice posts to addDevicehandler.
     * getLooper waits until the started thread has its looper.
     */
    private void initHandlerThread() {
        handlerAddDeviceThread = new HandlerThread("handlerThread");
        handlerAddDeviceThread.start();
        addDevicehandler = new Handler(handlerAddDeviceThread.getLooper());
    }

    /**
     * Starts one session bounded by SCAN_PERIOD. Discovery API search is queued first. For product
     * ids that MagicLinkDevUtils reports as supported device types, the body returns early, so
     * neither the LE scan nor the mesh subscription starts. Otherwise the LE scan starts when the
     * adapter is enabled and permissions allow, then the mesh flowable is subscribed and
     * stopDiscover is called.
     */
    private void startScanDevice(String productId) {
        if (mScanDeviceDisposable != null && !mScanDeviceDisposable.isDisposed()) {
            LogUtil.info(TAG, "startScanDevice: is working");
            return;
        }

        LogUtil.info(TAG, "startScanDevice work");

        // A new session handles every device again, even one whose service data was seen in the
        // previous session.
        mHandleAddDeviceRecorder.clear();
        // The emitter is never signalled, so after 10000 ms the timeout ends the Single with an
        // error. That error branch is where the LE scan is stopped and the dedupe map cleared.
        // Until then the disposable stays live and blocks new starts.
        mScanDeviceDisposable = Single.create(s -> {
            startDiscovery();
            if (MagicLinkDevUtils.getInstance().isSupportedDevType(productId)) {
                LogUtil.info(TAG, "it is lamp, return, productId is " + productId);
                return;
            }
            BluetoothAdapter adapter = this.bluetoothAdapter;
            if (adapter != null && adapter.isEnabled()) {
                LogUtil.info(TAG, " ====== bleScanner.startScan=====");
                // On Android 12 and later, the LE scan is skipped without BLUETOOTH_CONNECT, but
                // the mesh subscription below still runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && PermissionChecker.checkSelfPermission(HonorApplication.getAppContext(),
                        Manifest.permission.BLUETOOTH_CONNECT) != PERMISSION_GRANTED) {
                    LogUtil.error(TAG, "scanDevice, bluetooth connect permission un granted");
                } else {
                    // compareAndSet keeps a scanner that is already stored, so later sessions
                    // reuse the first one fetched.
                    bleScannerReference.compareAndSet(null, bluetoothAdapter.getBluetoothLeScanner());
                    ScanSettings settings = getScanSettings(0);
                    BluetoothLeScanner bluetoothLeScanner = bleScannerReference.get();
                    if (bluetoothLeScanner != null) {
                        bluetoothLeScanner.startScan(null, settings, sampleScanCallBack);
                    }
                }
            } else {
                bleScannerReference.set(null);
            }
            subscribeNewMeshDevices();
            DeviceDiscoveryApiManager.getDiscoverApi().stopDiscover();
        }).timeout(SCAN_PERIOD, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result, throwable) -> {
                    if (throwable != null) {
                        LogUtil.errorWithException(TAG, "startScanDevice: end:", throwable);
                        stopScanning();
                        synchronized (mHandleAddDeviceRecorder) {
                            mHandleAddDeviceRecorder.clear();
                        }
                    }
                });
    }


    /**
     * Each non-empty map from the flowable replaces the snapshot and sends every entry to the
     * listener again, so one mesh device can be reported many times in a session. A null or empty
     * map leaves the previous snapshot as it was.
     */
    private void subscribeNewMeshDevices() {
        LogUtil.info(TAG, "subscribeNewMeshDevices.");

        Disposable meshDisposable = DeviceDiscoveryApiManager.getDiscoverApi().getDeviceMapFlowable().subscribeOn(Schedulers.io())
                .subscribe(meshDevices -> {
                    LogUtil.info(TAG, "link new refresh");
                    if (meshDevices == null || meshDevices.size() == 0) {
                        LogUtil.info(TAG, "subscribeNewMeshDevices maps.size == 0");
                        return;
                    }

                    mMeshDeviceLists.clear();
                    mMeshDeviceLists.putAll(meshDevices);

                    notifyMeshRouter();
                });
        // Disposes any subscription left from an earlier session before the new one is kept.
        mDisposables.clear();
        mDisposables.add(meshDisposable);
    }
    /**
     * Converts each non-null snapshot entry with createDeviceFromMeshInfo and posts it to
     * mHandler. A failed sendMessage is logged and the loop moves on to the next entry.
     */
    private void notifyMeshRouter() {
        LogUtil.info(TAG, "mesh, notifyMeshRouter.");

        Collection<NewMeshDevice> deviceLinks = mMeshDeviceLists.values();
        if (deviceLinks == null || deviceLinks.size() == 0) {
            LogUtil.info(TAG, "mesh, notifyMeshRouter, mMeshDeviceLists no data, return");
            return;
        }

        for (NewMeshDevice softAp : mMeshDeviceLists.values()) {
            if (softAp == null) {
                LogUtil.info(TAG, "notifyMeshRouter-->deviceInfo is null.");
                continue;
            }
            LogUtil.info(TAG, "mesh, notifyMeshRouter. softAp is ");
            LogUtil.infoSensitive(TAG, "mesh, notifyMeshRouter. softAp is " + softAp.getDevInfo());
            DeviceDiscoverInfo device = createDeviceFromMeshInfo(softAp);
            Message msg = Message.obtain();
            msg.obj = device;
            if (!mHandler.sendMessage(msg)) {
                LogUtil.error(TAG, "send not ok.");
                continue;
            }
            LogUtil.info(TAG, "send ok.");
        }
    }

    /**
     * 设置回调监听
     */
    public void addListener(DeviceScanFeedBack deviceScanFeedBack) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.mDeviceScanFeedBack = deviceScanFeedBack;
    }

    /**
     * Builds the entry for a BLE device with no ProductBase entry: status and type come from the
     * caller, the device id is fixed at "1", and the id hash comes from deviceInfo, which is also
     * stored for linking. deviceInfo has to be non-null.
     */
    public DeviceDiscoverInfo createDevice(String name, String mac, int status, String devicetType,
                                           String productId, DeviceInfo deviceInfo) {
        DeviceDiscoverInfo device = new DeviceDiscoverInfo();
        device.setName(name);
        device.setMac(mac);
        device.setStatus(status);
        device.setDeviceId("1");
        device.setDevIdHash(deviceInfo.getDevIdHash());
        device.setDeviceType(devicetType);
        device.setProductId(productId);

        device.setDeviceInfoForLink(deviceInfo);
        return device;
    }

    /**
     * Takes the product id from indices 15 to 18 of the mesh info string; for a 20-character
     * string, that is characters 16 to 19 counting from one. With fewer than 19 characters, prdId
     * stays empty, no product id is set, and the name lookups run with an empty id.
     */
    public DeviceDiscoverInfo createDeviceFromMeshInfo(NewMeshDevice softAp) {
        DeviceDiscoverInfo softApInfo = new DeviceDiscoverInfo();

        String softApName = softAp.getDevInfo();
        if (softApName.isEmpty()) {
            LogUtil.warn(TAG, "mesh, softAp name is empty");
        }

        String prdId = "";
        int length = softApName.length();
        if (length < PRD_ID_END_INDEX) {
            LogUtil.warn(TAG, "mesh, softAp name size is error");
        } else {
            prdId = softAp.getDevInfo().substring(PRD_ID_BEGIN_INDEX, PRD_ID_END_INDEX);
            softApInfo.setProductId(softAp.getDevInfo().substring(PRD_ID_BEGIN_INDEX, PRD_ID_END_INDEX));
        }
        String prdName;
        prdName = DeviceManager.getInstance().getDevNameByProdId(prdId);
        if (TextUtils.isEmpty(prdName)) {
            prdName = DeviceManager.getInstance().getPrdNameByProdId(prdId);
        }

        // Math.max keeps the start index at zero, so a string shorter than four characters is
        // logged whole.
        LogUtil.infoSensitive(TAG, "mesh, finally name  is " + prdName + ", softAp last 4 chars are "
                + softApName.substring(Math.max(length - 4, 0)));
        softApInfo.setName(prdName);
        // The info string is stored as mac and the mesh device's own mac as meshMac. Scan source 2
        // and type "001" mark this as a mesh entry.
        softApInfo.setMac(softAp.getDevInfo());
        softApInfo.setMeshMac(softAp.getMac());
        softApInfo.setStatus(softAp.getStatus());
        softApInfo.setDeviceId("1");
        softApInfo.setScanSource(2);
        softApInfo.setDeviceType("001");
        softApInfo.setDeviceInfoForLink(null);

        return softApInfo;
    }

    /**
     * Queues stopDiscovery, quits the background thread and drops both Rx subscriptions. Disposing
     * the session also cancels its timeout, so the timeout's error branch does not run afterwards.
     */
    public void destroy() {
        stopDiscovery();
        if (handlerAddDeviceThread != null) {
            handlerAddDeviceThread.quit();
        }
        handlerAddDeviceThread = null;
        addDevicehandler = null;

        mDisposables.clear();
        if (mScanDeviceDisposable != null) {
            mScanDeviceDisposable.dispose();
        }
    }

    /**
     * Null results from the discovery API are ignored; the others go to the main-thread handler.
     */
    @Override
    public void onDeviceFound(DeviceDiscoverInfo deviceDiscoverInfo) {
        if (deviceDiscoverInfo == null) {
            return;
        }
        LogUtil.info(TAG, "onDeviceFound  Coap+AP======");

        handleOnDeviceFound(deviceDiscoverInfo);
    }

    /**
     * Once the discovery service is bound, discovery is started and scanningStop is scheduled
     * 10000 ms later. The status flag is not checked.
     */
    @Override
    public void onServiceBinded(boolean status) {
        startDiscovery();
        ThreadPoolManager.getInstance().executeDelayed(scanningStop, 10000L);
    }

    @Override
    public String getKey() {
        return String.valueOf(5);
    }

    /**
     * 开始或停止扫描设备
     *
     * @param enable    true:开始扫描，false:停止扫描
     * @param productId 产品ID，可为null
     */
    public void scanDevice(boolean enable, String productId) {
        LogUtil.infoSensitive(TAG, "productID is:" + (productId == null ? "null" : productId));
        // On Android 12 and later, nothing happens without BLUETOOTH_SCAN, neither a start nor a
        // stop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && PermissionChecker.checkSelfPermission(HonorApplication.getAppContext(),
                Manifest.permission.BLUETOOTH_SCAN) != PERMISSION_GRANTED) {
            return;
        }
        // Reports an analytics view-click event on every call that passes the permission check.
        HAUtil.reportViewClickWithName("010000958", null, "null");
        LogUtil.info(TAG, "====== scanDevice=====" + enable);

        if (enable) {
            startScanDevice(productId);
        } else {
            // Disposing first cancels the session's timeout, so the LE scan is stopped and the
            // mesh subscription cleared here directly.
            if (mScanDeviceDisposable != null) {
                mScanDeviceDisposable.dispose();
            }
            stopScanning();
            mDisposables.clear();
        }
    }

    /**
     * Queues scanningStart on ThreadPoolManager and returns at once.
     */
    public void startDiscovery() {
        ThreadPoolManager.getInstance().execute(scanningStart);
    }

    /**
     * Queues scanningStop on ThreadPoolManager and returns at once.
     */
    public void stopDiscovery() {
        ThreadPoolManager.getInstance().execute(scanningStop);
    }

    /**
     * Stops the LE scan with the same callback object it was started with, which is how the
     * scanner identifies the scan. If the adapter is off or no scanner was stored, only
     * stopDiscovery runs. A missing BLUETOOTH_SCAN on Android 12 and later returns before
     * stopDiscovery.
     */
    public void stopScanning() {
        LogUtil.info(TAG, "====== stopScanning=====");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && PermissionChecker.checkSelfPermission(HonorApplication.getAppContext(),
                Manifest.permission.BLUETOOTH_SCAN) != PERMISSION_GRANTED) {
            return;
        }

        BluetoothAdapter adapter = this.bluetoothAdapter;
        if (adapter != null && adapter.isEnabled()) {
            BluetoothLeScanner bluetoothLeScanner = bleScannerReference.get();
            if (bluetoothLeScanner != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && PermissionChecker.checkSelfPermission(HonorApplication.getAppContext(),
                        Manifest.permission.BLUETOOTH_CONNECT) != PERMISSION_GRANTED) {
                    LogUtil.error("DeviceTestScanDevice", "stopScanning, bluetooth connect permission un granted");
                } else {
                    LogUtil.info(TAG, "bleScanner.stopScan!!!");
                    bluetoothLeScanner.stopScan(sampleScanCallBack);
                }
            }
        }

        stopDiscovery();
    }
}
