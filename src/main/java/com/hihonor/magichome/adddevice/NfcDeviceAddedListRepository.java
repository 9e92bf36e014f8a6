/*
 * Holds the state of one NFC tag binding flow as a process-wide singleton and sends results to
 * LiveData objects handed in by callers. initData reads the partner id, tag info, tag id and
 * allowed product ids from an Intent. queryAllDeviceInfo then refreshes and loads local devices on
 * an IO thread and keeps those whose product id is allowed. It then asks the home data repository
 * which of them have no NFC id before posting the list. bindUidAndDeviceId reports the tag id with
 * a chosen device id and posts true or false, and getDeviceTypeByProdId posts a device type.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.devicemanager.bean.DeviceListBean;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.nfc.bean.NfcInfoBean;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Fields are public and mutable. Each query call replaces its LiveData field, and until the first
 * such call the post helpers only log and drop the result.
 */
public class NfcDeviceAddedListRepository {

    private static final String TAG = "NfcDeviceAddedListRepository";

    /**
     * Created lazily and volatile, so the double-checked creation in ensureInstance publishes a
     * fully built object to other threads.
     */
    public static volatile NfcDeviceAddedListRepository instance;

    /**
     * Final, so the same list object is kept for the singleton's life and initData replaces only
     * its content.
     */
    public final List<String> prodIds;

    /**
     * Taken from the tag's NFC params; bindUidAndDeviceId refuses to bind while it is null or
     * empty.
     */
    public String nfcId;

    public String partnerId;

    public NfcInfoBean nfcInfo;

    /**
     * Handle of the running local device load, kept so stopLocalQuery can cancel it.
     */
    public Disposable disposable;

    public MutableLiveData<List<DeviceInfo>> deviceLiveData;

    public MutableLiveData<Boolean> bindStatusLiveData;

    public MutableLiveData<String> deviceTypeLiveData;

    public NfcDeviceAddedListRepository() {
        prodIds = new ArrayList<>();
    }

    /**
     * 获取实例对象
     *
     * @return NfcDeviceAddedListRepository
     */
    public static NfcDeviceAddedListRepository getInstance() {
        // Fast path that skips locking once the instance exists.
        if (instance == null) {
            ensureInstance();
        }
        return instance;
    }

    /**
     * The lock is taken only when no instance exists. The second check inside it stops two threads
     * that both saw null from each creating an instance.
     */
    public static void ensureInstance() {
        if (instance == null) {
            synchronized (NfcDeviceAddedListRepository.class) {
                if (instance == null) {
                    instance = new NfcDeviceAddedListRepository();
                }
            }
        }
    }

    /**
     * 通知绑定状态更新
     *
     * @param bindStatus 绑定结果
     */
    public final void postBindStatus(Boolean bindStatus) {
        if (bindStatusLiveData == null) {
            LogUtil.error(TAG, "notifyDevicesDataUpdate fail, mBindStatusLiveData is null");
            return;
        }
        // postValue may be called from any thread. LiveData delivers the value on the main thread,
        // and if several posts happen before delivery, observers see only the last.
        bindStatusLiveData.postValue(bindStatus);
    }

    /**
     * 通知设备类型更新
     *
     * @param deviceType 设备类型
     */
    public final void postDeviceType(String deviceType) {
        if (deviceTypeLiveData == null) {
            LogUtil.error(TAG, "notifyDevicesDataUpdate fail, mDeviceTypeLiveData is null");
            return;
        }
        deviceTypeLiveData.postValue(deviceType);
    }

    /**
     * 通知设备数据更新
     *
     * @param deviceInfoList 设备列表
     */
    public final void postDeviceList(List<DeviceInfo> deviceInfoList) {
        if (deviceLiveData == null) {
            LogUtil.error(TAG, "notifyDevicesDataUpdate fail, mDeviceLiveData is null");
            return;
        }
        deviceLiveData.postValue(deviceInfoList);
    }

    /**
     * 停止获取数据
     */
    public void stop() {
        stopLocalQuery();
    }

