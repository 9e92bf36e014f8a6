/*
 * Drives the watch migration screen: it provisions a new watch, waits for it to register, asks the
 * server to clone the old watch's data onto it, and polls for the clone result. initData starts a
 * 900 ms progress ticker. Alongside it runs either the full chain (config, registration polling,
 * clone request, clone-result polling) or, when continuing an earlier clone, only the result
 * polling. On clone success it removes the old watch, refreshes family members, records the clone
 * state in MMKV and starts an online check; the check's task object mTask lets the ticker's
 * timeout end in success instead of failure. Success and failure both unblock back navigation, and
 * success launches the device plugin after 2 s and then finishes.
 */
package com.hihonor.magichome.deviceconnecting.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.RefreshDeviceOnlineTask;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.databinding.ActivityThirdDeviceConnectingBinding;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsThirdPartDeviceConnectingCommonUIActivity;
import com.hihonor.magichome.deviceconnecting.operator.ConfigWatchDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.DeviceRegisteredPollingOperator;
import com.hihonor.magichome.deviceconnecting.operator.StartPluginOperator;
import com.hihonor.magichome.deviceconnecting.operator.WatchCloneResultPollingOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.bean.WatchConfigBean;
import com.hihonor.magichome.deviceconnecting.param.operator.ConfigWatchDeviceOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.DeviceRegisteredPollingOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.WatchCloneResultPollingOperatorParam;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.network.HttpHeaderUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 手表迁移连接页面.
 */
@NBSInstrumented
@Route(path = "/device/watch_migration", name = "手表迁移页", extras = 1)
public class WatchMigrationConnectingActivity extends AbsThirdPartDeviceConnectingCommonUIActivity {
    /**
     * 属性mToken, type: class java.lang.String.
     */
    @Autowired(name = "token")
    public String mToken;
    
    /**
     * True while migration runs. Both the system back key and the title-bar back button only show
     * a warning toast until showSuccessPage or onLinkFail clears this flag.
     */
    public boolean isBackBlocked = true;
    
    /**
     * 属性mConnectDeviceSn, type: class java.lang.String.
     */
    @Autowired(name = "connectDeviceSn")
    public String mConnectDeviceSn;
    
    /**
     * 属性mDevType, type: class java.lang.String.
     */
    @Autowired(name = "devType")
    public String mDevType;
    
    /**
     * 属性mSubDevType, type: class java.lang.String.
     */
    @Autowired(name = "subDevType")
    public String mSubDevType;
    
    /**
     * 属性prdID, type: class java.lang.String.
     */
    @Autowired(name = "prdId")
    public String prdID;
    
    /**
     * Created only in refreshOnline, after the clone result succeeds. onProgressTick and
     * onProgressError read a non-null value as proof that the clone finished, and turn a timeout
     * or ticker error into success.
     */
    public RefreshDeviceOnlineTask mTask;
    
    /**
     * Set by the first registration success so that any later success callbacks from the polling
     * operator return early, and the clone is requested only once per poll.
     */
    public final AtomicBoolean mHasDeviceRegistered = new AtomicBoolean(false);
    
    /**
     * 属性mNodeId, type: class java.lang.String.
     */
    @Autowired(name = "nodeId")
    public String mNodeId;

    @Autowired(name = "devId")
    public String mDevId;

    /**
     * When true, initData skips provisioning and registration and polls the clone result for
     * mDevId directly. On success, saveWatchCloneState then updates the matching stored record
     * instead of appending a new one.
     */
    @Autowired(name = "isContinueClone")
    public boolean mIsContinueClone;

    @Autowired(name = "oldPrdId")
    public String mOldDevPrdId;

    @Autowired(name = "oldDevId")
    public String mOldDevId;

    @Autowired(name = "oldDevName")
    public String mOldDevName;

    @Autowired(name = "scanSource")
    public String mScanSource;

    /**
     * Percentage shown on the progress view; onProgressTick adds one per tick up to 95.
     */
    public int mProgressValue = 0;

    @Nullable
    public Disposable mProgressDisposable;

    public DeviceRegisteredPollingOperator mDeviceRegisteredPollingOperator;

