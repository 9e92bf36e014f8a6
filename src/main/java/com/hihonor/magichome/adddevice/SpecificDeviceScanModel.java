/*
 * Runs a targeted scan for a device being added. initData reads the product id, serial, matter
 * code and QR parameters from the launching Intent and builds the discovery parameters. A round
 * has a 10-second stop timer and a 5-second count check, and progress goes out as integer stage
 * codes on the connectStage LiveData. The discovery listener puts found devices into mDeviceMap,
 * keyed by MAC. A device is picked when it is the only one at the check, when it appears after the
 * check, or when its serial matches a scanned QR code. A separate path checks pre-bind support and
 * bind status on the server, then posts to preBindResult. initData must run before scanning
 * starts, because it wires both LiveData objects and the parameters.
 */
package com.hihonor.magichome.adddevice;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.models.BindInfo;
import com.hihonor.magichome.adddevice.models.PreBindInfo;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicediscover.DeviceDiscoveryApiManager;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicediscover.utils.DiscoveryFilterUtil;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.QRCodeUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SpecificDeviceScanModel {
    private static final String TAG = SpecificDeviceScanModel.class.getSimpleName();

    /**
     * Found devices keyed by MAC; initDiscoverParams hands this same map object to
     * discoverParams.foundedDeviceMap, so clear() in restartDiscovery empties what the discovery
     * parameters reference too.
     */
    public HashMap<String, DeviceDiscoverInfo> mDeviceMap = new HashMap<>();
    /**
     * Receives stage codes through postValue, so any worker or timer thread may publish: 0
     * scanning, 1 nothing found, 2 timed out with devices, 3 several devices at the check, 4 one
     * device chosen, 5 QR serial matched.
     */
    public MutableLiveData<Integer> connectStage;
    public MutableLiveData<Boolean> preBindResult;
    public boolean canDiscover = true;
    /**
     * Set after the 5-second check has run; from then on handleDeviceFound selects any newly found
     * device at once instead of waiting.
     */
    public boolean discoveryDone = false;

    public String productId;

    public PreBindInfo preBindInfo;

    public List<String> productIdList;
    public DeviceDiscoverParams discoverParams;
    /**
     * Handle for the 5-second count check; disposed by stopCheckDiscovery so an old round cannot
     * fire into a new one.
     */
    public Disposable checkDisposable;
    /**
     * Handle for the 10-second auto-stop timer; stopSpecificDeviceDiscovery disposes it when
     * discovery ends early.
     */
    public Disposable stopDisposable;
    public DeviceDiscoverInfo selectedDevice;
    public String sn;
    /**
     * Serial taken from a QR code scanned on this page; matchDiscoveredDevice and
     * handleDeviceFound compare discovered devices against it.
     */
    public String targetSn;
    public boolean needSdkDiscovery;
    public String matterCode;
    public Activity activity;
    public Intent intent;
    public boolean fromQrScan;
    /**
     * Filled only when the Intent carries qrCodeParamMap; a map that lacks the key gives an empty
     * string rather than null.
     */
    public String qrDeviceName = null;
    public String qrSubDevType = null;
    public boolean fromSwitchWifiConfig = false;
    /**
     * One-shot flag: the first startSpecificDeviceDiscovery call clears it and shows the not-found
     * stage instead of scanning.
     */
    public boolean showNotFoundFirst = false;
    public boolean qrScanShown = false;

    public void initData(Intent intent, MutableLiveData<Integer> connectStage,
        MutableLiveData<Boolean> preBindResult, Activity activity) {
        // The Intent is stored before the reads below because parseQrCodeParam reads it later
        // through this.intent.
        this.intent = intent;
        this.activity = activity;
        productId = IntentHelper.getStringSafe(this.intent, "prdId");
        productIdList = IntentHelper.getStringArrayListSafe(this.intent, "product_id_list");
        sn = IntentHelper.getStringSafe(this.intent, "connectDeviceSn");
        needSdkDiscovery = IntentHelper.getBooleanSafe(this.intent,
            "needSdkDiscovery", false);
        fromSwitchWifiConfig = IntentHelper.getBooleanSafe(this.intent,
            "from_switch_wifi_config", false);
        showNotFoundFirst = IntentHelper.getBooleanSafe(this.intent,
            "show_no_found_page", false);

        matterCode = IntentHelper.getStringSafe(this.intent,"matterCode");

        String sourceForGuidePage = IntentHelper.getStringSafe(this.intent,"sourceForGuidePage");
        // TextUtils.equals treats a missing extra (null) as not equal, so fromQrScan is false
        // unless the source is exactly SOURCE_QR_CODE.
        fromQrScan = TextUtils.equals(sourceForGuidePage, "SOURCE_QR_CODE");

        initDiscoverParams();
        parseQrCodeParam();
        initDiscoverParams();
        // The LiveData objects are wired last; notifyConnectStatus only logs an error for stages
        // posted while connectStage is still null.
        this.connectStage = connectStage;
        this.preBindResult = preBindResult;

        LogUtil.infoFormat(TAG, true, "initData, prodId: {}\uff0c needSdkDiscovery is {}, matterCode is null = {}, prodIdList is {}, mFromQrScanAddDevice is {}",
                productId,
                String.valueOf(needSdkDiscovery),
                String.valueOf(TextUtils.isEmpty(matterCode)),
            productIdList.toString(),
                String.valueOf(fromQrScan));
    }

    /**
     * Accepts the extra only if it is a HashMap; anything else, or no extra, returns early and
     * leaves qrDeviceName and qrSubDevType null.
     */
    public final synchronized void parseQrCodeParam() {
        HashMap<String, String> paramMap = null;
        Serializable serializableExtra = IntentHelper.getSerializableSafe(this.intent, "qrCodeParamMap");
        if (serializableExtra instanceof HashMap) {
            paramMap = (HashMap) serializableExtra;
        }

        if (paramMap == null) {
            return;
        }

        LogUtil.info(TAG, "parseQRCodeParam start...");
        qrDeviceName = paramMap.getOrDefault("id", "");
        qrSubDevType = paramMap.getOrDefault("sdt", "");
        LogUtil.infoFormat(TAG, true,"parseQRCodeParam end, deviceNameFromQRCode is {}, subDevTypeFromQRCode is {}",
                TextUtils.isEmpty(qrDeviceName) ? "null" : "not null",
                qrSubDevType);
    }

    /**
     * Builds the parameters only when none exist yet, copying the fields already read from the
     * Intent; a later call only logs. With no matter code, not from Wi-Fi switching and
     * needSdkDiscovery true, the list becomes PRINT, MLINKCOAP, BLE, PROTOCOL_SHELF,
     * SPECIFIC_DEVICE.
     */
    public final void initDiscoverParams() {
        if (discoverParams == null) {
            discoverParams = new DeviceDiscoverParams(2);
            discoverParams.sn = sn;
            discoverParams.matterCode = matterCode;
            discoverParams.prodId = productId;
            discoverParams.prodIdList = productIdList;
            discoverParams.deviceNameFromQRCode = qrDeviceName;
            discoverParams.foundedDeviceMap = mDeviceMap;
            // A matter code excludes every other discovery type; only the specific matter
            // discovery runs.
            if (!TextUtils.isEmpty(matterCode)) {
                discoverParams.discoverTypeList.add("DISCOVERY_TYPE_SPECIFIC_MATTER_DISCOVERY");
            } else {
                if (!fromSwitchWifiConfig) {
                    if (needSdkDiscovery) {
                        discoverParams.discoverTypeList.add("DISCOVERY_TYPE_PRINT_DISCOVERY");
                    }
                    discoverParams.discoverTypeList.add("DISCOVERY_TYPE_MLINKCOAP");
                    discoverParams.discoverTypeList.add("DISCOVERY_TYPE_BLE");
                    discoverParams.discoverTypeList.add("DISCOVERY_TYPE_PROTOCOL_SHELF");
                } else {
                    discoverParams.discoverTypeList.add("DISCOVERY_TYPE_SPECIFIC_SWITCH_WIFI_DEVICEDISCOVERY");
                }
                discoverParams.discoverTypeList.add("DISCOVERY_TYPE_SPECIFIC_DEVICE_DISCOVERY");
            }
        } else {
            LogUtil.info(TAG, "initDeviceDiscoverParams, deviceDiscoverParams is not null");
        }
    }

    /**
     * Resets the flags and the found-device map on the caller's thread, so results from the
     * previous round are gone before the pool thread starts a new one.
     */
    public void restartDiscovery() {
        LogUtil.info(TAG, "reStartSpecificDeviceDiscovery");
        setDeviceFoundEnabled(true);
        discoveryDone = false;
        mDeviceMap.clear();

        ThreadPoolManager.getInstance().execute(this::restartAndCheckPreBind);
    }

    /**
     * Stops the old discovery and its timers before starting again, so the previous round's
     * 10-second and 5-second timers cannot act on the new round; a pending QR pre-bind is then
     * queried again.
     */
    public final void restartAndCheckPreBind() {
        stopSpecificDeviceDiscovery();
        stopCheckDiscovery();
        startSpecificDeviceDiscovery();
        if (preBindInfo != null) {
            checkPreBindStatus(preBindInfo.getProductId(), preBindInfo.getSn());
        }
    }

    /**
     * Starts one round: stage 0, a 10-second auto-stop and a 5-second device-count check, each on
     * its own new thread, with the discovery call on the pool.
     */
    public void startSpecificDeviceDiscovery() {
        if (showNotFoundFirst) {
            LogUtil.info(TAG, "startSpecificDeviceDiscovery, show not found page first");
            showNotFoundFirst = false;
            // 1: 未发现设备
            notifyConnectStatus(1);
            return;
        }
        // Found-device reporting is switched back on here because a timeout or a selection in the
        // previous round turned it off.
        setDeviceFoundEnabled(true);

        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(
            1, "specific_scan_page_found", "0", null);
        // 0: 开始扫描
        notifyConnectStatus(0);
        Scheduler scheduler = Schedulers.newThread();
        // 10秒后自动停止扫描
        stopDisposable = Observable.timer(10000L,
                        TimeUnit.MILLISECONDS).subscribeOn(scheduler).observeOn(scheduler)
                .subscribe(this::onScanTimeout, SpecificDeviceScanModel::onAutoStopError);

        ThreadPoolManager.getInstance().execute(this::startDiscoveryApi);
        Scheduler scheduler2 = Schedulers.newThread();
        // 5秒后检查已发现的设备数量
        checkDisposable = Observable.timer(5000L,
                        TimeUnit.MILLISECONDS).subscribeOn(scheduler2)
                .observeOn(scheduler2)
                .subscribe(this::checkDeviceCount, SpecificDeviceScanModel::onCheckCountError);
    }

    /**
     * Passes this model's listener, so found devices flow back through discoverListener into
     * handleDeviceFound.
     */
    public final void startDiscoveryApi() {
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscover(discoverParams, discoverListener);
    }

    public static void onCheckCountError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "delay error");
    }

    /**
     * At 10 seconds reporting is turned off and discovery stopped; an empty map gives stage 1,
     * otherwise reports are flushed and stage 2 lets the user choose.
     */
    public final void onScanTimeout(Long aLong) throws Throwable {
        LogUtil.infoFormat(TAG, true, "startSpecificDeviceDiscovery, over 10 seconds, auto stop, mDeviceMap.size is {}", String.valueOf(mDeviceMap.size()));
        setDeviceFoundEnabled(false);
        stopSpecificDeviceDiscovery();
        if (mDeviceMap.size() == 0) {
            notifyConnectStatus(1);
        } else {
            DeviceConnectingHAManager.getInstance().flushReportsIfDue();
            notifyConnectStatus(2);
        }
    }

    /**
     * Does nothing until initDiscoverParams has created the parameters.
     */
    public final void setDeviceFoundEnabled(boolean enableDeviceFoundFlag) {
        if (discoverParams != null) {
            discoverParams.enableDeviceFoundFlag = enableDeviceFoundFlag;
        }
    }

    /**
     * At 5 seconds: exactly one device stops the scan and selects it with stage 4; several give
     * stage 3 while scanning goes on until the timeout; none keeps scanning. discoveryDone is set
     * in every case, so the next device to appear is taken at once.
     */
    public final void checkDeviceCount(Long aLong) throws Throwable {
        LogUtil.infoFormat(TAG, true, "check count of device, size is {}", String.valueOf(mDeviceMap.size()));
        if (mDeviceMap.size() == 1) {
            setDeviceFoundEnabled(false);
            stopSpecificDeviceDiscovery();

            DeviceDiscoverInfo deviceDiscoverInfo = null;
            // The map holds exactly one entry here, so the first key is the only device.
            for (String deviceKey : mDeviceMap.keySet()) {
                deviceDiscoverInfo = mDeviceMap.get(deviceKey);
                break;
            }
            // 4: 发现唯一设备
            selectDevice(deviceDiscoverInfo, 4);
        } else if (mDeviceMap.size() > 1) {
            DeviceConnectingHAManager.getInstance().flushReportsIfDue();
            notifyConnectStatus(3);
        } else {
            LogUtil.info(TAG, "continue scan");
        }
        discoveryDone = true;
    }

    /**
     * Moved to the pool because the product lookup reads the local repository.
     */
    public void checkQrScanEntranceAsync(MutableLiveData<Boolean> showQrScanEntranceNow) {
        ThreadPoolManager.getInstance().execute(() -> checkAndShowQrScanEntrance(showQrScanEntranceNow));
    }

    public boolean isQrScanShown() {
        return qrScanShown;
    }

    /**
     * Goes on only when the product's profile capability has its lowest bit set. For example, 5
     * (binary 101) passes and 4 (binary 100) stops. A QR-launched page queries bind status
     * straight away with the Intent's product id and serial; otherwise the QR scan entrance is
     * shown.
     */
    public final void checkAndShowQrScanEntrance(MutableLiveData<Boolean> showQrScanEntranceNow) {
        ProductInfoEntity productInfo = HomeRepository.getInstance(HonorApplication.getContext()).getProductInfoByProdId(productId);
        ProductModelInfo productModelInfo = null;
        if (productInfo != null) {
            productModelInfo = productInfo.modelInfo;
        }
        if (productModelInfo == null) {
            LogUtil.error(TAG, "checkAndShowQrScanEntrance, productInfo is null");
            return;
        }

        Object capabilityObj = ProfileUtil.getPropertyValue4(productModelInfo.getProfile(),
                "baseInfo", "capability");
        if (capabilityObj == null) {
            LogUtil.info(TAG, "checkAndShowQrScanEntrance, capabilityObj is null");
            return;
        }
        int capability = (int) capabilityObj;
        // 最低位表示是否支持预绑定
        if ((capability & 1) != 1) {
            LogUtil.infoFormat(TAG, true, "checkAndShowQrScanEntrance, not support preBind, capability is {}",
                    String.valueOf(capability));
            return;
        }
        LogUtil.infoFormat(TAG, true, "checkAndShowQrScanEntrance, support preBind");

        if (fromQrScan) {
            if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(sn)) {
                LogUtil.infoFormat(TAG, true, "checkAndShowQrScanEntrance, prdId or sn is null");
                return;
            }
            // preBindInfo must be set before checkPreBindStatus, because onPreBindStatus writes
            // the device type into it.
            preBindInfo = createPreBindInfo(productId, sn, qrSubDevType);
            checkPreBindStatus(preBindInfo.getProductId(), preBindInfo.getSn());
        } else {
            LogUtil.infoFormat(TAG, true, "checkAndShowQrScanEntrance, show qr scan");
            qrScanShown = true;
            showQrScanEntranceNow.postValue(true);
        }
    }

    /**
     * Queries the server for bind status. Empty inputs are reported as a QR scan failure and no
     * request is sent.
     */
    public final void checkPreBindStatus(String prdId, String sn) {
        if (TextUtils.isEmpty(prdId) || TextUtils.isEmpty(sn)) {
            LogUtil.error(TAG, "checkPreBindStatus, prdId or sn is null");
            reportQrScanFail("prdId or sn is null");
            return;
        }
        // The server key is product id plus serial: prdId "P1" with sn "ABC" gives "P1-ABC", while
        // sn "P1-ABC" already starts with "P1" and is sent unchanged.
        String devSn = sn;
        if (!sn.startsWith(prdId)) {
            devSn = prdId + "-" + sn;
        }

        Single<ResponseEntity<BindInfo>> responseEntityFlowable =
                RestAPIManager.getInstance().queryBindInfo(prdId, devSn);
        if (responseEntityFlowable == null) {
            LogUtil.error(TAG, "responseEntityFlowable is null");
            reportQrScanFail("responseEntityFlowable is null");
            return;
        }
        LogUtil.info(TAG, "checkPreBindStatus");
        // Both the request and its handling run on the io scheduler, so the handlers use postValue
        // rather than setValue.
        responseEntityFlowable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(entity -> onPreBindStatus(prdId, entity),
                        throwable -> onPreBindError(throwable));
    }

    /**
     * Posts true to preBindResult only when the entity and its data exist, the error code is "0"
     * and the status is 1. Other statuses are reported as an event and post nothing. A missing
     * entity or a non-"0" error code is reported as a QR scan failure.
     */
    public final void onPreBindStatus(String prdId, ResponseEntity<BindInfo> entity) throws Throwable {
        if (entity == null || entity.getData() == null) {
            LogUtil.error(TAG, "entity is null");
            reportQrScanFail("entity is null");
            return;
        }

        if (!"0".equals(entity.getErrorCode())) {
            String reason = LogUtil.formatMessage("checkPreBindStatus, errorCode is {}, errorDesc is {}",
                    entity.getErrorCode(), entity.getErrorDesc());
            LogUtil.error(TAG, reason);
            reportQrScanFail(reason);
            return;
        }

        int status = entity.getData().getStatus();
        LogUtil.infoFormat(TAG, true, "checkPreBindStatus, status is {}", String.valueOf(status));
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(
                1, "check_prebind_status_result", "0",
                DeviceConnectingHAManager.buildErrMsgMap(
                        LogUtil.formatMessage("status is , {}", String.valueOf(status))));
        if (status != 1) {
            // 不是预绑定状态
            return;
        }

        // 可以进入预绑定流程
        String devType = DeviceManager.getInstance().getDevTypeByProdId(prdId);
        LogUtil.infoFormat(TAG, true, "this device is preBinded, devType is {}", devType);
        preBindInfo.setDeviceType(devType);
        preBindResult.postValue(true);
    }

    /**
     * Only logs; preBindResult is left unposted on a network error.
     */
    public static void onPreBindError(Throwable throwable) throws Throwable {
        LogUtil.errorWithThrowable(TAG, "checkPreBindStatus, request error, msg :", throwable);
    }

    /**
     * An unusable code posts false at once. A valid code first tries to select an already
     * discovered device by serial, then queries its pre-bind status.
     */
    public void handleQrCodeResult(String qrCode) {
        if (!handleQrCode(qrCode)) {
            preBindResult.postValue(false);
            return;
        }
        matchDiscoveredDevice();
        checkPreBindStatus(preBindInfo.getProductId(), preBindInfo.getSn());
    }

    /**
     * Rejects the code in this order: empty, unparsable, not a PIN or nameless code, product id
     * differing from this page's, missing serial. Each rejection is reported with its reason. Keys
     * p, s and sdt hold product id, serial and sub-device type.
     */
    public final boolean handleQrCode(String qrCode) {
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(
                1, "qr_scan_result_from_special", "0",
                DeviceConnectingHAManager.buildErrMsgMap(
                        LogUtil.formatMessage("doHandleQrCode, qrCode is {}", qrCode)));
        if (TextUtils.isEmpty(qrCode)) {
            LogUtil.info(TAG, "qrCode is null");
            reportQrScanFail("qr code is empty");
            return false;
        }
        HashMap<String, String> paramMap = QRCodeUtil.parseQrCodeParams(qrCode, false);
        if (paramMap.isEmpty()) {
            LogUtil.info(TAG, "qrCode is null");
            reportQrScanFail("paramMap is null");
            return false;
        }
        if (!QRCodeUtil.isPinOrNamelessQrCode(paramMap)) {
            reportQrScanFail("this is not MagicHomeQrCode");
            return false;
        }

        String prdId = paramMap.get("p");
        // targetSn is assigned before the product id check below, so it holds the scanned serial
        // whichever branch returns.
        targetSn = paramMap.get("s");
        String subDevType = paramMap.getOrDefault("sdt", "");

        if (!TextUtils.equals(prdId, this.productId)) {
            reportQrScanFail("prdId not match");
            return false;
        }
        if (TextUtils.isEmpty(targetSn)) {
            reportQrScanFail("sn is null");
            return false;
        }

        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(
                1, "qr_scan_discover_suc_from_special", "0", null);
        LogUtil.info(TAG, "doHandleQrCode, success");
        // Replaces any pre-bind info built from the Intent with the scanned values.
        preBindInfo = createPreBindInfo(prdId, targetSn, subDevType);
        return true;
    }

    /**
     * Runs when a QR code arrives after devices were already found; the first device passing both
     * the magic-link check and the serial check is selected with stage 5 and the loop ends.
     */
    public final void matchDiscoveredDevice() {
        if (TextUtils.isEmpty(targetSn) || mDeviceMap.isEmpty()) {
            return;
        }

        for (String mac : mDeviceMap.keySet()) {
            DeviceDiscoverInfo deviceDiscoverInfo = mDeviceMap.get(mac);
            // An empty MAC key or a null entry ends the whole search, not just this entry.
            if (TextUtils.isEmpty(mac) || (deviceDiscoverInfo == null)) {
                break;
            } else {
                if (DiscoveryFilterUtil.isMagicLinkConnect(targetSn, deviceDiscoverInfo.getDeviceInfoForLink())
                        && DiscoveryFilterUtil.checkSnMatch(targetSn, deviceDiscoverInfo.getDeviceInfoForLink())) {
                    DeviceConnectingHAManager.getInstance().flushReportsIfDue();
                    // 5: 扫码SN匹配到设备
                    selectDevice(deviceDiscoverInfo, 5);
                    break;
                }
            }
        }
    }

    /**
     * Synchronized because the discovery callbacks call it from their own threads. A device with
     * the same MAC replaces the earlier entry, and productId follows the latest device's product
     * id. The device parameters are given to DeviceConnectingHAManager only while its stored
     * product id is empty.
     */
    public final synchronized void handleDeviceFound(DeviceDiscoverInfo deviceDiscoverInfo) {
        DeviceInfo deviceInfoForLink = deviceDiscoverInfo.getDeviceInfoForLink();

        mDeviceMap.put(deviceDiscoverInfo.getMac(), deviceDiscoverInfo);

        productId = deviceDiscoverInfo.getProductId();
        String prodIdFromSF = DeviceConnectingHAManager.getInstance().getPrdId();
        if (TextUtils.isEmpty(prodIdFromSF)) {
            String devType = DeviceManager.getInstance().getDevTypeByProdId(productId);
            LogUtil.infoFormat(TAG, true, "handleDeviceFound, prdId is {}, devType is {}", productId, devType);
            DeviceConnectingHAManager.getInstance().updateDeviceParams(productId, devType, null);
        }
        // A device matching the scanned serial is selected with stage 5 as soon as it appears,
        // even before the 5-second check.
        if (DiscoveryFilterUtil.isMagicLinkConnect(targetSn, deviceInfoForLink)
                && DiscoveryFilterUtil.checkSnMatch(targetSn, deviceInfoForLink)) {
            selectDevice(deviceDiscoverInfo, 5);
        }
        // After the 5-second check, a newly found device is selected with stage 4 and discovery
        // stops.
        if (discoveryDone) {
            setDeviceFoundEnabled(false);
            DeviceConnectingHAManager.getInstance().flushReportsIfDue();
            selectDevice(deviceDiscoverInfo, 4);
            stopSpecificDeviceDiscovery();
        }
    }

    /**
     * Records the device before posting, so an observer reacting to the stage can read it through
     * getSelectedDevice.
     */
    public final void selectDevice(DeviceDiscoverInfo deviceDiscoverInfo, int connectStage) {
        selectedDevice = deviceDiscoverInfo;
        notifyConnectStatus(connectStage);
    }

    public final void notifyConnectStatus(int connectStage) {
        if (this.connectStage == null) {
            LogUtil.error(TAG, "notifyConnectStatus fail, mConnectStage is null");
            return;
        }
        this.connectStage.postValue(connectStage);
    }

    /**
     * When called on the main thread, it re-runs itself on the pool and returns, so stopDiscover
     * never runs on the main thread. It cancels only the 10-second timer; the 5-second check is
     * cancelled by stopCheckDiscovery.
     */
    public final void stopSpecificDeviceDiscovery() {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(this::stopSpecificDeviceDiscovery);
            return;
        }

        if (stopDisposable != null && !stopDisposable.isDisposed()) {
            LogUtil.info(TAG, "stopSpecificDeviceDiscovery, cancel stopDiscovery task");
            stopDisposable.dispose();
        }
        DeviceDiscoveryApiManager.getDiscoverApi().stopDiscover();
    }

    public final void stopCheckDiscovery() {
        if (checkDisposable != null && !checkDisposable.isDisposed()) {
            LogUtil.info(TAG, "stopCheckDiscovery");
            checkDisposable.dispose();
        }
    }

    /**
     * 释放：停止发现与检查计时
     */
    public void release() {
        stopCheckDiscovery();
        stopSpecificDeviceDiscovery();
    }

    /**
     * Only logs; a failed timer leaves discovery running until it is stopped another way.
     */
    public static void onAutoStopError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "delay error");
    }

    /**
     * 获取预绑定信息
     *
     * @return 预绑定信息
     */
    public PreBindInfo getPreBindInfo() {
        return preBindInfo;
    }

    /**
     * Builds a fresh object each time; callers assign it to the preBindInfo field.
     */
    public final PreBindInfo createPreBindInfo(String prdId, String sn, String subDevType) {
        PreBindInfo preBindInfo = new PreBindInfo();
        preBindInfo.setProductId(prdId);
        preBindInfo.setSn(sn);
        preBindInfo.setSubDevType(subDevType);
        return preBindInfo;
    }

    public DeviceDiscoverInfo getSelectedDevice() {
        return selectedDevice;
    }

    public String getProdId() {
        return productId;
    }

    /**
     * Returns a new list, so callers can't change mDeviceMap through it.
     */
    public List<DeviceDiscoverInfo> getDiscoveredDevices() {
        return new ArrayList<>(mDeviceMap.values());
    }

    /**
     * Discovery callback registered by startDiscoveryApi; its key is the string "2".
     */
    public final IDeviceDiscoverStatusListenerOutside discoverListener = new IDeviceDiscoverStatusListenerOutside() {
        @Override
        public String getKey() {
            return String.valueOf(2);
        }

        @Override
        public void onDeviceFound(DeviceDiscoverInfo deviceInfo) {
            // Entries without link info are dropped here, because handleDeviceFound and the serial
            // checks read that link info.
            if (deviceInfo == null || deviceInfo.getDeviceInfoForLink() == null) {
                LogUtil.info(TAG, "mDeviceStatusListener, onDeviceFound, deviceInfo = null");
                return;
            }
            handleDeviceFound(deviceInfo);
        }
        @Override
        public void onServiceBinded(boolean isSuccess) {
            // 设备发现服务绑定后，重新开始一轮精准扫描
            ThreadPoolManager.getInstance().execute(this::refreshScan);
        }
        private void refreshScan() {
            startSpecificDeviceDiscovery();
        }
    };

    public boolean isFromSwitchWifiConfig() {
        return fromSwitchWifiConfig;
    }

    public boolean hasMatterCode() {
        return !TextUtils.isEmpty(matterCode);
    }

    /**
     * Every QR rejection goes through here, giving one event name with the reason in its message
     * map.
     */
    public final void reportQrScanFail(String reason) {
        LogUtil.warnFormat(TAG,true, "reportQRScanFailHA, reason is {}", reason);
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(
                1, "qr_scan_discover_fail_from_special", "0",
                DeviceConnectingHAManager.buildErrMsgMap(
                        LogUtil.formatMessage("doHandleQrCode, {}", reason)));
    }
}