    /**
     * 过滤设备结果
     *
     * @param deviceInfos 从本地获取的设备列表
     * @see DeviceInfo
     */
    public final void filterDeviceResult(List<DeviceInfo> deviceInfos) {
        // A null or empty list posts null so observers see no devices; queryAllDeviceInfo passes
        // null here when the load fails.
        if (ListUtil.isEmpty(deviceInfos)) {
            LogUtil.warn(TAG, "filterDeviceResult deviceInfos is isEmpty");
            postDeviceList(null);
            return;
        }

        // With no allowed product ids nothing can match, so null is posted rather than every
        // device.
        if (ListUtil.isEmpty(prodIds)) {
            LogUtil.warn(TAG, "filterDeviceResult prodIds is isEmpty");
            postDeviceList(null);
            return;
        }

        // Copied into a set so each device check is a hash lookup. For example, allowed ids [A, B]
        // and devices with product ids A, C, B keep the first and third devices.
        Set<String> productIds = new HashSet<>(prodIds);
        List<DeviceInfo> needFilterDevices = deviceInfos.stream()
                .filter(deviceInfo -> containsProdId(productIds, deviceInfo))
                .collect(Collectors.toList());
        LogUtil.info(TAG, "filterDeviceResult needFilterDevices size " + needFilterDevices.size());
        LogUtil.debug(TAG, "filterDeviceResult needFilterDevices " + new Gson().toJson(needFilterDevices));

        if (ListUtil.isEmpty(needFilterDevices)) {
            postDeviceList(null);
            return;
        }

        // Matching devices still need the NFC binding check before anything is posted.
        queryDeviceListByDeviceIds(needFilterDevices);
    }

    public static boolean containsProdId(Set<String> productIds, DeviceInfo deviceInfo) {
        return  productIds.contains(deviceInfo.getProdId());
    }

    /**
     * 获取本地没有绑定NFC的设备
     *
     * @param localDeviceInfos  本地设备列表
     */
    public final void queryDeviceListByDeviceIds(List<DeviceInfo> localDeviceInfos) {
        // Devices with no device id are left out of the query. They reach the posted list only
        // when the whole local list is posted as a fallback.
        List<String> deviceIds = new ArrayList<>();
        for (DeviceInfo deviceInfo : localDeviceInfos) {
            if (StringUtil.isEmpty(deviceInfo.getDevId())) {
                continue;
            }
            deviceIds.add(deviceInfo.getDevId());
        }

        LogUtil.info(TAG, "queryDeviceListByDeviceIds deviceIds size " + deviceIds.size());

        if (ListUtil.isEmpty(deviceIds)) {
            postDeviceList(null);
            return;
        }

        // Filled inside the callback in local list order, not in the order of the server answer.
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        HomeDataRepository.getInstance().queryDeviceListByIds(deviceIds,
                responseEntity -> {
                    List<DeviceListBean> filterDeviceList = (List<DeviceListBean>) responseEntity.getData();
                    // An empty or null server answer posts every matching local device without the
                    // NFC filter.
                    if (ListUtil.isEmpty(filterDeviceList)) {
                        LogUtil.warn(TAG, "queryDeviceListByDeviceIds deviceList isNullOrEmpty");
                        postDeviceList(localDeviceInfos);
                        return;
                    }
                    // Server entries with an empty NFC id mark devices not yet bound to a tag. For
                    // example, if the server says X has no NFC id and Y has one, only local device
                    // X is kept.
                    Set<String> filterDeviceIds = filterDeviceList.stream()
                            .filter(deviceListBean -> {
                                // 获取没有绑定nfc的设备
                                return StringUtil.isEmpty(deviceListBean.getNfcId());
                            })
                            .map(DeviceListBean::getDeviceId)
                            .collect(Collectors.toSet());

                    for (DeviceInfo deviceInfo : localDeviceInfos) {
                        if (filterDeviceIds.contains(deviceInfo.getDevId())) {
                            deviceInfoList.add(deviceInfo);
                        }
                    }

                    postDeviceList(deviceInfoList);
                },
                throwable -> {
                    LogUtil.error(TAG, "queryDeviceListByDeviceIds throwable ", throwable.getMessage());
                    // On failure the unfiltered local list is posted, the same as for an empty
                    // answer.
                    postDeviceList(localDeviceInfos);
                });
    }

