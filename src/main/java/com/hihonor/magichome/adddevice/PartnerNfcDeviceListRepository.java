/*
 * Fetches a partner's supported-device catalogue and narrows it to the product ids carried in NFC
 * info, posting results into LiveData passed in by the caller. initData must run first to read the
 * partner id, NFC info, NFC id and product ids from the launch intent. fetchSupportDevices then
 * checks the network and partner id and requests the catalogue off the main thread. The answer
 * goes through onResponse or onError to handleSupportData. A separate request, requestDeviceType,
 * resolves one product's device type into its own LiveData. As a process-wide singleton, every
 * field outlives a single screen until it is overwritten.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.nfc.bean.NfcInfoBean;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.thirdplatforms.entity.SupportData;
import com.hihonor.magichome.thirdplatforms.entity.SupportDeviceInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * NFC 合作伙伴设备列表数据仓库
 */
public class PartnerNfcDeviceListRepository {
    private static final String TAG = PartnerNfcDeviceListRepository.class.getSimpleName();

    /**
     * Marked volatile so the double-checked locking in initInstance publishes a fully built
     * instance.
     */
    public static volatile PartnerNfcDeviceListRepository instance;

    /**
     * Final and refilled in place, so an intent without product ids leaves the earlier ids in
     * effect.
     */
    public final List<String> productIds = new ArrayList<>();

    /**
     * Set by each fetchSupportDevices call; until the first call it is null and
     * notifyProgressUpdate only logs.
     */
    public MutableLiveData<List<SupportDeviceInfo>> deviceListLiveData;

    /**
     * Receives -1 when there is no network and 1 when nothing usable came back.
     */
    public MutableLiveData<Integer> stageLiveData;

    public MutableLiveData<String> deviceTypeLiveData;

    public Disposable disposable;

    public String partnerId;

    public NfcInfoBean nfcInfo;

    public String nfcId;

    /**
     * 获取仓库实例
     *
     * @return 实例
     */
    public static PartnerNfcDeviceListRepository getInstance() {
        // The first check skips locking once the instance exists; initInstance repeats it under
        // the lock so racing callers still build one instance.
        if (instance == null) {
            initInstance();
        }

        return instance;
    }

    public static void initInstance() {
        if (instance == null) {
            synchronized (PartnerNfcDeviceListRepository.class) {
                if (instance == null) {
                    instance = new PartnerNfcDeviceListRepository();
                }
            }
        }
    }

    /**
     * 启动清单列表加载
     *
     * @param deviceListLiveData 设备清单状态
     * @param stageLiveData 查询状态
     */
    public void fetchSupportDevices(MutableLiveData<List<SupportDeviceInfo>> deviceListLiveData,
        MutableLiveData<Integer> stageLiveData) {
        // The sinks are stored before the early returns so that the stages posted below reach this
        // caller.
        this.deviceListLiveData = deviceListLiveData;
        this.stageLiveData = stageLiveData;

        // The checks run in order: no network posts -1, a missing partner id posts 1, and only
        // then is the request made.
        if (!SysUtil.isNetworkConnected(HonorApplication.getAppContext())) {
            notifyQueryStatus(-1);
            return;
        }

        if (StringUtil.isNullOrEmpty(partnerId)) {
            LogUtil.logWarn(TAG, "mPartnerId isEmpty");
            notifyQueryStatus(1);
            return;
        }

        // The request runs on a new thread and its result arrives on the main thread. The
        // disposable is kept so stopConnectProgressUpdate can cancel it.
        disposable = RestAPIManager.getInstance().getSupportData(partnerId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onResponse, this::onError);
        LogUtil.logDebug(TAG, "subscribe-->" + disposable.isDisposed());
    }

    public final void onResponse(ResponseEntity<SupportData> result) throws Throwable {
        SupportData supportData = result.getData();
        if (supportData == null) {
            LogUtil.logWarn(TAG, "The support device data is null");
            notifyQueryStatus(1);
            return;
        }
        handleSupportData(supportData);
    }

    /**
     * A failed request posts stage 1, the same code used for null or empty data.
     */
    public final void onError(Throwable throwable) throws Throwable {
        notifyQueryStatus(1);
        LogUtil.logError(TAG, "error--->", throwable.getMessage());
    }