    public WatchCloneResultPollingOperator mWatchCloneResultPollingOperator;

    /**
     * Device id delivered by registration polling. It stays null until then and is used as
     * getConnectDeviceId, the device-id header on rename and the plugin's devId.
     */
    public String mNewDevId;

    /**
     * Node id of the old device, looked up from mOldDevId on the non-continue path only; it stays
     * null when continuing a clone. deleteOldWatch removes this node after the clone result
     * succeeds.
     */
    public String mOldDevInfo;
    
    @Override
    public AbsBaseDeviceConnectingViewModel getBaseViewModel() {
        return null;
    }
    
    @Override
    public void initView() {
        super.initView();
        // The title-bar back button follows the same isBackBlocked rule as onBackPressed.
        binding.appBar.setAppBarListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (v.getId() == R.id.titlebar_back) {
                if (isBackBlocked) {
                    ToastUtil.show(this, R.string.magichome_migration_back);
                } else {
                    onCancelLink();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        });
        binding.btnLinkRetry.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            // When the scan source is "8", retry closes the page instead of restarting the link.
            if ("8".equals(mScanSource)) {
                finish();
            } else {
                onRetryLink();
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }
    
    @Override
    public void initData() {
        LogUtil.debug("WatchScanTag_WatchMigrationTag",
            "WatchMigrationConnectingActivity prdID=" + prdID + " mSn=" + mConnectDeviceSn + " mDevType="
                + mDevType + " mSubDevType=" + mSubDevType + " fromDevId="
                + mOldDevId + " fromDevName=" + mOldDevName);
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(0, "", "0", null);
        LinkedHashMap<String, String> extInfo = DeviceConnectingHAManager.buildErrMsgMap(null);
        binding.appBar.setTitle(R.string.magichome_watch_clone_title);
        showConnectingPage();
        // The ticker starts before the branch below, so its timeout covers both the full chain and
        // the continue-clone path.
        startConnectProgressUpdate();
        extInfo.put("isWatchClone", String.valueOf(true));
        if (mIsContinueClone) {
            startCloneResultPolling(mDevId);
        } else {
            extInfo.put("isConnectStart", String.valueOf(true));
            // Resolved before provisioning starts, so the old node id is known by the time the
            // clone succeeds.
            mOldDevInfo = HomeRepository.getInstance(this).getNodeIdByDevId(mOldDevId);
            startConfigDevice();
        }
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1,
            "enter_third_device_connect_page", "0", extInfo);
    }

