/*
 * Shows the devices that one partner platform has connected, grouped by home and room, and lets
 * the user refresh the list, open the partner's service terms or unbind the partner. The list
 * joins two sources. Cloud home details are fetched through RestAPIManager into homeDetailInfos,
 * and the partner's local devices are read from DeviceProfileManager and filtered on a pool thread
 * into deviceInfoMap. buildHomeDeviceList runs after either source finishes and only builds once
 * both are filled. On a first bind, a cloud refresh task is started and then polled through
 * checkTaskCallback on a dedicated HandlerThread. Device-observer events and callbacks from other
 * threads post numbered messages to mainHandler, which applies list and view changes on the main
 * thread.
 */
package com.hihonor.magichome.activity.threeManage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.clouddevicemanager.service.RequestCallback;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.NoNetworkActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.adapter.ThreeConnectedHomeAdapter;
import com.hihonor.magichome.adddevice.dialog.ConfirmRightsDialogActivity;
import com.hihonor.magichome.database.ProductSimpleEntity;
import com.hihonor.magichome.databinding.ActivityConnectedDevicesListBinding;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.InternationalUtil;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDataManager;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.HomeListInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.thirdplatforms.MideaUtils;
import com.hihonor.magichome.thirdplatforms.entity.MideaDeviceInfo;
import com.hihonor.magichome.thirdplatforms.entity.MideaHomeInfo;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.ComponentJumpUtils;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NoNetworkSpUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.operation.report.ReportManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已连接设备列表界面
 */