    public final void handleSupportData(SupportData supportData) {
        Collection<SupportDeviceInfo> supportList = supportData.getSupportDeviceList();
        // An empty catalogue posts stage 1. A catalogue whose rows all miss the NFC ids instead
        // posts a null list, so the two empty cases reach different LiveData.
        if (ArrayUtils.isEmptyCollection(supportList)) {
            notifyQueryStatus(1);
            LogUtil.logWarn(TAG, "supportDeviceList is empty");
            return;
        }
        // The HashSet makes each lookup constant time, and rows keep catalogue order: ids [A, B]
        // with rows A, C, B keep A then B.
        Set<String> scanSet = new HashSet<>(productIds);
        List<SupportDeviceInfo> supportFilterList = supportList.stream()
            .filter(element -> containsProdId(scanSet, element))
            .collect(Collectors.toList());

        LogUtil.logInfo(TAG, "supportDeviceList sizeOf " + supportFilterList.size());
        if (ListUtil.isEmpty(supportFilterList)) {
            notifyProgressUpdate(null);
            return;
        }

        for (SupportDeviceInfo element : supportFilterList) {
            if (element == null) {
                continue;
            }
            element.transformParams(HonorApplication.getAppContext());
        }

        // The list is non-empty here, so the index size - 1 is at least 0; with three rows, index
        // 2 is flagged as the last line.
        SupportDeviceInfo element = (SupportDeviceInfo) ArrayUtils.getItemAt(
            supportFilterList, ArrayUtils.sizeOf(supportFilterList) - 1);
        if (element != null) {
            element.setLastLine(true);
        }
        LogUtil.logDebug(TAG, "supportDeviceList " + new Gson().toJson(supportFilterList));
        notifyProgressUpdate(supportFilterList);
    }

    public static boolean containsProdId(Set<String> scanSet, SupportDeviceInfo service) {
        return scanSet.contains(service.getPrdId());
    }

    /**
     * 停止加载
     */
    public void stop() {
        stopConnectProgressUpdate();
    }

    /**
     * 解析Intent参数
     *
     * @param intent Intent
     */
    public void initData(Intent intent) {
        // A null intent leaves every stored field as it was.
        if (intent == null) {
            return;
        }
        // partnerId is overwritten on every call, even when the extra is missing. nfcInfo changes
        // only for an NfcInfoBean extra, nfcId only if that bean has params, and productIds only
        // for a non-empty array.
        this.partnerId = IntentHelper.getStringSafe(intent, "partnerId");

        Serializable serializableSafe = IntentHelper.getSerializableSafe(intent, "nfcInfo");
        if (serializableSafe instanceof NfcInfoBean) {
            this.nfcInfo = (NfcInfoBean) serializableSafe;
            NfcInfoBean.NfcParams nfcParams = this.nfcInfo.getNfcParams();
            if (nfcParams != null) {
                this.nfcId = nfcParams.getNfcId();
            }

            String[] productIds = nfcInfo.getProductIds();
            if (productIds != null && nfcInfo.getProductIds().length > 0) {
                this.productIds.clear();
                this.productIds.addAll(Arrays.asList(productIds));
            }
        }
        LogUtil.logDebug(TAG, "initData: " + this.partnerId + ", " + this.nfcId + ", " + Arrays.toString(
            this.productIds.toArray()));
    }

    public final void stopConnectProgressUpdate() {
        LogUtil.logInfo(TAG, "stopConnectProgressUpdate");
        // Only a live request is disposed, and the field is cleared afterwards, so a repeated stop
        // does nothing beyond logging.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public final void notifyQueryStatus(int stage) {
        LogUtil.logInfoFormatted(TAG, true, "notifyQueryStatus, stage is {}", String.valueOf(stage));
        if (stageLiveData == null) {
            LogUtil.logError(TAG, "notifyQueryStatus fail, mConnectStageLiveData is null");
            return;
        }
        // postValue works from any thread; if several stages are posted before the main thread
        // runs, observers see only the last.
        stageLiveData.postValue(stage);
    }

    public final void notifyProgressUpdate(List<SupportDeviceInfo> deviceInfos) {
        if (deviceListLiveData == null) {
            LogUtil.logError(TAG, "notifyProgressUpdate fail, mProgressStatus is null");
            return;
        }
        deviceListLiveData.postValue(deviceInfos);
    }

    public final void notifyDevicesDataUpdate(String deviceType) {
        if (deviceTypeLiveData == null) {
            LogUtil.logError(TAG, "notifyDevicesDataUpdate fail, mDeviceTypeLiveData is null");
            return;
        }
        deviceTypeLiveData.postValue(deviceType);
    }

    /**
     * 获取设备类型
     *
     * @param prodId 产品ID
     * @param deviceTypeLiveData 设备类型
     */
    public void requestDeviceType(String prodId, MutableLiveData<String> deviceTypeLiveData) {
        // The sink is stored before the lookup starts so that either callback can post into it.
        this.deviceTypeLiveData = deviceTypeLiveData;
        DeviceManager.getInstance().getDevTypeByProdId(prodId, new DeviceCallback<String>() {
            @Override
            public void onSuccess(String devType) {
                LogUtil.logDebug(TAG, "getDeviceTypeByProdId, prodId = " + prodId + ", devType = " + devType);
                // Success posts the type found for prodId; failure posts null so the observer
                // still gets an answer.
                notifyDevicesDataUpdate(devType);
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.logDebug(TAG, "getDeviceTypeByProdId, prodId = " + prodId + ", errorInfo = " + errorInfo);
                notifyDevicesDataUpdate(null);
            }
        });
    }

    /**
     * 获取nfcInfo
     *
     * @return nfcInfo
     */
    public NfcInfoBean getNfcInfo() {
        return nfcInfo;
    }
}