    /**
     * Provisions the watch from its serial number, token and product id. On success the returned
     * node id goes into mNodeId and registration polling starts. On failure the failure page is
     * shown.
     */
    public final void startConfigDevice() {
        DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
            "config_device", "0", null);
        ConfigWatchDeviceOperatorParam param = new ConfigWatchDeviceOperatorParam(null, mConnectDeviceSn,
            mToken, prdID);
        ConfigWatchDeviceOperator configWatchDeviceOperator = new ConfigWatchDeviceOperator(param);
        configWatchDeviceOperator.startOperator(new OperatorCallback<WatchConfigBean>() {
            @Override
            public void onSuccess(WatchConfigBean watchConfigBean) {
                mNodeId = watchConfigBean.getNodeId();
                startDeviceRegisteredPolling();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                LogUtil.info("WatchScanTag_WatchMigrationTag", "startConfigDevice onFail errorCode:" + errorCode);
                // The operator's callback thread is not assumed to be the UI thread, so the
                // failure UI is posted to it.
                UiUtil.runOnUiThread(() -> handleLinkFail());
            }

            private void handleLinkFail() {
                onLinkFail();
            }
        });
    }

    /**
     * Polls by node id until the cloud reports a device id; the 1000L and 40 values are handed to
     * the operator's parameter object. An empty node id returns without polling, and the ticker's
     * timeout then ends in onLinkFail, because mTask is still null.
     */
    public final void startDeviceRegisteredPolling() {
        if (TextUtils.isEmpty(mNodeId)) {
            LogUtil.error("WatchScanTag_WatchMigrationTag", "startWatchDeviceRegisteredPolling fail, nodeId is null");
            return;
        }
        // Cleared before each new poll so that a retried link can register again.
        mHasDeviceRegistered.set(false);
        DeviceRegisteredPollingOperatorParam param = new DeviceRegisteredPollingOperatorParam(null,
            mNodeId, 1000L, 40);
        mDeviceRegisteredPollingOperator = new DeviceRegisteredPollingOperator(param);
        mDeviceRegisteredPollingOperator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String devId) {
                if (mHasDeviceRegistered.get()) {
                    LogUtil.info("WatchScanTag_WatchMigrationTag",
                        "startWatchDeviceRegisteredPolling onSuccess hasDeviceRegistered:" + mHasDeviceRegistered.get());
                    return;
                }
                mHasDeviceRegistered.set(true);
                // Stored before the privacy call below because getConnectDeviceId() returns this field.
                mNewDevId = devId;
                DevicePrivacyApiManager.getInstance().handleDealResult(WatchMigrationConnectingActivity.this, getConnectDeviceId(), null);
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("eventTag", "020000114");
                map.put("eventDesc", "connApOrCoapResult");
                map.put("operName", "connApOrCoapResult");
                map.put("operResult", "success");
                map.put("devType", getDeviceType());
                map.put("productID", prdID);
                HAUtil.reportEvent880012100(map);
                LinkedHashMap<String, String> reportMaps = DeviceConnectingHAManager.buildErrMsgMap(null);
                reportMaps.put("isConnectSuccess", String.valueOf(true));
                DeviceConnectingHAManager.getInstance().reportAddDeviceStage(2, "", "0", reportMaps);
                // The clone request and the usual-list append both use the new device id.
                // addDeviceToUsual runs regardless of how the clone turns out.
                startWatchClone(devId);
                addDeviceToUsual(devId);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // A registration failure is only logged. The page stays on the progress view until
                // the ticker reaches its timeout and calls onLinkFail.
                LogUtil.info("WatchScanTag_WatchMigrationTag", "startWatchDeviceRegisteredPolling onFail errorCode:" + errorCode);
            }
        });
    }

    /**
     * Sends the old and new device ids to the clone endpoint. A null Single and a request error
     * both end in onCloneFail. A response is handled by onCloneResponse on the main thread,
     * because of observeOn.
     */
    public final void startWatchClone(@Nullable String deviceId) {
        DeviceConnectingHAManager.getInstance().reportWatchCloneStage(0, "watchClone_start", "0", null);
        DeviceConnectingHAManager.getInstance().reportWatchCloneStage(1, "request_clone_start", "0", null);
        Single<ResponseEntity> queryWatchClone = RestAPIManager.getInstance().queryWatchClone(mOldDevId, deviceId);
        if (queryWatchClone == null) {
            onCloneFail();
            return;
        }
        queryWatchClone
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> onCloneResponse(deviceId, result),
                    throwable -> onCloneError());
    }

    @SuppressLint("CheckResult")
    @SuppressWarnings("checkstyle:AbbreviationAsWordInName")
    public final void onCloneResponse(@Nullable String deviceId, ResponseEntity<QueryResponseBean> result) throws Throwable {
        // A response that arrives but is not successful fails the same way as a missing one.
        if (result == null || !result.isSuccess()) {
            onCloneFail();
            return;
        }
        DeviceConnectingHAManager.getInstance().reportWatchCloneStage(1, "request_clone_success", "0", null);
        startCloneResultPolling(deviceId);
    }
    @SuppressLint("CheckResult")
    @SuppressWarnings("checkstyle:AbbreviationAsWordInName")
    public final void onCloneError() throws Throwable {
        onCloneFail();
    }

    /**
     * Polls clone status for deviceId; the 2000 and 40 values are handed to the parameter object.
     * An empty id fails at once without polling. On success, refreshOnline runs first, so mTask
     * exists before the ticker can time out. After it come removal of the old node, the
     * family-member refresh and the stored clone state.
     */
    public final void startCloneResultPolling(@Nullable String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            onCloneResultFail();
            return;
        }
        DeviceConnectingHAManager.getInstance().reportWatchCloneStage(1, "request_clone_result_start", "0", null);
        WatchCloneResultPollingOperatorParam param = new WatchCloneResultPollingOperatorParam(null, deviceId,
                2000, 40);
        mWatchCloneResultPollingOperator = new WatchCloneResultPollingOperator(param);
        mWatchCloneResultPollingOperator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String response) {
                DeviceConnectingHAManager.getInstance().reportWatchCloneStage(1, "request_clone_result_success", "0", null);
                DeviceConnectingHAManager.getInstance().reportWatchCloneStage(2, "watchClone_end", "0", null);
                DeviceConnectingHAManager.getInstance().reportSuccess();
                refreshOnline();
                // mOldDevInfo holds the old watch's node id resolved in initData.
                deleteOldWatch(mOldDevInfo);
                updateFamilyMemberInfo();
                saveWatchCloneState(deviceId);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                LogUtil.info("WatchScanTag_WatchMigrationTag", "queryWatchCloneResult onFail errorCode:" + errorCode);
                // Only error code "2" ends the flow here. Other codes are just logged, and the
                // page waits for the operator or the progress ticker.
                if (TextUtils.equals(errorCode, "2")) {
                    onCloneResultFail();
                }
            }
        });
    }

    /**
     * Stores clone completions as a JSON array string in the old MMKV file under the
     * watch-clone-state pref key. Example: with nothing stored and devId "d1", it writes one
     * element {watchCloneTime: now, watchCloneState: "1", watchCloneDevId: "d1"}.
     */
    public final void saveWatchCloneState(@Nullable String devId) {
        String watchCloneState = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).getString(PrefType.PREF_WATCH_CLONE_STATE.getPrefKey(), "");
        JSONObject watchCloneInfo = new JSONObject();
        watchCloneInfo.put("watchCloneTime", System.currentTimeMillis());
        watchCloneInfo.put("watchCloneState", "1");
        watchCloneInfo.put("watchCloneDevId", devId);
        if (TextUtils.isEmpty(watchCloneState)) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(watchCloneInfo);
            HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).putString(PrefType.PREF_WATCH_CLONE_STATE.getPrefKey(), jsonArray.toJSONString());
        } else {
            JSONArray jsonArray = JSON.parseArray(watchCloneState);
            // In continue mode, only the entry whose watchCloneDevId equals devId gets a fresh
            // time and state "1" before the array is written back. Null entries and entries with
            // an empty id are skipped. If no entry matches, nothing is written.
            if (mIsContinueClone) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject == null) {
                        continue;
                    }
                    String cloneDevId = jsonObject.getString("watchCloneDevId");
                    if (TextUtils.isEmpty(cloneDevId)) {
                        continue;
                    }
                    if (TextUtils.equals(devId, cloneDevId)) {
                        jsonObject.put("watchCloneTime", System.currentTimeMillis());
                        jsonObject.put("watchCloneState", "1");
                        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).putString(PrefType.PREF_WATCH_CLONE_STATE.getPrefKey(), jsonArray.toJSONString());
                        return;
                    }
                }
            } else {
                // A new migration always appends a record, even when the array already holds one
                // for the same devId.
                jsonArray.add(watchCloneInfo);
                HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).putString(PrefType.PREF_WATCH_CLONE_STATE.getPrefKey(), jsonArray.toJSONString());
            }
        }

    }

    @Override
    public void onConnectingStateChanged(@NonNull DeviceConnectingConstant.ConnectingState state) {
    }
    
    @Override
    public void showDeviceIcon(DeviceConnectingConstant.ConnectingState state, ImageView icon) {
    }
    
    @Override
    public String getDeviceIdHash() {
        return null;
    }
    
    @Override
    public String getConnectDeviceId() {
        // mNewDevId, null until registration polling succeeds; the privacy call after registration
        // relies on it being set first.
        return mNewDevId;
    }
    
    @Override
    public String getNodeId() {
        return mNodeId;
    }
    
    @Override
    public String getDeviceType() {
        return mDevType;
    }
    
    /**
     * Emits at 0 ms and then every 900 ms. Trace: tick 0 shows 1 %, the value reaches 95 on tick
     * 94 at 84,600 ms, and tick 95 at 85,500 ms takes the timeout branch in onProgressTick.
     */
    public void startConnectProgressUpdate() {
        LogUtil.info("WatchScanTag_WatchMigrationTag", "startConnectProgressUpdate");
        mProgressValue = 0;
        binding.connectNormalView.setProgressVisible(true);
        mProgressDisposable = Observable.interval(0, 900, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong -> onProgressTick(aLong), throwable -> onProgressError(throwable));
    }
    
    @SuppressLint("SetTextI18n")
    @SuppressWarnings("checkstyle:AbbreviationAsWordInName")
    public final void onProgressTick(Long aLong) throws Throwable {
        if (mProgressValue < 95) {
            mProgressValue += 1;
            binding.connectNormalView.setProgressAndTitle(String.valueOf(mProgressValue), getString(R.string.adddevice_connecting_percent));
        } else {
            // Disposes this ticker and closes both polling operators before the outcome is
            // decided, so no poll callback runs after the timeout.
            releaseResources();
            LogUtil.info("WatchScanTag_WatchMigrationTag", "startConnectProgressUpdate timeout mTask isNull:" + (mTask == null));
            // No mTask means the clone never succeeded, so the timeout counts as failure.
            // Otherwise the online check is cut short with markOnline and the success page is
            // shown.
            if (mTask == null) {
                onLinkFail();
            } else {
                mTask.markOnline();
                processSuccess();
            }
        }
    }
    
    @SuppressLint("CheckResult")
    @SuppressWarnings("checkstyle:AbbreviationAsWordInName")
    public final void onProgressError(Throwable e) throws Throwable {
        // A ticker error follows the same rule as the timeout in onProgressTick.
        LogUtil.info("WatchScanTag_WatchMigrationTag", "startConnectProgressUpdate error mTask isNull:" + (mTask == null));
        if (mTask == null) {
            stopConnectProgressUpdate();
            onLinkFail();
        } else {
            mTask.markOnline();
            processSuccess();
        }
    }
    
    /**
     * Starts an MQTT-only online check for mNodeId, with 15 and 1000 handed to the task. mTask is
     * assigned before the check starts, so a ticker timeout from here on leads to success.
     */
    public final void refreshOnline() {
        LogUtil.info("WatchScanTag_WatchMigrationTag", "refreshOnline");
        mTask = new RefreshDeviceOnlineTask(mNodeId);
        mTask.setMqttOnlyCheck(true);
        mTask.executeWithCallback(15, 1000, online -> onOnlineChecked(online));
    }
    
    @SuppressLint("CheckResult")
    @SuppressWarnings("checkstyle:AbbreviationAsWordInName")
    public final void onOnlineChecked(Boolean online) {
        LogUtil.infoFormat("WatchScanTag_WatchMigrationTag" , true, "online is {}", String.valueOf(online));
        // The watch is renamed only when it is reported online; processSuccess runs either way.
        if (online) {
            modifyWatchName(mNodeId);
        }
        processSuccess();
        
    }
    
    /**
     * Resolves the name to give the new watch and passes mNodeId on as deviceId. Example: if the
     * old product's display name is "Watch A" and mOldDevName is also "Watch A", the new product's
     * display name is used; if mOldDevName is "Tom's watch", it is kept.
     */
    public final void modifyWatchName(@Nullable String deviceId) {
        LogUtil.info("WatchScanTag_WatchMigrationTag", "modifyWatchName");
        ConfigInfoApiManager.getInstance().getDisplayTextApi()
                .getDisplayText(mOldDevPrdId, "prdName", (responseCode, prdName) -> {
                    if (TextUtils.equals(prdName, mOldDevName)) {
                        // 旧设备名与旧产品名一致时，改用新产品名
                        ConfigInfoApiManager.getInstance().getDisplayTextApi()
                                .getDisplayText(prdID, "prdName", (newResponseCode, newPrdName) -> {
                                    LogUtil.info("WatchScanTag_WatchMigrationTag", "modifyWatchName prdName:" + newPrdName);
                                    doModifyWatchName(deviceId, newPrdName);
                                });
                    } else {
                        LogUtil.info("WatchScanTag_WatchMigrationTag", "modifyWatchName fromDevName:" + mOldDevName);
                        doModifyWatchName(deviceId, mOldDevName);
                    }
                });
    }
    
    /**
     * Renames in two places: the local device profile by node id, then the watch service with the
     * common headers plus prod-id = prdID and device-id = mNewDevId. A DeviceException from the
     * local update is only logged, so the remote call still runs. The remote outcome is only
     * logged too.
     */
    public final void doModifyWatchName(@Nullable String nodeId, String name) {
        try {
            DeviceProfileManager.getInstance(this).updateDeviceNameDirect(nodeId, name);
        } catch (DeviceException e) {
            LogUtil.error("WatchScanTag_WatchMigrationTag", "doExecuteModifyWatchName DeviceException:" + e);
        }
        Map<String, String> commonHeaders = HttpHeaderUtil.getCommonHeaders();
        commonHeaders.put("prod-id", prdID);
        commonHeaders.put("device-id", mNewDevId);
        LogUtil.debug("WatchScanTag_WatchMigrationTag", "doExecuteModifyWatchName mProdId:" + prdID + ",devId:" + mNewDevId);
        WatchDeviceManager.getInstance().modifyWatchNameNew(commonHeaders, name, new WatchDeviceManager.IModifyInfoListener() {
            @Override
            public void onSuccess() {
                LogUtil.info("WatchScanTag_WatchMigrationTag", "doExecuteModifyWatchName onSuccess");
            }

            @Override
            public void onFail(int errorCode) {
                LogUtil.warn("WatchScanTag_WatchMigrationTag", "doExecuteModifyWatchName onFail code:" + errorCode);
            }
        });
    }

    /**
     * Appends deviceId to the current home's config of type "1". retry(2) resubscribes up to twice
     * on error, three attempts in all, before onAddDeviceToUsualError logs. An empty id returns
     * without a request.
     */
    public void addDeviceToUsual(@Nullable String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.warn("WatchScanTag_WatchMigrationTag", "addDeviceToUsual: devId is null.");
            return;
        }
        LogUtil.info("WatchScanTag_WatchMigrationTag", "addDeviceToUsual: start");
        ConfigRepository.getInstance()
            .appendConfig("1", WallpaperConfig.getCurrentHomeId(), deviceId)
            .retry(2)
            .subscribe(result -> onAddDeviceToUsualResult(result), throwable -> onAddDeviceToUsualError(throwable));
    }
    
    @SuppressLint("CheckResult")
    @SuppressWarnings("checkstyle:AbbreviationAsWordInName")
    public static void onAddDeviceToUsualResult(ResponseEntity<QueryResponseBean> result) throws Throwable {
        LogUtil.info("WatchScanTag_WatchMigrationTag", "addDeviceToUsual: result." + (result != null));
        if (result == null) {
            return;
        }
        // Result code "1" counts as success and logs the content size; any other code, or null
        // content, is logged as a failure.
        if ("1".equals(result.getCode())) {
            List<?> content = result.getData().getContent();
            if (content != null) {
                LogUtil.info("WatchScanTag_WatchMigrationTag", "addDeviceToUsual: success " + content.size());
            } else {
                LogUtil.info("WatchScanTag_WatchMigrationTag", "addDeviceToUsual: fail because content is null.");
            }
        } else {
            LogUtil.info("WatchScanTag_WatchMigrationTag", "addDeviceToUsual: fail = " + result.getCode());
        }
    }
    
    @SuppressLint("CheckResult")
    @SuppressWarnings("checkstyle:AbbreviationAsWordInName")
    public static void onAddDeviceToUsualError(Throwable throwable) throws Throwable {
        LogUtil.error("WatchScanTag_WatchMigrationTag", "addDeviceToUsual error");
    }
    
    /**
     * Blocks the calling thread until the family query completes. It is reached only through
     * fetchFamilyMemberInfo, which runs on the IO scheduler.
     */
    public static void blockingFetchFamilyMembers(@NonNull IFamilySpaceService service) {
        service.getFamilyMemberService().queryFamilies().blockingGet();
    }
    
    public final void updateFamilyMemberInfo() {
        LogUtil.info("WatchScanTag_WatchMigrationTag", "updateFamilyMemberInfo: start");
        // Runs the blocking fetch on the IO scheduler and reports completion or error on the main
        // thread. Completable.create routes an exception thrown by its lambda to onError, so a
        // failing blockingGet reaches onFamilyUpdateError.
        Completable.create(emitter -> fetchFamilyMemberInfo(emitter))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() -> onFamilyUpdateComplete(), throwable -> onFamilyUpdateError(throwable));
    }
    
    public static void fetchFamilyMemberInfo(CompletableEmitter emitter) throws Throwable {
        LogUtil.info("WatchScanTag_WatchMigrationTag", "updateFamilyMemberInfo: real start");
        KExt.ifPresent(IFamilySpaceService.get(),
            service -> blockingFetchFamilyMembers(service));
        // Completes whether or not a family-space service was handed to the fetch.
        emitter.onComplete();
    }
    
    @SuppressLint("CheckResult")
    @SuppressWarnings("checkstyle:AbbreviationAsWordInName")
    public static void onFamilyUpdateComplete() throws Throwable {
        LogUtil.info("WatchScanTag_WatchMigrationTag", "updateFamilyMemberInfo: end");
    }
    
    @SuppressLint("CheckResult")
    @SuppressWarnings("checkstyle:AbbreviationAsWordInName")
    public static void onFamilyUpdateError(Throwable throwable) throws Throwable {
        LogUtil.error("WatchScanTag_WatchMigrationTag", "updateFamilyMemberInfo: throwable " + throwable.getMessage());
    }
    
    /**
     * Reached from the clone request path, which can begin in a registration-polling callback, so
     * onLinkFail is posted to the UI thread. The device under mNodeId is removed from the current
     * home before the failure page appears.
     */
    public final void onCloneFail() {
        DeviceConnectingHAManager.getInstance().reportWatchCloneStage(1, "request_clone_fail", "0", null);
        deleteOldWatch(mNodeId);
        UiUtil.runOnUiThread(this::onLinkFail);
    }

    /**
     * Same steps as onCloneFail, but reports the clone-result failure stage. It is reached from
     * the empty-id check and from the polling operator's error code "2".
     */
    public final void onCloneResultFail() {
        DeviceConnectingHAManager.getInstance().reportWatchCloneStage(1, "request_clone_result_fail", "0", null);
        deleteOldWatch(mNodeId);
        UiUtil.runOnUiThread(this::onLinkFail);
    }

    /**
     * Removes the node from the current home. A DeviceException is logged and not rethrown, so the
     * success or failure handling that called it carries on.
     */
    public final void deleteOldWatch(@Nullable String nodeId) {
        LogUtil.info("WatchScanTag_WatchMigrationTag", "deleteWatch");
        try {
            DeviceProfileManager.getInstance(this)
                .removeDevice(nodeId, WallpaperConfig.getCurrentHomeId());
        } catch (DeviceException e) {
            LogUtil.error("WatchScanTag_WatchMigrationTag", "deleteOldWatch DeviceException:" + e);
        }
    }
    
    /**
     * Shows the success page on the UI thread right away. The plugin launch is posted 2000 ms
     * later, so the success page stays visible first; startPlugin finishes the activity whatever
     * the plugin result.
     */
    public final void processSuccess() {
        LogUtil.info("WatchScanTag_WatchMigrationTag", "processSuccess");
        UiUtil.runOnUiThread(() -> finishSuccessFlow());
        UiUtil.postDelayed(this::startPlugin, 2000);
    }
    
    public final void finishSuccessFlow() {
        stopConnectProgressUpdate();
        showSuccessPage();
    }
    
    public final void stopConnectProgressUpdate() {
        LogUtil.info("WatchScanTag_WatchMigrationTag", "stopConnectProgressUpdate");
        // Nulled after disposing, so repeated calls from finishSuccessFlow, onLinkFail and
        // onProgressError do nothing.
        if ((mProgressDisposable != null) && !mProgressDisposable.isDisposed()) {
            mProgressDisposable.dispose();
            mProgressDisposable = null;
        }
    }
    
    public final void showConnectingPage() {
        LogUtil.info("WatchScanTag_WatchMigrationTag", "showConningPage");
        binding.llNoLeave.setVisibility(View.VISIBLE);
        binding.connectNormalView.setVisibility(View.VISIBLE);
        binding.connectNormalView.setConnIcon(R.drawable.watch_meg_icon);
        binding.connectNormalView.setSubTitle(getString(R.string.magichome_data_migration));
    }
    
    /**
     * Clears the back block, hides the progress, warning and bottom-button views, and shows the
     * product icon with the success title. It then sends a CLONE_FINISH local broadcast, which
     * only receivers registered in this process get.
     */
    public final void showSuccessPage() {
        LogUtil.info("WatchScanTag_WatchMigrationTag", "showSuccessPage");
        isBackBlocked = false;
        binding.llNoLeave.setVisibility(View.GONE);
        binding.btnBottomGroup.setVisibility(View.GONE);
        binding.connectNormalView.setProgressVisible(false);
        binding.connectNormalView.setMediumTitleVisible(false);
        binding.connectNormalView.setSubTitleVisible(false);
        binding.connectNormalView.loadDeviceIcon(prdID, "Icon_XXL.png", mSubDevType);
        binding.connectNormalView.setTitleVisible(true);
        binding.connectNormalView.setTitle(getString(R.string.magichome_migration_success));
        binding.connectNormalView.showConnectSuccess();

        Intent intent = new Intent();
        intent.setAction( "com.hihonor.magichome.CLONE_FINISH" );
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onLinkFail() {
        LogUtil.info("WatchScanTag_WatchMigrationTag", "linkFail");
        isBackBlocked = false;
        stopConnectProgressUpdate();
        binding.llNoLeave.setVisibility(View.GONE);
        binding.connectNormalView.setDetailTextColor(getColor(R.color.textColorSecondary));
        super.onLinkFail();
        binding.connectNormalView.setConnectFailIconVisible(true);
        binding.connectNormalView.loadDeviceIcon(prdID, "Icon_XXL.png", mSubDevType);
        binding.connectNormalView.setTitle(getString(R.string.magichome_migration_fail));
        binding.connectNormalView.setSubTitleVisible(false);
    }

    @Override
    public void onBackPressed() {
        LogUtil.info("WatchScanTag_WatchMigrationTag", "on back pressed");
        // Same rule as the title-bar back button: warn while migration is running, otherwise
        // cancel the link.
        if (isBackBlocked) {
            ToastUtil.show(this, R.string.magichome_migration_back);
        } else {
            onCancelLink();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void startPlugin() {
        StartPluginOperator.Params params = new StartPluginOperator.Params();
        params.devId = mNewDevId;
        params.devName = mOldDevName;
        params.devType = mDevType;
        params.nodeId = mNodeId;
        params.prodId = prdID;

        StartPluginOperator startPluginOperator = new StartPluginOperator(params);
        startPluginOperator.startPlugin(this, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                LogUtil.info("WatchScanTag_WatchMigrationTag", "check and start plugin: " + aBoolean);
                finish();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                LogUtil.info("WatchScanTag_WatchMigrationTag", "start plugin onFail errorCode: " + errorCode);
                finish();
            }
        });
    }

    @Override
    public void releaseResources() {
        cancelPollingTasks();
    }

    /**
     * Disposes the progress ticker and closes whichever polling operators were created. The
     * operator references are kept after close; only the ticker reference is nulled.
     */
    private void cancelPollingTasks() {
        if (mProgressDisposable != null && !mProgressDisposable.isDisposed()) {
            mProgressDisposable.dispose();
            mProgressDisposable = null;
        }
        if (mDeviceRegisteredPollingOperator != null) {
            mDeviceRegisteredPollingOperator.close();
        }
        if (mWatchCloneResultPollingOperator != null) {
            mWatchCloneResultPollingOperator.close();
        }
    }

}