public class ConnectedDevicesListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CloudConTag_ConDevicesList";

    /**
     * View state for updateViewState and for arg1 of message 201003; together with FAILED and the
     * literal 0 (the no-network layout), it selects which of the list, empty and error views are
     * visible.
     */
    private static final int COMPLETED = 1;

    /**
     * View state that shows the reload error panel, but only while no homes are displayed; it is
     * passed from home-request failures and from failed or empty task checks.
     */
    private static final int FAILED = 2;

    public ActivityConnectedDevicesListBinding binding;

    public PartnerInfo partnerInfo;

    public Context context;

    public String partnerId;

    /**
     * Set true in onResume and false in onPause; onNetworkStateChanged only triggers an automatic
     * refresh while this is true, so a background activity does not reload on a network change.
     */
    public boolean resumed = false;

    public ThreeConnectedHomeAdapter homeAdapter;

    /**
     * Read from the channel_source intent extra; it is used only when reportBindDeviceCount adds
     * the wi field to its report.
     */
    public String channelSource;

    /**
     * Built on the first menu click and reused afterwards, so the two menu items and their
     * listener are created only once per activity.
     */
    public HiPopupWindow popupWindow;

    //标识是否是首次绑定
    public boolean firstBind = false;

    /**
     * Task identifier returned in the data object of a successful first-bind refresh;
     * synchronizeDevRunnable polls the task only when this is non-empty.
     */
    public String taskId;

    // 当前合作方的设备信息，key为设备id
    public final Map<String, MideaDeviceInfo> deviceInfoMap;

    // 当前合作方设备的cloudId集合
    public final List<String> deviceIds;

    // 户列表是否正在请求中
    public boolean requestingHomeInfo = false;

    // 携带房间信息的并且还能够在策略范围内的设备列表
    public final List<MideaHomeInfo> midaHomeInfos;

    // 云侧返回的户详情，key为homeId
    public final Map<String, HomeDetailInfo> homeDetailInfos;

    // 已完成请求的户信息个数
    public int finishedHomeCount;

    /**
     * Confirmation text for the unbind dialog, built in initData with the brand name that matches
     * the default-language check.
     */
    public String unbindDescription;

    /**
     * Modal dialog shown only while an unbind request runs; message 201007 or onDestroy dismisses
     * it, and it is separate from the flLoading overlay used for list loading.
     */
    public Dialog loadingDialog;

    /**
     * Time of the last accepted reload click on the network-exception panel; onClick ignores
     * clicks within 3000 ms of it.
     */
    public long lastRefreshTime;

    /**
     * Worker thread that handleCheckTaskResult moves its parsing onto; it is started first in
     * initData and quit in onDestroy.
     */
    public HandlerThread checkTaskThread;

    public Handler checkTaskHandler;


    {
        // The shared collections are created here, before any constructor runs, so the final
        // fields exist before the observer or the callbacks can touch them.
        midaHomeInfos = new ArrayList<>();
        deviceInfoMap = new HashMap<>();
        deviceIds = new ArrayList<>();
        finishedHomeCount = 0;
        homeDetailInfos = new HashMap<>();
    }

    /**
     * Guards showAppUpdateDialog so that several version-limited devices found in one load open
     * the update dialog only once per activity instance.
     */
    public boolean appUpdateDialogShown;

    /**
     * Main-thread dispatcher. Worker threads, binder callbacks and the device observer send it
     * numbered messages, and it routes each one to the matching list or view update.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 201000 reloads the cloud home list; it is sent when a new device registers.
                case 201000:
                    fetchHomeInfo();
                    break;
                // 201001 (an update for an unknown device) and 201006 (a finished sync task) both
                // reread the partner's local devices.
                case 201001:
                case 201006:
                    loadDevices();
                    break;
                // 201002 carries the device id to drop from the displayed homes.
                case 201002:
                    removeUnregisteredDevice((String) msg.obj);
                    break;
                case 201003:
                    // 201003 ends a refresh: arg1 holds the view state, and a String obj, when
                    // present, is shown as a toast first.
                    int state = msg.arg1;
                    if (msg.obj instanceof String) {
                        ToastUtil.showToast(context, (String) msg.obj);
                    }
                    finishRefresh(state);
                    break;
                case 201004:
                    ToastUtil.showToast(context, (String) msg.obj);
                    break;
                // 201005 carries a converted device whose changed fields are merged into the
                // displayed list.
                case 201005:
                    refreshLocalData((MideaDeviceInfo) msg.obj);
                    break;
                // 201007 closes the unbind loading dialog; the clear-devices callback sends it
                // after every outcome.
                case 201007:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                // 201008 comes from filterDevices when a device's product is limited by version.
                case 201008:
                    showAppUpdateDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the shared network-state value. 1 restores the normal views and reloads if the list
     * is empty and the page is in front. Other values show the no-network layout only when SysUtil
     * also reports no network.
     */
    private void onNetworkStateChanged(Integer networkState) {
        if (networkState == 1) {
            updateViewState(COMPLETED);
            if (resumed && midaHomeInfos.isEmpty()) {
                LogUtil.info(TAG, "NetworkStateObserve ref data");
                refreshData();
            }
        } else if (!SysUtil.isNetworkAvailable()) {
            LogUtil.info(TAG, "NetworkStateObserve is NoNet");
            updateViewState(0);
        } else {
            updateViewState(COMPLETED);
        }
    }

    /**
     * Lazily builds the two-item popup (index 0 terms, index 1 unbind), sets a 10 dp vertical
     * offset each time, and reports a menu-click event for this partner.
     */
    private void onMoreMenuClick(View view) {
        if (popupWindow == null) {
            String[] menuItems = {
                    getResources().getString(R.string.three_devs_list_server_terms),
                    getResources().getString(R.string.three_devs_list_unbind)};
            popupWindow = new HiPopupWindow(menuItems, view.getContext());
            popupWindow.setItemClickListener((v, i) -> onMoreMenuItemSelected(v, i));
        }
        popupWindow.setVerticalOffset(UxUtils.dpToPx(getResources(), 10));
        popupWindow.showAboveOrBelow(view);
        LinkedHashMap<String, String> popupView = new LinkedHashMap<>();
        popupView.put("eventTag", "020002110");
        popupView.put("eventDesc", "menuClick");
        popupView.put("operName", "menuClick");
        popupView.put("partnerId", partnerId);
        HAUtil.reportEvent(popupView);
    }

    /**
     * On a first bind, asks the cloud to refresh the partner's devices again, which restarts the
     * task polling in synchronizeDevCallback. Otherwise it reloads the home details and the local
     * devices in parallel.
     */
    private void refreshData() {
        showLoading();
        if (firstBind) {
            HAdmLink.reportDmApiCallSimple(partnerId, "refreshThirdDevs");
            DeviceManager.getInstance().refreshThirdDevs(partnerId, WallpaperConfig.getCurrentHomeId(), "v2.0", synchronizeDevCallback);
        } else {
            fetchHomeInfo();
            loadDevices();
        }
    }

    /**
     * Device changes pushed by DeviceProfileManager. The online and offline events are only
     * logged; update, register and unregister events turn into mainHandler messages.
     */
    public final DeviceObserver deviceObserver = new DeviceObserver() {
        @Override
        public void onDeviceOnline(String nodeId, String deviceId) {
            LogUtil.info(TAG, "receive onDeviceOnline" + SecurityUtil.mask(nodeId));
            LogUtil.debug(TAG, "receive onDeviceOnline nodeId:" + nodeId);
        }

        @Override
        public void onDeviceOffline(String nodeId, String deviceId) {
            LogUtil.info(TAG, "receive onDeviceOffline" + SecurityUtil.mask(nodeId));
            LogUtil.debug(TAG, "receive onDeviceOnline nodeId:" + nodeId);
        }

        @Override
        public void onDeviceUpdated(String nodeId, String deviceId) {
            LogUtil.info(TAG, "receive onDeviceUpdated" + SecurityUtil.mask(nodeId));
            LogUtil.debug(TAG, "receive onDeviceUpdated nodeId:" + nodeId);
            // The device is looked up by nodeId. A lookup exception leaves device null, and the
            // event is then dropped.
            Device device = null;
            try {
                device = DeviceProfileManager.getInstance(context).getDeviceById(nodeId);
            } catch (DeviceException e) {
                LogUtil.error(TAG, "onDeviceUpdated getDevice Exception e:" + e.getMessage());
            }
            if (device == null) {
                LogUtil.info(TAG, "onDeviceUpdated getDevice device is null");
                return;
            }
            String devParId = device.getPartnerId();
            LogUtil.debug(TAG, "onDeviceUpdated device curParId:" + partnerId + "devParId:" + devParId);
            // Updates for other partners' devices are ignored; partnerId is non-empty here because
            // initData finishes the activity otherwise.
            if (!partnerId.equals(devParId)) {
                LogUtil.info(TAG, "onDeviceUpdated partnerId is not current");
                return;
            }
            // deviceIds holds the cloud ids collected in loadDevices. An id not in it means a
            // device this page has not loaded yet, so a full reload is queued instead of a merge.
            if (!deviceIds.contains(deviceId) && context != null) {
                LogUtil.info(TAG, "receive onDeviceUpdated deviceId not in deviceMap");
                mainHandler.sendEmptyMessage(201001);
                refreshDevice(nodeId);
            } else {
                refreshDevice(nodeId);
                MideaDeviceInfo midDeviceInfo = MideaUtils.toMideaDeviceInfo(device);
                Message msg = Message.obtain(mainHandler, 201005, midDeviceInfo);
                mainHandler.sendMessage(msg);
            }
        }

        @Override
        public void onDeviceRegistered(String nodeId, String deviceId) {
            LogUtil.info(TAG, "receive onDeviceRegistered");
            LogUtil.debug(TAG, "receive onDeviceOnline cloudId:" + nodeId);
            // While a home-list request is pending, the new device is picked up by that request,
            // so no second request is queued.
            if (requestingHomeInfo) {
                return;
            }
            Message msg = Message.obtain(mainHandler, 201000, nodeId);
            mainHandler.sendMessage(msg);
        }

        @Override
        public void onDeviceUnregistered(String nodeId, String deviceId) {
            LogUtil.info(TAG, "receive onDeviceUnregistered");
            String curDeviceId = deviceId;
            LogUtil.debug(TAG, "receive onDeviceOnline cloudId:" + curDeviceId);
            // Empty ids and ids that loadDevices did not collect are ignored, so only displayed
            // devices are removed.
            if (TextUtils.isEmpty(curDeviceId)) {
                return;
            }
            if (!deviceIds.contains(curDeviceId)) {
                return;
            }
            if (context != null) {
                Message msg = Message.obtain(mainHandler, 201002, curDeviceId);
                mainHandler.sendMessage(msg);
            }
        }
    };
    /**
     * Posted 15000 ms after a successful first-bind refresh. It polls the task only if the loading
     * overlay is still visible, no devices are loaded yet and a taskId exists; otherwise the list
     * already has content and no poll is made.
     */
    public Runnable synchronizeDevRunnable = new Runnable() {
        @Override
        public void run() {
            boolean ladIsShow = (binding.flLoading.getVisibility() == View.VISIBLE);
            boolean mapIsNull = deviceInfoMap.isEmpty();
            LogUtil.info(TAG, "synchronizeDevCallback ladIsShow:" + ladIsShow + " mapIsNull:" + mapIsNull);
            if (ladIsShow && mapIsNull && !TextUtils.isEmpty(taskId)) {
                LogUtil.info(TAG, "synchronizeDevCallback checkTaskCallback:" + checkTaskCallback.hashCode());
                DeviceManager.getInstance().checkTask(taskId, checkTaskCallback);
            }
        }
    };
    /**
     * Result of the unbind request, delivered through a RequestCallback stub. All UI work goes
     * through mainHandler, and each outcome ends with message 201007 so the loading dialog closes.
     */
    public final RequestCallback clearThirdDevsCallback = new RequestCallback.Stub() {
        @Override
        public void onRequestResult(String result) {
            // An empty result counts as a failure. 201007 is sent here directly because the
            // finally block below is not reached on this path.
            if (TextUtils.isEmpty(result)) {
                String resultErrMsg = "clearThirdDevs result is null";
                HAdmLink.reportDmFailSimple(partnerId, "clearThirdDevs", "", resultErrMsg);
                LogUtil.info(TAG, resultErrMsg);
                Message msg = Message.obtain(mainHandler, 201004, context.getResources().getString(R.string.three_devs_unbind_fail));
                mainHandler.sendMessage(msg);
                mainHandler.sendMessage(Message.obtain(mainHandler, 201007));
                return;
            }
            try {
                JSONObject obj = new JSONObject(result);
                String errorCode = obj.optString("errorCode");
                LogUtil.info(TAG, "clearThirdDevs errorCode:" + errorCode);
                // errorCode 0 is success: the page finishes, other pages receive refresh_by_id
                // with the partner id, and each loaded device is deleted locally and its widgets
                // are removed.
                if ("0".equals(errorCode)) {
                    HAdmLink.reportDmApiSuccSimple(partnerId, "clearThirdDevs");
                    mainHandler.post(() -> finish());
                    Intent msg = new Intent();
                    msg.setAction("refresh_by_id");
                    msg.putExtra("partner_id", partnerId);
                    LocalBroadcastManager.getInstance(ConnectedDevicesListActivity.this).sendBroadcast(msg);
                    if (!deviceInfoMap.isEmpty()) {
                        for (String deviceId : deviceInfoMap.keySet()) {
                            HomeRepository.getInstance(context).deleteDevice(deviceId, false);
                        }
                    }
                    WidgetUtil.removeDeviceWidgets(deviceInfoMap.keySet());
                } else if ("2".equals(errorCode) || "201013".equals(errorCode) || "100022".equals(errorCode)) {
                    LogUtil.info(TAG, "clearThirdDevs syncAccount");
                    LoginManager.getInstance().syncAccountAfterAgreement(null);//重试机制，不给回调
                    Message msg = Message.obtain(mainHandler, 201004, context.getResources().getString(R.string.three_devs_unbind_fail));
                    mainHandler.sendMessage(msg);
                    HAdmLink.reportDmFailSimple(partnerId, "clearThirdDevs", errorCode, context.getResources().getString(R.string.three_devs_unbind_fail));
                } else if ("201011".equals(errorCode) || "202003".equals(errorCode)) {
                    LogUtil.info(TAG, "clearThirdDevs rtExpired");
                    DeviceManager.getInstance().retryAccountInfo();
                    Message msg = Message.obtain(mainHandler, 201004, context.getResources().getString(R.string.three_devs_rt_expired));
                    mainHandler.sendMessage(msg);
                    HAdmLink.reportDmFailSimple(partnerId, "clearThirdDevs", errorCode, context.getResources().getString(R.string.three_devs_rt_expired));
                } else if ("192003".equals(errorCode)) {
                    LogUtil.info(TAG, "clearThirdDevs tasking register");
                    DeviceManager.getInstance().retryAccountInfo();
                    Message msg = Message.obtain(mainHandler, 201004,
                            context.getResources().getString(R.string.three_devs_tasking_unbind_fail));
                    mainHandler.sendMessage(msg);
                    HAdmLink.reportDmFailSimple(partnerId, "clearThirdDevs", errorCode, context.getResources().getString(R.string.three_devs_tasking_unbind_fail));
                } else {
                    Message msg = Message.obtain(mainHandler, 201004, context.getResources().getString(R.string.three_devs_unbind_fail));
                    mainHandler.sendMessage(msg);
                    HAdmLink.reportDmFailSimple(partnerId, "clearThirdDevs", errorCode, context.getResources().getString(R.string.three_devs_unbind_fail));
                }
            } catch (RuntimeException e) {
                LogUtil.info(TAG, "runtimeException");
                Message msg = Message.obtain(mainHandler, 201004, context.getResources().getString(R.string.three_devs_unbind_fail));
                mainHandler.sendMessage(msg);
                HAdmLink.reportDmFailSimple(partnerId, "clearThirdDevs", "", "runtimeException");
            } catch (Exception e) {
                LogUtil.error(TAG, "clearThirdDevs Exception:" + e.getMessage());
                String resultErMsg = e.getMessage();
                Message msg = Message.obtain(mainHandler, 201004, context.getResources().getString(R.string.three_devs_unbind_fail));
                mainHandler.sendMessage(msg);
                HAdmLink.reportDmFailSimple(partnerId, "clearThirdDevs", "", resultErMsg);
            } finally {
                mainHandler.sendMessage(Message.obtain(mainHandler, 201007));
            }
        }
    };
    public final RequestCallback synchronizeDevCallback = new RequestCallback.Stub() {
        // Result of refreshThirdDevs. Outside a first bind it is only reported as a success,
        // because that path loads the list itself.
        @Override
        public void onRequestResult(String result) {
            LogUtil.info(TAG, "synchronizeDevCallback isFirstBind:" + firstBind);
            LogUtil.debug(TAG, "synchronizeDevCallback result:" + result);
            if (!firstBind) {
                HAdmLink.reportDmApiSuccSimple(partnerId, "refreshThirdDevs");
                return;
            }
            if (TextUtils.isEmpty(result)) {
                String resultErrMsg = "synchronizeDevCallback result is null";
                HAdmLink.reportDmFailSimple(partnerId, "refreshThirdDevs", "", resultErrMsg);
                LogUtil.info(TAG, resultErrMsg);
                return;
            }
            try {
                JSONObject item = new JSONObject(result);
                String errorCode = item.optString("errorCode");
                LogUtil.info(TAG, "synchronizeDevCallback errorCode:" + errorCode);
                if ("0".equals(errorCode)) {
                    // Expects a result such as {"errorCode":"0","data":{"taskId":...}}. A missing
                    // data object throws here and falls into the catch, which ends the refresh.
                    taskId = item.optJSONObject("data").optString("taskId");
                    HAdmLink.reportDmApiSuccSimple(partnerId, "refreshThirdDevs");
                    // The task is not checked at once; synchronizeDevRunnable runs 15000 ms later
                    // and decides whether a check is still needed.
                    mainHandler.postDelayed(synchronizeDevRunnable, 15000);
                } else {
                    HAdmLink.reportDmFailSimple(partnerId, "refreshThirdDevs", errorCode, result);
                    // A non-zero errorCode ends the refresh in the COMPLETED state, which shows
                    // the empty-list layout if nothing is loaded.
                    Message msg = Message.obtain(mainHandler, 201003, COMPLETED, 0);
                    mainHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                String resultErMsg = "refreshThirdDevs Exception:" + e.getMessage();
                HAdmLink.reportDmFailSimple(partnerId, "refreshThirdDevs", "", resultErMsg);
                LogUtil.error(TAG, resultErMsg);
                Message msg = Message.obtain(mainHandler, 201003, COMPLETED, 0);
                mainHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Handles the popup choice: 0 opens the terms page with the partner info, and 1 asks to unbind
     * after checking the network. Each choice reports its own event.
     */
    public final void onMoreMenuItemSelected(View v, int i) {
        if (i == 0) {
            Intent intent = new Intent(this, MideaDevServerTermsActivity.class);
            intent.putExtra("partner_info", partnerInfo);
            IntentHelper.startActivity(this, intent, TAG);
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("eventTag", "020002111");
            linkedHashMap.put("eventDesc", "itemClick");
            linkedHashMap.put("operName", "itemClick");
            linkedHashMap.put("partnerId", partnerId);
            HAUtil.reportEvent(linkedHashMap);
        } else if (i == 1) {
            // Unbinding needs the network, so without it only a toast is shown and neither the
            // dialog nor the event is produced.
            if (!SysUtil.isNetworkConnected(this)) {
                ToastUtil.showToast(context, context.getResources().getString(R.string.msg_no_network_connection));
                return;
            }
            showUnbindConfirm();
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("eventTag", "020002112");
            map.put("eventDesc", "itemClick");
            map.put("operName", "itemClick");
            map.put("partnerId", partnerId);
            HAUtil.reportEvent(map);
        }
    }

    /**
     * Reports that the user cancelled the unbind dialog.
     */
    public final void reportUnbindCancel() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "020002114");
        map.put("eventDesc", "itemClick");
        map.put("operName", "itemClick");
        map.put("partnerId", partnerId);
        HAUtil.reportEvent(map);
    }

    /**
     * Asks DeviceProfileManager to refresh one device, only during a first bind. Both callbacks
     * just log, so the list changes only through later observer events.
     */
    public final void refreshDevice(String deviceId) {
        if (firstBind) {
            LogUtil.info(TAG, "start refreshDevice");
            DeviceProfileManager.getInstance(context).refreshDevice(deviceId, new com.hihonor.devicemanager.DeviceManager.RefreshCallback() {
                @Override
                public void onRefreshSuccess(List<String> deviceList) {
                    LogUtil.info(TAG, "onRefreshSuccess");
                }

                @Override
                public void onRefreshFailed(int errCode) {
                    LogUtil.info(TAG, "onRefreshFailed errorCode:" + errCode);
                }
            });
        }
    }

    /**
     * Ends any refresh: it stops the pull-to-refresh spinner, applies the view state and hides the
     * loading overlay.
     */
    public final void finishRefresh(int state) {
        LogUtil.info(TAG, "refreshFinish state:" + state);
        binding.devRefList.setRefreshing(false);
        updateViewState(state);
        hideLoading();
    }

    /**
     * Merges one changed device. A new id is only added to deviceInfoMap and appears after the
     * next rebuild. An equal entry changes nothing. A changed entry replaces the map value and
     * updates the first displayed copy with its node id, name and sub-type.
     */
    public final void refreshLocalData(MideaDeviceInfo midDeviceInfo) {
        LogUtil.info(TAG, "refreshLocalData");
        String deviceName = midDeviceInfo.getDevName();
        String deviceId = midDeviceInfo.getDevId();
        if (!deviceInfoMap.containsKey(deviceId)) {
            deviceInfoMap.put(deviceId, midDeviceInfo);
        } else {
            MideaDeviceInfo oldMidDeviceInfo = deviceInfoMap.get(deviceId);
            // Relies on MideaDeviceInfo.equals to detect unchanged data; this avoids needless
            // adapter refreshes on repeated update events.
            if (midDeviceInfo.equals(oldMidDeviceInfo)) {
                return;
            }
            String nodeId = midDeviceInfo.getNodeId();
            String subDevType = midDeviceInfo.getSubDevType();
            LogUtil.debug(TAG, "refreshLocalDatadevName:" + deviceName);
            deviceInfoMap.put(deviceId, midDeviceInfo);
            if (midaHomeInfos.isEmpty()) {
                return;
            }
            // Stops at the first match and redraws the whole adapter; the loops end without a
            // redraw when the device is in no displayed home.
            for (MideaHomeInfo mideaHomeInfo : midaHomeInfos) {
                for (DeviceInfo deviceInfo : mideaHomeInfo.getDeviceInfos()) {
                    if (deviceInfo.getDevId().equals(midDeviceInfo.getDevId())) {
                        deviceInfo.setDevId(deviceId);
                        deviceInfo.setNodeId(nodeId);
                        deviceInfo.setDevName(deviceName);
                        deviceInfo.setSubDevType(subDevType);
                        if (TextUtils.isEmpty(deviceInfo.getPartnerId())) {
                            deviceInfo.setPartnerId(partnerId);
                        }
                        homeAdapter.setHomes(midaHomeInfos);
                        homeAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Removes a device from the displayed homes. A home left with no devices is removed too; for
     * example, a home holding only that device disappears from the list.
     */
    public final void removeUnregisteredDevice(String deviceID) {
        int homeSize = midaHomeInfos.size();
        LogUtil.info(TAG, "refreshUnregistered mideaHomeInfos.size():" + homeSize);
        if (homeSize == 0) {
            return;
        }
        Iterator<MideaHomeInfo> homeInfoIterator = midaHomeInfos.iterator();
        while (homeInfoIterator.hasNext()) {
            MideaHomeInfo homeInfo = homeInfoIterator.next();
            if (homeInfo == null) {
                continue;
            }
            List<DeviceInfo> deviceInfos = homeInfo.getDeviceInfos();
            if (deviceInfos == null || deviceInfos.isEmpty()) {
                continue;
            }
            Iterator<DeviceInfo> deviceInfoIterator = deviceInfos.iterator();
            while (deviceInfoIterator.hasNext()) {
                DeviceInfo deviceInfo = deviceInfoIterator.next();
                if (deviceInfo == null) {
                    continue;
                }
                if (TextUtils.isEmpty(deviceInfo.getPartnerId())) {
                    deviceInfo.setPartnerId(partnerId);
                }
                // The break ends the inner loop because the device list was just changed. The
                // outer loop then continues, so each home drops at most one matching entry.
                if (deviceID.equals(deviceInfo.getDevId())) {
                    LogUtil.info(TAG, "refreshUnregistered dId success");
                    deviceInfoIterator.remove();
                    if (deviceInfos.size() == 0) {
                        homeInfoIterator.remove();
                    }
                    break;
                }
            }
        }
        finishRefresh(COMPLETED);
        homeAdapter.setHomes(midaHomeInfos);
        homeAdapter.notifyDataSetChanged();
    }

    /**
     * Handles a task-status result. It is reached directly from checkTaskCallback and again
     * through dispatchCheckTaskResult, and parsing always happens off the main thread; every
     * outcome is reported to the main thread through mainHandler.
     */
    public final void handleCheckTaskResult(String result) {
        LogUtil.debug(TAG, "handleCheckTaskRequestResult, result = " + result);
        // 主线程中收到结果时，切到任务线程处理
        if (SysUtil.isMainThread()) {
            if (checkTaskHandler != null) {
                checkTaskHandler.post(() -> dispatchCheckTaskResult(result));
            }
            return;
        }
        if (TextUtils.isEmpty(result)) {
            HAdmLink.reportDmFailSimple(partnerId, "queryRegisterStatus", "", "checkTaskCallback result is null");
            LogUtil.info(TAG, "checkTaskCallback result is null");
            Message msg = Message.obtain(mainHandler, 201003, FAILED, 0);
            mainHandler.sendMessage(msg);
            return;
        }
        try {
            JSONObject obj = new JSONObject(result);
            String errorCode = obj.optString("errorCode");
            LogUtil.info(TAG, "checkTaskCallback errorCode:" + errorCode);
            // errorCode 0 with a missing data object still ends the refresh as COMPLETED, but it
            // is reported as a failure.
            if ("0".equals(errorCode)) {
                JSONObject dataObj = obj.optJSONObject("data");
                LogUtil.debug(TAG, "checkTaskCallback dataObject:" + dataObj);
                Message msg;
                if (dataObj == null) {
                    HAdmLink.reportDmFailSimple(partnerId, "queryRegisterStatus", errorCode, result);
                    msg = Message.obtain(mainHandler, 201003, COMPLETED, 0);
                    mainHandler.sendMessage(msg);
                    return;
                }
                String taskStatus = dataObj.optString("taskStatus");
                LogUtil.info(TAG, "checkTaskCallback taskStatus:" + taskStatus);
                // taskStatus 2 ends in FAILED with the sync-failure toast. Status 1 is success,
                // and any other status ends as COMPLETED.
                if ("2".equals(taskStatus)) {
                    HAdmLink.reportDmFailSimple(partnerId, "queryRegisterStatus", errorCode, result);
                    msg = Message.obtain(mainHandler, 201003, FAILED, 0,
                            context.getResources().getString(R.string.three_devs_synchronize_fail));
                } else if ("1".equals(taskStatus)) {
                    HAdmLink.reportDmApiSuccSimple(partnerId, "queryRegisterStatus");
                    msg = Message.obtain(mainHandler, 201003, COMPLETED, 0);
                    // A non-empty device array means new devices arrived. The local profile is
                    // synced from the cloud, and message 201006 reloads devices without sending
                    // 201003, so the overlay is hidden by the list build that follows.
                    JSONArray devIds = dataObj.optJSONArray("data");
                    if (devIds != null && devIds.length() > 0) {
                        LogUtil.info(TAG, "checkTaskCallback data size:" + devIds.length());
                        DeviceProfileManager.getInstance(context).syncFromCloud(null, "ConnectedDevicesListActivity_handleCheckTaskRequestResult");
                        // Home details are fetched only when no request is pending and none are
                        // cached; otherwise the existing or pending details are reused.
                        if (requestingHomeInfo || !homeDetailInfos.isEmpty()) {
                            mainHandler.sendEmptyMessage(201006);
                            return;
                        } else {
                            fetchHomeInfo();
                            mainHandler.sendEmptyMessage(201006);
                            return;
                        }
                    }
                } else {
                    HAdmLink.reportDmFailSimple(partnerId, "queryRegisterStatus", errorCode, result);
                    msg = Message.obtain(mainHandler, 201003, COMPLETED, 0);
                }
                mainHandler.sendMessage(msg);
            } else {
                HAdmLink.reportDmFailSimple(partnerId, "queryRegisterStatus", errorCode, result);
                Message msg = Message.obtain(mainHandler, 201003, COMPLETED, 0);
                mainHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            String resultErMsg = "checkTaskCallback Exception:" + e.getMessage();
            HAdmLink.reportDmFailSimple(partnerId, "queryRegisterStatus", "", resultErMsg);
            LogUtil.error(TAG, resultErMsg);
            Message msg = Message.obtain(mainHandler, 201003, FAILED, 0);
            mainHandler.sendMessage(msg);
        }
    }

    /**
     * 同步任务状态查询的回调
     */
    public final RequestCallback checkTaskCallback = new RequestCallback.Stub() {
        @Override
        public void onRequestResult(String result) {
            handleCheckTaskResult(result);
        }
    };

    /**
     * Entry point for the task-thread post; it repeats the call so the main-thread check in
     * handleCheckTaskResult passes on the worker thread.
     */
    public final void dispatchCheckTaskResult(String result) {
        handleCheckTaskResult(result);
    }

    /**
     * Shows one of three layouts: COMPLETED shows the list or the empty view, FAILED shows the
     * reload panel only when no homes are shown, and 0 shows the no-network bar over the list or
     * empty view.
     */
    public final void updateViewState(int state) {
        switch (state) {
            case COMPLETED:
                binding.rlSetNetworkTop.setVisibility(View.GONE);
                binding.includeNetworkException.getRoot().setVisibility(View.GONE);
                // Both homes and devices must exist for the list to show. For example, devices
                // loaded before any home detail still show the empty view.
                if (midaHomeInfos.isEmpty() || deviceInfoMap.isEmpty()) {
                    binding.llNoDev.setVisibility(View.VISIBLE);
                    binding.devRefList.setVisibility(View.GONE);
                } else {
                    binding.llNoDev.setVisibility(View.GONE);
                    binding.devRefList.setVisibility(View.VISIBLE);
                }
                break;
            case FAILED:
                binding.rlSetNetworkTop.setVisibility(View.GONE);
                binding.llNoDev.setVisibility(View.GONE);
                if (midaHomeInfos.isEmpty()) {
                    binding.includeNetworkException.getRoot().setVisibility(View.VISIBLE);
                    binding.includeNetworkException.llSetNetwork.setVisibility(View.GONE);
                    binding.includeNetworkException.llReload.setVisibility(View.VISIBLE);
                    binding.includeNetworkException.tvTipNoSignal
                            .setText(getResources().getString(R.string.three_devs_list_load_fail));
                    binding.devRefList.setVisibility(View.GONE);
                }
                break;
            case 0:
                binding.rlSetNetworkTop.setVisibility(View.VISIBLE);
                if (!midaHomeInfos.isEmpty()) {
                    binding.devRefList.setVisibility(View.VISIBLE);
                    binding.llNoDev.setVisibility(View.GONE);
                } else {
                    binding.llNoDev.setVisibility(View.VISIBLE);
                    binding.devRefList.setVisibility(View.GONE);
                }
                // The no-network layout also stops an active pull-to-refresh, since no reload can
                // finish offline.
                if (binding.devRefList.getState() == 1) {
                    binding.devRefList.setRefreshing(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens ConfirmRightsDialogActivity with dialogType 2 and the partner info, at most once per
     * activity instance.
     */
    public final void showAppUpdateDialog() {
        if (appUpdateDialogShown) {
            LogUtil.info(TAG, "showAppUpdateDialog has displayed");
            return;
        }
        LogUtil.info(TAG, "showAppUpdateDialog go display");
        appUpdateDialogShown = true;
        Intent intent = new Intent(this, ConfirmRightsDialogActivity.class);
        intent.putExtra("dialogType", 2);
        intent.putExtra("partnerInfo", partnerInfo);
        IntentHelper.startActivity(this, intent, "showAppUpdateDialog");
    }

    /**
     * Confirm starts the unbind through clearThirdDevs2 and cancel reports the cancellation; the
     * final true argument is passed to DialogUtil unchanged.
     */
    public final void showUnbindConfirm() {
        //确认解绑弹窗
        DialogUtil.showConfirmDialog(this,
                () -> clearThirdDevs2(),
                () -> reportUnbindCancel(),
                unbindDescription,
                getResources().getString(R.string.three_devs_list_unbind_cancle),
                getResources().getString(R.string.three_devs_list_unbind_lift), true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getResId() {
        return R.layout.activity_connected_devices_list;
    }

    /**
     * Sets up the page from the partner_info extra and starts the first load. The task thread is
     * started before any early finish, so onDestroy can always quit it.
     */
    @Override
    public void initData() {
        startCheckTaskThread();
        // A missing intent, a missing partner info or an empty partner id finishes the page; later
        // code assumes partnerId is non-empty.
        if (getIntent() == null || IntentHelper.getParcelableExtra(getIntent(), "partner_info") == null) {
            LogUtil.info(TAG, "getIntent() is null");
            finish();
            return;
        }
        partnerInfo = (PartnerInfo) IntentHelper.getParcelableExtra(getIntent(), "partner_info");
        if (partnerInfo == null) {
            LogUtil.info(TAG, "partnerInfo is null");
            finish();
            return;
        }
        partnerId = partnerInfo.getPartnerId();
        LogUtil.debug(TAG, "partnerId:" + partnerId);
        if (TextUtils.isEmpty(partnerId)) {
            LogUtil.info(TAG, "partnerId is null");
            finish();
            return;
        }

        channelSource = IntentHelper.getStringExtra(getIntent(), "channel_source");
        // IS_BIND_JUMP selects the first-bind path, where the list is built only after the cloud
        // sync task succeeds.
        firstBind = IntentHelper.getBooleanExtra(getIntent(), "IS_BIND_JUMP", false);
        LogUtil.info(TAG, "isFirstBind:" + firstBind);

        // The title and the unbind text use the Chinese brand name under the default Chinese
        // language and the English name otherwise.
        boolean languageCh = InternationalUtil.isDefaultZHLanguage(getApplicationContext());
        if (languageCh) {
            binding.appBar.setTitle(partnerInfo.getBrandNameCN());
            unbindDescription = getString(R.string.three_devs_list_thr_unbind_desc, partnerInfo.getBrandNameCN());
        } else {
            binding.appBar.setTitle(partnerInfo.getBrandNameEN());
            unbindDescription = getString(R.string.three_devs_list_thr_unbind_desc, partnerInfo.getBrandNameEN());
        }
        NoNetworkSpUtil.applyNoNetworkSpan(ConnectedDevicesListActivity.this, binding.discoverNonetwork);
        HomeDataManager.getInstance().getNetworkState().observe(this, networkState -> onNetworkStateChanged(networkState));
        context = this;
        loadingDialog = DialogUtil.createLoadingDialog(context);
        if (loadingDialog != null) {
            loadingDialog.setCanceledOnTouchOutside(true);
        }
        homeAdapter = new ThreeConnectedHomeAdapter(this);
        binding.devList.setAdapter(homeAdapter);
        HAdmLink.reportDmApiCallSimple(partnerId, "refreshThirdDevs");
        // Offline, nothing is loaded and only a failure with pre-error 7 is reported; the network
        // observer reloads later when the network returns and the page is resumed.
        if (SysUtil.isNetworkConnected(this)) {
            showLoading();
            // Outside a first bind, the cached data loads at once while refreshThirdDevs below
            // also runs; its callback then only reports success.
            if (!firstBind) {
                LogUtil.info(TAG, "isFirstBind is false ref data");
                fetchHomeInfo();
                loadDevices();
            } else {
                LogUtil.info(TAG, "isFirstBind is true first bind ref data");
            }
            LogUtil.debug(TAG, "HomeId:" + WallpaperConfig.getCurrentHomeId());
            LogUtil.info(TAG, "synchronizeDevCallback hashCode:" + synchronizeDevCallback.hashCode());
            DeviceManager.getInstance().refreshThirdDevs(partnerId, WallpaperConfig.getCurrentHomeId(), "v2.0", synchronizeDevCallback);
        } else {
            HAdmLink.reportDmFailWithPreErr(partnerId, "refreshThirdDevs", "", "7", "network not work");
        }
        LogUtil.info(TAG, "registerDeviceObserver hashCode:" + deviceObserver.hashCode());
        // Registered last so device events only arrive after the maps, adapter and context are
        // set; onDestroy unregisters it.
        DeviceProfileManager.getInstance(this).registerDeviceObserver(deviceObserver);
    }

    /**
     * Wires the app bar, the refresh list and the clickable views. Pull-to-refresh only rereads
     * local devices and does not refetch home details.
     */
    @Override
    public void initView() {
        binding.appBar.setAppBarListener(this);
        binding.appBar.setBackVisible(true);
        binding.appBar.setMenuVisible(false);
        binding.appBar.setMenu(
                ResourcesCompat.getDrawable(getResources(), R.drawable.icsvg_public_toolbar_more12,
                        null),
                view -> onMoreMenuClick(view),
                getResources().getString(R.string.more));
        binding.rlSetNetworkTop.setOnClickListener(this);
        binding.includeNetworkException.getRoot().setOnClickListener(this);
        binding.devRefList.setEnableRefresh(true);
        binding.devRefList.setEnableLastTime(false);
        binding.devRefList.setEnableLoadMore(false);
        binding.devRefList.setOnRefreshListener(() -> loadDevices());
        binding.devListComplete.setOnClickListener(this);
        // Colors the last length characters of the formatted sentence, so the look-range text must
        // sit at the end of the three_devs_list_no_your_dev string. For example, a 6-character
        // link in a 20-character sentence spans 14 to 20.
        String showInfo = getResources().getString(R.string.three_devs_list_look_range);
        int length = showInfo.length();
        String noYourText = getResources().getString(R.string.three_devs_list_no_your_dev, showInfo);
        SpannableString ss = new SpannableString(noYourText);
        int colorPrimary = getColor(R.color.magic_functional_blue);
        ForegroundColorSpan span = new ForegroundColorSpan(colorPrimary);
        ss.setSpan(span, ss.length() - length, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.devScope.setText(ss);
        binding.devScope.setOnClickListener(this);
    }

    /**
     * 整合结果数据，将云侧返回的目标房间里的的已连接设备列表设备按户、房间进行划分，并赋值给外层设备变量midaHomeInfos以更新ui
     */
    public final void buildHomeDeviceList() {
        // Both homeDetailInfos and deviceInfoMap are filled asynchronously and each finishing path
        // calls here. With no home details it returns silently to wait for them; with homes but no
        // devices it ends the refresh as empty.
        LogUtil.info(TAG, "finishData carThrHomeInfos size" + homeDetailInfos.size() + " deviceInfoMap size:" + deviceInfoMap.size());
        if (homeDetailInfos.isEmpty() || deviceInfoMap.isEmpty()) {
            if (homeDetailInfos.isEmpty()) {
                return;
            }
            LogUtil.info(TAG, "finishData devices is null");
            finishRefresh(COMPLETED);
            return;
        }
        // The list is rebuilt from scratch, so devices removed from either source disappear on the
        // next build.
        midaHomeInfos.clear();
        // One-element array used as a mutable counter shared by the identify callbacks; it ends as
        // the total number of devices shown across all homes.
        int[] showNum = new int[1];
        showNum[0] = 0;
        for (HomeDetailInfo homeInfo : homeDetailInfos.values()) {
            List<DeviceInfo> deviceInfos = new ArrayList<>();
            int deviceNum = 0;
            for (RoomInfo roomInfo : homeInfo.getRoomList()) {
                if (roomInfo == null) {
                    continue;
                }
                List<com.hihonor.magichome.homemanager.DeviceInfo>
                        roomDevList = roomInfo.getRoomDevList();
                if (roomDevList != null && !roomDevList.isEmpty()) {
                    for (com.hihonor.magichome.homemanager.DeviceInfo
                            deviceInfo : roomDevList) {
                        if (deviceInfo == null) {
                            String errMsg = "finishData HomeDetailInfo roomDevList deviceInfo is null";
                            LogUtil.info(TAG, errMsg);
                            continue;
                        }
                        String inDevId = deviceInfo.getDevId();
                        // Only devices present both in a room of a cloud home and in the filtered
                        // local map are shown; a device in two rooms would appear twice.
                        if (!deviceInfoMap.containsKey(inDevId)) {
                            continue;
                        }
                        MideaDeviceInfo platformDeviceInfo = deviceInfoMap.get(inDevId);
                        if (platformDeviceInfo == null) {
                            LogUtil.info(TAG, "finishData HomeDetailInfo deviceInfoMap device is null");
                            continue;
                        }
                        DeviceInfo devInfo = toDeviceInfo(platformDeviceInfo, roomInfo.getRoomName());
                        LogUtil.debug(TAG, "HomeDetailInfo show DeviceName:" + devInfo.getDevName());
                        deviceNum++;
                        deviceInfos.add(devInfo);
                    }
                } else {
                    LogUtil.info(TAG, "finishData HomeDetailInfo roomDevList is null");
                }
            }
            // Homes with no matching device are left out. For example, homes with 2, 0 and 3
            // matches give two entries and a counter of 5.
            if (deviceNum > 0) {
                showNum[0] += deviceNum;
                LogUtil.info(TAG, "HomeDetailInfo finally show DevNum:" + deviceNum);
                MideaHomeInfo mideaHomeInfo = new MideaHomeInfo();
                mideaHomeInfo.setHomeId(homeInfo.getHomeId());
                mideaHomeInfo.setHomeName(homeInfo.getHomeName());
                mideaHomeInfo.setDevNum(deviceNum);
                mideaHomeInfo.setDeviceInfos(deviceInfos);
                midaHomeInfos.add(mideaHomeInfo);


                // One report event per shown device, combining its device data with public data.
                for (int index = 0; index < deviceInfos.size(); index++) {
                    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                    linkedHashMap.put("eventTag", "020002119");
                    linkedHashMap.put("eventDesc", "reportThreeDev");
                    linkedHashMap.putAll(DeviceUtil.getDevDataMap(deviceInfos.get(index)));
                    linkedHashMap.putAll(HAUtil.getPublicDataMap(context));
                    HAUtil.reportEvent(linkedHashMap);
                }
            }
        }
        LogUtil.info(TAG, "finally thrHomeInfos size:" + midaHomeInfos.size());
        if (midaHomeInfos.size() == 0) {
            finishRefresh(COMPLETED);
            return;
        }
        // Each device name goes through the text check asynchronously. The list is shown only when
        // the last callback brings the counter to zero, so an unanswered callback leaves the
        // overlay visible.
        for (MideaHomeInfo mideaHomeInfo : midaHomeInfos) {
            if (mideaHomeInfo == null) {
                continue;
            }
            List<DeviceInfo> midaDevInfos = mideaHomeInfo.getDeviceInfos();
            if (midaDevInfos == null || midaDevInfos.isEmpty()) {
                continue;
            }
            for (DeviceInfo deviceInfo : midaDevInfos) {
                if (deviceInfo == null) {
                    continue;
                }
                if (TextUtils.isEmpty(deviceInfo.getPartnerId())) {
                    deviceInfo.setPartnerId(partnerId);
                }
                LogUtil.debug(TAG, "TextIdentifyProxy DevName:" + deviceInfo.getDevName());
                new TextIdentifyProxy().doTextIdentifyWithMask(this, deviceInfo.getDevName(),
                        (isRiskDevName, riskName) -> onIdentifyResult(showNum, deviceInfo, isRiskDevName, riskName));
            }
        }
    }

    /**
     * Called after each home detail succeeds. When the count reaches the number requested, for
     * example the third of 3, the request phase ends and the list is built.
     */
    public final void onHomeDetailRequestsDone(int reqCountNum) {
        LogUtil.info(TAG, "HomeDetailInfo rqe start  reqCountNum:" + reqCountNum + " currentFinishNum:" + finishedHomeCount);
        if (reqCountNum == finishedHomeCount) {
            requestingHomeInfo = false;
            buildHomeDeviceList();
        }
    }

    /**
     * Converts a loaded device to a list row with the room it was found in; partner id is filled
     * in later by the callers.
     */
    public final DeviceInfo toDeviceInfo(MideaDeviceInfo platformDeviceInfo, String roomName) {
        DeviceInfo devInfo = new DeviceInfo();
        devInfo.setDevId(platformDeviceInfo.getDevId());
        devInfo.setNodeId(platformDeviceInfo.getNodeId());
        devInfo.setRoomName(roomName);
        devInfo.setProdId(platformDeviceInfo.getProdId());
        devInfo.setDevName(platformDeviceInfo.getDevName());
        return devInfo;
    }

    /**
     * Rereads the partner's devices from the local profile. It clears both collections, collects
     * cloud ids, then filters on a pool thread; an empty source ends the refresh as empty.
     */
    public final void loadDevices() {
        LogUtil.info(TAG, "getDevices start");
        List<Device> devices = DeviceProfileManager.getInstance(this)
                .getThrDevices(partnerId);
        if (devices.isEmpty()) {
            LogUtil.info(TAG, "getDevices devices is null");
            deviceInfoMap.clear();
            deviceIds.clear();
            finishRefresh(COMPLETED);
            return;
        }
        LogUtil.info(TAG, "getDevices devices size:" + devices.size());
        deviceInfoMap.clear();
        deviceIds.clear();
        for (int i = 0; i < devices.size(); i++) {
            Device device = devices.get(i);
            // deviceIds keeps cloud ids for the observer checks, while deviceInfoMap is keyed by
            // device id in filterDevices.
            deviceIds.add(device.getCloudId());
        }
        LogUtil.info(TAG, "getDevices deviceIds size:" + deviceIds.size());
        if (deviceIds.isEmpty()) {
            finishRefresh(COMPLETED);
        } else {
            ThreadPoolManager.getInstance().execute(() -> filterDevices(devices));
        }
    }

    /**
     * Starts one home-detail request per home. Each request carries the same total, so
     * onHomeDetailRequestsDone can tell when the last one has finished.
     */
    public final void requestHomeDetails(List<HomeBriefInfo> homeBriefInfos) {
        int reqCountNum = homeBriefInfos.size();
        // The cache and the counter reset before any request is issued, so late answers from an
        // earlier round count toward the new total.
        homeDetailInfos.clear();
        finishedHomeCount = 0;
        LogUtil.info(TAG, "HomeDetailInfo rqe start reqCountNum:" + reqCountNum);
        for (int j = 0; j < reqCountNum; j++) {
            HomeBriefInfo homeBriefInfo = homeBriefInfos.get(j);
            // A bad entry fails the whole refresh and stops issuing requests; requests already
            // started still run.
            if (homeBriefInfo == null || TextUtils.isEmpty(homeBriefInfo.homeId)) {
                String errMsg = "HomeList briefInfo is null error";
                LogUtil.info(TAG, errMsg);
                finishRefresh(FAILED);
                requestingHomeInfo = false;
                break;
            }
            // Results are observed on the main thread, so the counter and homeDetailInfos are only
            // changed there.
            RestAPIManager.getInstance().getHomeDetail(homeBriefInfo.homeId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (ResponseEntity<HomeDetailInfo> responseEntity) -> onHomeDetailLoaded(reqCountNum, responseEntity),
                            throwable -> onHomeDetailError(throwable)
                    );
        }
    }

    /**
     * Routes clicks by view id. Back and Complete both close the page and report the loaded device
     * count; Complete also broadcasts device_page_complete.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titlebar_back) {
            finish();

            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("eventTag", "020002118");
            linkedHashMap.put("eventDesc", "viewClick");
            linkedHashMap.put("operName", "viewClick");
            linkedHashMap.put("partnerId", partnerId);
            HAUtil.reportEvent(linkedHashMap);
            reportBindDeviceCount();
        } else if (id == R.id.dev_list_complete) {
            Intent intent = new Intent();
            intent.setAction("device_page_complete");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();

            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("eventTag", "020002116");
            linkedHashMap.put("eventDesc", "viewClick");
            linkedHashMap.put("operName", "viewClick");
            linkedHashMap.put("partnerId", partnerId);
            HAUtil.reportEvent(linkedHashMap);
            reportBindDeviceCount();
        } else if (id == R.id.dev_scope) {
            if (partnerInfo == null) {
                return;
            }

            ComponentJumpUtils.jumpToSupportList(this, partnerInfo);

            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("eventTag", "020002117");
            linkedHashMap.put("eventDesc", "viewClick");
            linkedHashMap.put("operName", "viewClick");
            linkedHashMap.put("partnerId", partnerId);
            HAUtil.reportEvent(linkedHashMap);
        } else if (id == R.id.rl_set_network_top) {
            IntentHelper.startActivity(this, new Intent(this, NoNetworkActivity.class), TAG);
        } else if (id == R.id.include_network_exception) {
            if (SysUtil.isNetworkConnected(this)) {
                long nowTime = System.currentTimeMillis();
                // Throttles reloads: a click at 10000 ms after one accepted at 8000 ms is ignored,
                // since 2000 is not over 3000.
                if (nowTime - lastRefreshTime > 3000) {
                    lastRefreshTime = nowTime;
                    refreshData();
                }
            } else {
                ToastUtil.showToast(context, context.getResources().getString(R.string.msg_no_network_connection));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "ConnectedDevicesListActivity onCreate");
        setBackgroundColor();
    }

    /**
     * Closes the unbind dialog, drops pending messages and delayed runnables so none run on a
     * destroyed page, unregisters the observer and stops the task thread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        DeviceProfileManager.getInstance(context).unregisterDeviceObserver(deviceObserver);
        LogUtil.info(TAG, "onDestroy");
        checkTaskThread.quit();
        checkTaskHandler = null;
        checkTaskThread = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        LogUtil.info(TAG, "ConnectedDevicesListActivity onResume");
    }

    /**
     * 获取户列表信息
     */
    public final void fetchHomeInfo() {
        // The flag is set before the login check, and no request is made when the user is not
        // logged in.
        requestingHomeInfo = true;
        LogUtil.info(TAG, "getHomeInfo");
        if (!(LoginManager.getInstance().isLogin2())) {
            return;
        }
        // The home list answer arrives on the main thread and goes to onHomeListLoaded, which then
        // fans out to per-home detail requests.
        RestAPIManager.getInstance().getHomeList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (ResponseEntity<HomeListInfo> responseEntity) -> onHomeListLoaded(responseEntity),
                        throwable -> onHomeListError(throwable)
                );
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setContentView() {
        // Inflates the layout named by getResId through data binding; every view access in this
        // class goes through the binding field set here.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    /**
     * Reports how many filtered devices are loaded, with the Chinese brand name, and adds a
     * prefixed wi tag when a channel source was given.
     */
    public final void reportBindDeviceCount() {
        String brandName = partnerInfo != null ? partnerInfo.getBrandNameCN() : "";
        int deviceCount = deviceInfoMap != null ? deviceInfoMap.size() : 0;
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("eventTag", "020002120");
        linkedHashMap.put("eventDesc", "oper_thrdevs_bind_device_num");
        linkedHashMap.put("partnerId", partnerId);
        linkedHashMap.put("brandName", brandName);
        linkedHashMap.put("deviceCount", String.valueOf(deviceCount));
        if (!TextUtils.isEmpty(channelSource)) {
            String h0Wi = ReportManager.buildPrefixedTag("", channelSource, "");
            linkedHashMap.put("wi", h0Wi);
        }
        HAUtil.reportEvent(linkedHashMap);
    }

    /**
     * Callback of one name check. A flagged name is replaced by the returned riskName; the last
     * callback ends the refresh and pushes midaHomeInfos to the adapter.
     */
    public final void onIdentifyResult(int[] showNum, DeviceInfo deviceInfo, boolean isRiskDevName,
                                  String riskName) {
        showNum[0]--;
        if (isRiskDevName) {
            deviceInfo.setDevName(riskName);
        }
        if (showNum[0] == 0) {
            finishRefresh(COMPLETED);
            homeAdapter.setHomes(midaHomeInfos);
            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A failed home-list request clears the pending flag and shows the reload panel if the list is
     * empty.
     */
    public final void onHomeListError(Throwable throwable) throws Throwable {
        String desc = "HomeList throwable:" + throwable.getMessage();
        LogUtil.error(TAG, desc);
        requestingHomeInfo = false;
        finishRefresh(FAILED);
    }

    /**
     * Creates the looper thread and its handler; the handler must exist before checkTaskCallback
     * can repost results.
     */
    public final void startCheckTaskThread() {
        checkTaskThread = new HandlerThread("checkTaskThread");
        checkTaskThread.start();
        checkTaskHandler = new Handler(checkTaskThread.getLooper());
    }

    /**
     * Runs on the main thread after filtering, then tries to build the list; it builds only if
     * home details already exist.
     */
    public final void onDeviceInfosLoaded(Map<String, MideaDeviceInfo> mideaDeviceInfoMap) {
        deviceInfoMap.putAll(mideaDeviceInfoMap);
        buildHomeDeviceList();
    }

    /**
     * Runs on a pool thread. Devices with no conversion or an empty name are skipped.
     * Version-limited products are left out and trigger the update dialog. Results go back through
     * mainHandler.
     */
    public final void filterDevices(List<Device> devices) {
        Map<String, MideaDeviceInfo> mideaDeviceInfoMap = new HashMap<>();
        for (int i = 0; i < devices.size(); i++) {
            Device device = devices.get(i);
            MideaDeviceInfo mideaDeviceInfo = MideaUtils.toMideaDeviceInfo(device);
            if (mideaDeviceInfo == null || TextUtils.isEmpty(mideaDeviceInfo.getDevName())) {
                continue;
            }
            ProductSimpleEntity productSimpleEntity = ProductManager.getInstance().getProductLocal(mideaDeviceInfo.getProdId());
            // Each limited device sends its own 201008 message; appUpdateDialogShown keeps that to
            // one dialog.
            if (productSimpleEntity != null && productSimpleEntity.isLimitByVersion()) {
                Message msg = Message.obtain(mainHandler, 201008, "");
                mainHandler.sendMessage(msg);
            } else {
                mideaDeviceInfoMap.put(mideaDeviceInfo.getDevId(), mideaDeviceInfo);
            }
        }
        mainHandler.post(() -> onDeviceInfosLoaded(mideaDeviceInfoMap));
    }

    /**
     * Shows the full-page loading overlay if it is not already visible; finishRefresh hides it
     * again.
     */
    public void showLoading() {
        if (binding.flLoading.getVisibility() != View.VISIBLE) {
            binding.flLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A missing body fails the refresh. A valid home is counted even when it has no rooms, so the
     * total can still be reached.
     */
    public final void onHomeDetailLoaded(int reqCountNum, ResponseEntity<HomeDetailInfo> responseEntity) throws Throwable {
        if (responseEntity == null || responseEntity.getData() == null) {
            String errMsg = "HomeDetailInfo is null error";
            LogUtil.info(TAG, errMsg);
            finishRefresh(FAILED);
            requestingHomeInfo = false;
            return;
        }
        LogUtil.info(TAG, "HomeDetailInfo get data");
        HomeDetailInfo homeDetailInfo = responseEntity.getData();
        // 只有房间列表非空的户数据才添加到户详情集合
        if (homeDetailInfo.getRoomList() != null && !homeDetailInfo.getRoomList().isEmpty()) {
            homeDetailInfos.put(homeDetailInfo.getHomeId(), homeDetailInfo);
        }
        finishedHomeCount++;
        onHomeDetailRequestsDone(reqCountNum);
    }

    /**
     * Any single detail failure fails the refresh and clears the flag; the finished count is not
     * advanced, so this round's list is not built.
     */
    public final void onHomeDetailError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "HomeDetailInfo throwable:" + throwable.getMessage());
        // 失败时结束刷新，展示重试按钮
        finishRefresh(FAILED);
        requestingHomeInfo = false;
    }

    public void hideLoading() {
        if (binding.flLoading.getVisibility() == View.VISIBLE) {
            binding.flLoading.setVisibility(View.GONE);
        }
    }

    /**
     * An empty body or an empty home list fails the refresh, because without homes no device can
     * be placed in a room.
     */
    public final void onHomeListLoaded(ResponseEntity<HomeListInfo> responseEntity) throws Throwable {
        if (responseEntity == null || responseEntity.getData() == null) {
            String errMsg = "HomeList is null error";
            LogUtil.info(TAG, errMsg);
            requestingHomeInfo = false;
            finishRefresh(FAILED);
            return;
        }
        HomeListInfo homeListInfo = responseEntity.getData();
        LogUtil.info(TAG, "HomeList getData");
        List<HomeBriefInfo> homeBriefInfos = homeListInfo.getHomeList();
        if (homeBriefInfos == null || homeBriefInfos.size() <= 0) {
            String errMsg = "HomeList-size is 0 error";
            LogUtil.info(TAG, errMsg);
            finishRefresh(FAILED);
            requestingHomeInfo = false;
            return;
        }
        requestHomeDetails(homeBriefInfos);
    }

    /**
     * Starts the unbind. The loading dialog is shown unless already visible and is closed by
     * message 201007 from clearThirdDevsCallback.
     */
    public final void clearThirdDevs2() {
        LogUtil.info(TAG, "clearThirdDevs hashCode:" + clearThirdDevsCallback.hashCode());
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HAdmLink.reportDmApiCallSimple(partnerId, "clearThirdDevs");
        DeviceManager.getInstance().clearThirdDevs(partnerId, clearThirdDevsCallback);

        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("eventTag", "020002113");
        linkedHashMap.put("eventDesc", "itemClick");
        linkedHashMap.put("operName", "itemClick");
        linkedHashMap.put("partnerId", partnerId);
        HAUtil.reportEvent(linkedHashMap);
    }
}