    /**
     * 停止获取本地数据
     */
    public final void stopLocalQuery() {
        LogUtil.info(TAG, "stopGetAllDeviceInfoFromLocal");
        // Disposes only a live subscription and then clears the field, so a second stop call does
        // nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 绑定设备
     *
     * @param deviceId  deviceId
     * @param bindStatusLiveData 绑定结果数据
     */
    public void bindUidAndDeviceId(String deviceId, MutableLiveData<Boolean> bindStatusLiveData) {
        // The start stage is reported before the inputs are checked, so calls that fail on missing
        // ids are counted too.
        DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "bind_nfc_tag", "0", null);
        // Stored before validation so the failure below is posted to the caller's LiveData.
        this.bindStatusLiveData = bindStatusLiveData;

        if (StringUtil.isEmpty(nfcId) || StringUtil.isEmpty(deviceId)) {
            LogUtil.warn(TAG, "bindUIDAndDeviceId uid or deviceId is null");
            postBindStatus(false);
            return;
        }

        HomeDataRepository.getInstance().reportUidAndDevice(nfcId, deviceId, 1,
                responseEntity -> {
                    String errorCode = responseEntity.getErrorCode();
                    LogUtil.info(TAG, "bindUIDAndDeviceId errorcode = " + errorCode);

                    // Only an error code of exactly "0" counts as success. A null code falls to
                    // the failure branch because equals is called on the literal.
                    if ("0".equals(errorCode)) {
                        DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
                                "bind_nfc_tag_suc", "0", null);
                        postBindStatus(true);
                    } else {
                        DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
                                "bind_nfc_tag_fail", "0", null);
                        postBindStatus(false);
                    }
                },
                throwable -> {
                    // A transport error posts false but, unlike a non-zero error code, sends no
                    // failure stage report.
                    LogUtil.error(TAG, "bindUIDAndDeviceId Throwable ", throwable.getMessage());
                    postBindStatus(false);
                });
    }

    /**
     * 查找所有设备
     *
     * @param liveData 设备数据
     */
    public void queryAllDeviceInfo(MutableLiveData<List<DeviceInfo>> liveData) {
        // Replaces any earlier LiveData, and results of a load still running are posted to
        // whichever LiveData is stored when they arrive.
        this.deviceLiveData = liveData;

        // loadLocalDevices runs on an IO thread, and filtering starts on the main thread. The
        // Disposable is kept so stopLocalQuery can cancel the load.
        disposable = Single.create(this::loadLocalDevices)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deviceInfos -> {
                            LogUtil.debug(TAG, "getAllDeviceInfoFromLocal deviceInfos "
                                    + new Gson().toJson(deviceInfos));
                            filterDeviceResult(deviceInfos);
                        },
                        throwable -> {
                            LogUtil.error(TAG, "getAllDeviceInfoFromLocal Throwable", throwable.getMessage());
                            // A load error takes the empty-list path, which posts null.
                            filterDeviceResult(null);
                        });
        LogUtil.debug(TAG, "getAllDeviceInfoFromLocal single " + disposable.isDisposed());
    }

    /**
     * 通过商品品类码获取设备品类
     *
     * @param prodId prodId
     * @param liveData liveData
     */
    public void getDeviceTypeByProdId(String prodId, MutableLiveData<String> liveData) {
        // Stored first because both callbacks post through postDeviceType.
        this.deviceTypeLiveData = liveData;
        DeviceManager.getInstance().getDevTypeByProdId(prodId, new DeviceCallback<String>() {
            @Override
            public void onSuccess(String devType) {
                LogUtil.debug(TAG, "getDeviceTypeByProdId, prodId = " + prodId + ", devType = " + devType);
                postDeviceType(devType);
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.debug(TAG, "getDeviceTypeByProdId, prodId = " + prodId + ", errorInfo = " + errorInfo);
                // Failure posts null, so observers must treat null as an unknown type.
                postDeviceType(null);
            }
        });
    }

    /**
     * 获取nfc信息服务，包括uid等
     *
     * @return NfcInfoBean
     * @see NfcInfoBean
     */
    public NfcInfoBean getNfcInfo() {
        return nfcInfo;
    }

    /**
     * 获取partnerId
     *
     * @return String
     * @see String
     */
    public String getPartnerId() {
        return partnerId;
    }

    /**
     * 商品品类码拷贝引用清空安全问题
     *
     * @return List<String>
     * @see List<String>
     */
    public List<String> getProdIds() {
        // Returns a new copy on every call, so callers cannot change the repository's list; an
        // empty list gives a new empty list.
        if (ListUtil.isEmpty(prodIds)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(prodIds);
    }

    /**
     * 初始化数据
     *
     * @param intent intent
     */
    public void initData(Intent intent) {
        if (intent == null) {
            return;
        }

        // partnerId is set on every non-null Intent. nfcId and prodIds keep their old values
        // unless the tag info supplies new ones.
        partnerId = IntentHelper.getStringExtra(intent, "partnerId");
        Serializable serializable = IntentHelper.getSerializableExtra(intent,
                "nfcInfo");
        // instanceof also rejects null, so a missing or wrongly typed extra leaves all tag fields
        // unchanged.
        if (serializable instanceof NfcInfoBean) {
            nfcInfo = (NfcInfoBean) serializable;

            NfcInfoBean.NfcParams nfcParams = nfcInfo.getNfcParams();
            if (nfcParams != null) {
                nfcId = nfcParams.getNfcId();
            }

            String[] productIds = nfcInfo.getProductIds();
            // An absent or empty product id array keeps the previous list instead of clearing it.
            if (productIds != null && nfcInfo.getProductIds().length > 0) {
                prodIds.clear();
                prodIds.addAll(Arrays.asList(productIds));
            }
        }

        LogUtil.debug(TAG, "initData getIntent: " + partnerId + ", " + nfcId + ", " + Arrays.toString(prodIds.toArray()));
    }

    /**
     * Source of the Single in queryAllDeviceInfo. It starts a device profile refresh, and each
     * branch of the refresh callback ends the Single with one success or one error.
     */
    public final void loadLocalDevices(SingleEmitter<List<DeviceInfo>> emitter) throws Throwable {
        LogUtil.info(TAG, "getAllDeviceInfoFromLocal start");
        DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                .refreshDevices(new com.hihonor.devicemanager.DeviceManager.RefreshCallback() {
                    @Override
                    public void onRefreshSuccess(List<String> list) {
                        List<DeviceInfo> devices
                                = HomeRepository.getInstance(HonorApplication.getAppContext()).getAllDevices();
                        // An empty id list from the refresh means no narrowing. For example, an
                        // empty list with 5 local devices emits all 5.
                        if (ArrayUtils.isEmptyCollection(list)) {
                            LogUtil.info(TAG, "nodeIdList empty");
                            emitter.onSuccess(devices);
                        } else {
                            if (ArrayUtils.isEmptyCollection(devices)) {
                                LogUtil.info(TAG, "local device empty");
                                emitter.onSuccess(devices);
                            } else {
                                // Otherwise only devices whose node id is in the refreshed list
                                // are kept. For example, list [n1, n3] with devices on nodes n1,
                                // n2 and n3 emits two devices.
                                Set<String> nodeIdSet = new HashSet<>(list);
                                List<DeviceInfo> res = new ArrayList<>();
                                for (DeviceInfo deviceInfo : devices) {
                                    if (nodeIdSet.contains(deviceInfo.getNodeId())) {
                                        res.add(deviceInfo);
                                    }
                                }
                                emitter.onSuccess(res);
                            }
                        }
                    }

                    @Override
                    public void onRefreshFailed(int errorCode) {
                        LogUtil.debug(TAG, "pullDeviceFromCloud onRefreshFailed " + errorCode);
                        // A refresh failure becomes an error, which queryAllDeviceInfo turns into
                        // a null device list.
                        emitter.onError(new Exception("refreshDevices failed"));
                    }
                }, "NfcDeviceAddedListRepository_getAllDeviceInfoFromLocal");
    }
}
