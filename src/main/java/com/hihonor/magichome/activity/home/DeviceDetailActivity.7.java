package com.hihonor.magichome.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.LinkState;
import com.hihonor.hwddmp.connection.util.HexUtils;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.JavaScriptBridge;
import com.hihonor.magichome.activity.home.jsBridge.JsNotifyUtil;
import com.hihonor.magichome.activity.home.jsBridge.bean.JsEventNotifyType;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetLifeCycleNameHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.aiagent.AIAgentRecyclerViewAdapter;
import com.hihonor.magichome.aiagent.bean.AIAgentResBean;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.cloudcontrolconfig.manager.ConfigCallback;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.h5pluginmanager.H5PluginManager;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.DeepLinkBuilder;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.HACountManager;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.widget.AIAgentHeaderView;
import com.hihonor.magichome.widget.AIAgentRefreshLayout;
import com.hihonor.magichome.widget.AiAgentFloatingView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.File;
import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.List;

/*
 * H5 device detail, designed WebView only used for open H5 plug-in.
 */
@Route(path = "/device/h5_device_detail", name = "设备详情页", extras = 1)
@NBSInstrumented
public class DeviceDetailActivity extends BaseActivity
    implements View.OnClickListener, AIAgentRecyclerViewAdapter.GoToAIAgentListener {
    private static final String TAG = "DeviceDetailTag";

    public LinkState linkState;
    public GetLifeCycleNameHandle lifeCycleNameHandle;
    public BridgeWebView webView;
    public boolean isBleDevice;
    public int bluetoothAddress;
    public BluetoothDeviceManager bluetoothDeviceManager;
    public ConstraintLayout capsuleLayout;
    public AIAgentRefreshLayout aiAgentRefreshLayout;
    public DeviceDetailPermissionRequestHelper permissionRequestHelper;
    public String deviceId;
    public String deviceId2;
    public String deviceMac;
    public String deviceType;
    public String pendingUrl;
    public String deviceName;

    /**
     * product id
     */
    public String productId;
    public boolean controlStarted;
    public String controlSessionId;
    public String deviceSsid;
    public List<AIAgentResBean.AgentInfoDTO> agentInfoList;
    public String udid;
    public AIAgentResBean.AgentInfoDTO selectedAgent;
    public String accountId;
    public AiAgentFloatingView aiAgentFloatingView;
    public DeviceProfileManager deviceProfileManager;
    public Device device;
    public JavaScriptBridge javaScriptBridge;

    // get file
    public File tempFile;

    // get multi file
    public List<Uri> pendingUris;
    public String pageRoute;

    // If true, the current page is kept open even when no device is found.
    public boolean allowNullDevice;
    /**
     * Shared one-shot gate for reportH5PageFinish and onDeviceCallback. For a page opened from
     * "main", whichever of the two runs first sends its event, and the other then does nothing.
     */
    public boolean hasReportedFailure; // 标记事件是否已经上报过（无论成功还是失败）
    public String cachedConfig;
    public boolean isDeviceDisconnected;
    public String source;
    public String sessionId;
    public boolean fromSelectWifi;
    public ConfigCallback<String> configCallback;

    /**
     * Runs at most once per true fromSelectWifi. The flag is cleared before the single-mode check,
     * so a later call is a no-op even when no permission request was made. 2 is the request code
     * passed to the helper.
     */
    public final void initSingleModeBleDevice() {
        if (!fromSelectWifi) {
            return;
        }
        fromSelectWifi = false;
        if (DeviceDetailPermissionRequestHelper.isSingleModeBleDevice(productId, bluetoothAddress, isBleDevice)) {
            LogUtil.infoFormat(TAG, true, "{} is single mode and ble device", productId);
            permissionRequestHelper = new DeviceDetailPermissionRequestHelper();
            permissionRequestHelper.requestPermissions(
                this,
                2,
                res -> onPermissionResult(res)
            );
        }
    }

    /**
     * Reports that the page closed before the device reported success. It is sent as a failure
     * with error_code "-1" and fakeFail "1". It only fires when source is "main" and neither this
     * method nor onDeviceCallback has reported yet. It also clears the stored fail params of
     * H5PluginManager.
     */
    public final void reportH5PageFinish() {
        LogUtil.info(TAG, "reportH5FinishActivity");
        if (!StringUtil.isEqual("main", source)) {
            LogUtil.warn(TAG, "reportH5FinishActivity source is not main!");
            return;
        } else if (hasReportedFailure) {
            LogUtil.warn(TAG, "reportH5FinishActivity pageFinished is true!");
            return;
        } else {
            hasReportedFailure = true;
            LogUtil.info(TAG, "reportH5FinishActivity page is finish!");
        }

        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("prdId", productId);
        param.put("error_code", "-1");
        param.put("errMsg", "current page is finish");
        param.put("sessionId", sessionId);
        param.put("source", String.valueOf(PluginPageExposeUtil.pageSource));
        param.put("fakeFail", "1");
        HAOpsUtil.reportOpsEvent("900000289", "030000629",
            "h5_open_plugin_page_fail", param, true);
        HACountManager.getInstance().addCount("FAKE_FAIL");
        H5PluginManager.getInstance().setFailParams(null);
    }

    // Normalizes a page path into a hash route starting with "#/"
    public final String formatHashRoute(String path) {
        // For example, null or "" gives "#/", "#/a" stays "#/a", "/a" gives "#/a", "#a" gives
        // "#/a", and "a" gives "#/a".
        if (path != null && !path.isEmpty()) {
            if (path.startsWith("#/")) {
                return path;
            }
            if (path.startsWith("/")) {
                return "#" + path;
            }
            if (path.startsWith("#")) {
                return "#/" + path.substring(1);
            }
            return "#/" + path;
        }
        return "#/";
    }

    /**
     * Every control report carries the device fields plus a sessionId. Which session id is sent,
     * and whether a duration is added, depends on eventTag. The final reportDeviceEvent flag is
     * true only for "030000208".
     */
    public final void reportControlEvent(String eventTag, String eventDesc, String errMsg, boolean isFakeFail) {
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("eventTag", eventTag);
        map.put("eventDesc", eventDesc);
        map.put("source", PluginPageExposeUtil.pageSource);
        if (!StringUtil.isEmpty(errMsg)) {
            map.put("errMsg", errMsg);
        }
        map.put("devName", deviceName);
        map.put("devType", deviceType);
        map.put("devId", deviceId2);
        map.put("prd_id", productId);
        map.put("devMode", "shelving");
        map.put("mac", deviceMac);
        // 030000206 starts a control session, 030000207 ends it and reports its duration
        if ("030000206".equals(eventTag)) {
            PrefManager.putLong(this.mContext, PrefType.PREF_CONTROL_DEV_START_TIME, System.currentTimeMillis());
            // A fresh id per start event. The following end and other events reuse it through
            // controlSessionId.
            String newSessionId = SecurityUtil.createRandomId();
            map.put("sessionId", newSessionId);
            controlSessionId = newSessionId;
        } else if ("030000207".equals(eventTag)) {
            controlStarted = false;
            long startTime = PrefManager.getLong(this.mContext, PrefType.PREF_CONTROL_DEV_START_TIME);
            // A stored start time of 0 means no session is open. The value is reset after use, so
            // a repeated end event carries no duration. For example, start 1000 and now 4500 give
            // duration "3500".
            if (startTime > 0L) {
                map.put("duration", String.valueOf(System.currentTimeMillis() - startTime));
                PrefManager.putLong(this.mContext, PrefType.PREF_CONTROL_DEV_START_TIME, 0L);
            }
            map.put("sessionId", controlSessionId);
        } else {
            // Any tag other than start or end also ends the session flag. Only these events carry
            // fakeFail, and their session id is null if no start event was sent.
            controlStarted = false;
            map.put("fakeFail", isFakeFail ? "1" : "0");
            map.put("sessionId", controlSessionId);
        }
        HAOpsUtil.reportDeviceEvent("900000192", map, "030000208".equals(eventTag));
    }

    public final void closeSppChannel() {
        BleSppNewManager.inst().getAliveSource(deviceMac).getChannel().release("MbbH5SppManager");
    }

    /**
     * Synchronized so two connect callbacks cannot both pass the hasReportedFailure check. Failed
     * connections are only logged. A success is reported only once, and only for a page opened
     * from "main".
     */
    public final synchronized void onDeviceCallback(boolean isConnect) {
        LogUtil.info(TAG, "deviceCallback isSuccess = " + isConnect);
        if (isConnect) {
            if (!StringUtil.isEqual("main", source)) {
                LogUtil.warn(TAG, "deviceCallback source is not main!");
                return;
            } else if (hasReportedFailure) {
                LogUtil.warn(TAG, "deviceCallback pageFinished is true!");
                return;
            } else {
                hasReportedFailure = true;
            }
            reportH5Device();
            LogUtil.info(TAG, "deviceCallback end!");
        }
    }

    public final void showCreateWidgetDialog() {
        DeviceInfo devWithInfo = DeviceUtil.getDeviceInfoByDevId(mContext, deviceId2, false, false);
        CreateWidgetDialogManager.getInstance().showDialog(mContext, devWithInfo, false);
    }

    /**
     * Chooses the agent shown in the floating view and fills the pull-down header. Nothing happens
     * until the floating view exists and the agent list is non-empty.
     */
    public final void setupAiAgentHeader() {
        if (aiAgentFloatingView == null) {
            return;
        }

        // 空数据直接返回
        if (agentInfoList == null || agentInfoList.isEmpty()) {
            return;
        }

        // The saved service id is stored per account and device, under the key
        // "accountId-deviceId2".
        String key = accountId + "-" + deviceId2;
        String savedServiceId = PrefManager.getString(mContext, key, "");
        if (!TextUtils.isEmpty(savedServiceId)) {
            // 有保存的 serviceId，优先匹配
            for (int i = 0; i < agentInfoList.size(); i++) {
                AIAgentResBean.AgentInfoDTO info = agentInfoList.get(i);
                if (savedServiceId.equals(info.getServiceId())) {
                    selectedAgent = info;
                    aiAgentFloatingView.loadIcon(
                        info.getIcon(),
                        Build.VERSION.SDK_INT >= 36
                            ? R.drawable.ic_magichome_circle
                            : R.drawable.ic_magichome_circle_old
                    );
                    aiAgentFloatingView.setTitle(selectedAgent.getName());
                    aiAgentFloatingView.setVisibility(View.VISIBLE);
                }
            }
            AIAgentHeaderView headerView = new AIAgentHeaderView(this);
            headerView.setDeviceId(deviceId2);
            headerView.setPrdId(productId);
            headerView.setAgents(agentInfoList, this);
            aiAgentRefreshLayout.setRefreshView(headerView);
            aiAgentRefreshLayout.setActivity(this);
            aiAgentRefreshLayout.setDeviceId(deviceId2);
            aiAgentRefreshLayout.setPrdId(productId);
            aiAgentRefreshLayout.setDeviceName(deviceName);
            aiAgentRefreshLayout.setAIAgents(agentInfoList);
        } else {
            // With no saved choice, the first agent in the list is the default.
            selectedAgent = agentInfoList.get(0);
            aiAgentFloatingView.loadIcon(
                selectedAgent.getIcon(),
                Build.VERSION.SDK_INT >= 36
                    ? R.drawable.ic_magichome_circle
                    : R.drawable.ic_magichome_circle_old
            );
            aiAgentFloatingView.setTitle(selectedAgent.getName());
            aiAgentFloatingView.setVisibility(View.VISIBLE);

            AIAgentHeaderView headerView = new AIAgentHeaderView(this);
            headerView.setDeviceId(deviceId2);
            headerView.setPrdId(productId);
            headerView.setAgents(agentInfoList, this);
            aiAgentRefreshLayout.setRefreshView(headerView);
            aiAgentRefreshLayout.setActivity(this);
            aiAgentRefreshLayout.setDeviceId(deviceId2);
            aiAgentRefreshLayout.setPrdId(productId);
            aiAgentRefreshLayout.setDeviceName(deviceName);
            aiAgentRefreshLayout.setAIAgents(agentInfoList);
        }
    }

    /**
     * The agent list is fetched on an IO thread. The result and error handlers run on the main
     * thread, because they touch views.
     */
    public final void loadDeviceInfoAsync() {
        io.reactivex.rxjava3.core.Single.fromCallable(this::fetchAgentList)
            // 后台执行
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            // 回到主线程
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                this::onAgentListLoaded,
                this::onAgentListError
            );
    }

    /**
     * The bridge call is made from a pool thread, not the caller's thread. Stage "1" is reported
     * before sending, "3" after delivery, and "2" when there is no web view. The payload is
     * hex-encoded, and the callback id is the current time in milliseconds.
     */
    public final void notifyBleDeviceEvent(Characteristic characteristic, byte[] data) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.infoFormat(TAG, true, "sendBleDeviceEvent, mWebView is {}",
                    getWebView(DeviceDetailActivity.this) == null ? "null" : "not null");
                ApiHAManager.report(new ApiHAParam("1", "bleDeviceEventCallback",
                    accessGetDeviceName(DeviceDetailActivity.this)));
                JSONObject response = new JSONObject();
                response.put("status", JsErrorCode.SUCCESS.getErrorCode());
                response.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                response.put("serviceUUID", characteristic.serviceUUID);
                response.put("chrctUUID", characteristic.chrctUUID);
                response.put("uuidType", characteristic.uuidType);
                response.put("data", HexUtils.byteToHex(data));
                if (getWebView(DeviceDetailActivity.this) != null) {
                    LogUtil.info(TAG, "sendBleDeviceEvent, notify");
                    getWebView(DeviceDetailActivity.this)
                        .callHandler(response, System.currentTimeMillis() + "", "bleDeviceEventCallback");
                    ApiHAManager.report(
                        new ApiHAParam("3", "bleDeviceEventCallback",
                            accessGetDeviceName(DeviceDetailActivity.this)));
                } else {
                    ApiHAManager.report(
                        new ApiHAParam("2", "bleDeviceEventCallback",
                            accessGetDeviceName(DeviceDetailActivity.this), "mWebView is null"));
                }
            }
        });
    }

    /**
     * Completes the device parameters before initView. If the profile manager is not ready, this
     * only subscribes to its ready signal and returns without building the view.
     */
    public final void reCheckParams() {
        if (!deviceProfileManager.isReady()) {
            LogUtil.info(TAG, "initView_reCheckParams device manager not ready");
            deviceProfileManager.readyObservable.observeOn(Schedulers.io())
                .subscribe(ready -> onDeviceManagerReady(ready), e -> onDeviceManagerReadyError(e));
            return;
        }
        try {
            // A DeviceException is only logged, so device keeps its previous value and may be
            // null.
            device = deviceProfileManager.getDevice(deviceId);
        } catch (DeviceException e) {
            LogUtil.error(TAG, "initView_reCheckParams get device error. ");
        }
        // Without allowNullDevice, a missing device closes the page after reporting "-101".
        if (!allowNullDevice && device == null) {
            LogUtil.info(TAG, "initView_reCheckParams mDevice is null ,finish Activity");
            reportH5DeviceFail("-101", "mDevice is null");
            finish();
            return;
        }
        // Values passed in keep priority. Device data only fills fields that are still empty.
        if (TextUtils.isEmpty(productId) && device != null) {
            productId = device.getProdId();
        }
        if (TextUtils.isEmpty(deviceMac) && device != null) {
            deviceMac = device.getMac();
        }
        if (TextUtils.isEmpty(deviceName) && device != null) {
            deviceName = device.getDeviceName();
        }
        if (TextUtils.isEmpty(deviceSsid) && device != null) {
            deviceSsid = device.getSSID();
        }
        if (!TextUtils.isEmpty(deviceId) && isBleDevice && !StringUtil.isEqual("082", deviceType)) {
            // BLE ids have their colons removed, for example "AA:BB:CC" becomes "AABBCC". Type
            // "082" is excluded. The lookup above already used the id with colons.
            deviceId = deviceId.replaceAll(":", "");
        }
        try {
            if (device != null) {
                udid = device.getUdid();
            }
        } catch (DeviceException e) {
            LogUtil.error(TAG, "initView_reCheckParams getUdid is null");
        }
        // Called last, so the view sees the filled-in fields.
        initView();
    }

    public void sendPageExtra(String extra) {
        if (webView != null) {
            JsNotifyUtil.notifyEvent(webView, JsEventNotifyType.EVENT_SEND_PAGE_EXTRA, extra, productId);
        }
    }

    @SuppressLint("WrongConstant")
    public final void loadPluginUrl(String url) {
        // Without a network the url is never loaded, and the failure is reported as "-102".
        if (!SysUtil.isNetworkAvailable(this.mContext)) {
            Toast.makeText(this.mContext, this.mContext.getString(R.string.msg_no_network_connection),
                Toast.LENGTH_SHORT).show();
            reportH5DeviceFail("-102", "getJsStrInput Network invalid");
            return;
        }
        if (PackageUtils.isSourceCheckDisabled()) {
            webView.loadUrl(url);
            return;
        }
        // Fetch the operation source config before loading the url
        pendingUrl = url;
        CloudControlConfigSdk.getInstance().getConfig("dev-operation-sources", "source", configCallback);
    }

    /**
     * Forwards only real changes of the link state to the page.
     */
    public final void notifyLinkStateChanged(LinkState linkState2) {
        LogUtil.info(TAG, "sendLinkState----mLinkState:" + linkState + ",linkState:" + linkState2);
        if (webView == null) {
            LogUtil.info(TAG, "sendLinkState----mWebView is null");
            return;
        }
        // linkState is updated only past the web view check. A change that arrives with no web
        // view is not recorded, so it is still sent on a later call.
        if (linkState2 != linkState) {
            ApiHAManager.report(new ApiHAParam("1", "bleLinkStateCallback", productId));
            linkState = linkState2;
            JSONObject response = new JSONObject();
            response.put("status", JsErrorCode.SUCCESS.getErrorCode());
            response.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            response.put("linkState", linkState2.toString());
            String callBackId = System.currentTimeMillis() + "";
            if (webView != null) {
                webView.callHandler(response, callBackId, "bleLinkStateCallback");
                ApiHAManager.report(new ApiHAParam("3", "bleLinkStateCallback", productId));
            } else {
                ApiHAManager.report(
                    new ApiHAParam("2", "bleLinkStateCallback", productId, "mWebView is "
                        + "null"));
            }
        }
    }

    /**
     * Fills fakeFail before passing the params on. With no error_code it is "0" and the callback
     * runs at once. Otherwise handleFailHA decides after the HA config arrives, so the callback
     * comes later. param is changed in place.
     */
    public final void checkErrorCodeThenCallback(LinkedHashMap<String, String> param, Callback strCall) {
        String error_code = param.get("error_code");
        if (TextUtils.isEmpty(error_code)) {
            param.put("fakeFail", "0");
            strCall.onCallback(param);
            return;
        }
        AppProxyUtil.getInstance().getHAConfig(info -> handleFailHA(param, strCall, error_code, info));
    }

    /**
     * Stage "1" is reported before notifying the page, "3" after, and "2" when there is no web
     * view. The lifecycle handle is told even when webView is null.
     */
    public final void notifyPause() {
        ApiHAManager.report(new ApiHAParam("1", "onPause", productId));
        if (webView != null) {
            webView.callHandler(null, null, "onPause");
            ApiHAManager.report(new ApiHAParam("3", "onPause", productId));
        } else {
            ApiHAManager.report(new ApiHAParam("2", "onPause", productId, "mWebview is null"));
        }
        if (lifeCycleNameHandle != null) {
            lifeCycleNameHandle.onPagePause(webView);
        }
    }

    /**
     * The exposure event is sent on every call while the capsule is gone and the gesture guidance
     * flag is unset. It is sent before the existence check, so it fires even when the floating
     * view already exists.
     */
    public final void setupAiAgentFloatingView() {
        if (capsuleLayout != null
            && capsuleLayout.getVisibility() == View.GONE
            && !PrefManager.getBoolean(mContext, PrefType.PREF_FIRST_SHOW_GESTURE_GUIDANCE)) {
            AbstractMap<String, String> map = new LinkedHashMap<>();
            map.put("source", "capsuleView");
            map.put("prodId", productId);
            map.put("prdName", deviceName);
            HAUtil.reportViewEvent("030031006", "exposureAIAgentView", new LinkedHashMap<>(map));
        }
        // The floating view and its listener are created only once.
        if (aiAgentFloatingView != null) {
            return;
        }
        aiAgentFloatingView = new AiAgentFloatingView(this);
        aiAgentFloatingView.setAiAgentClickListener(
            new AiAgentFloatingView.AiAgentClickListener() {
                @Override
                public void onAgentClick() {
                    try {
                        AbstractMap<String, String> map = new LinkedHashMap<>();
                        map.put("viewName", "goToAIAgentVC");
                        map.put("from", "capsuleView");
                        map.put("prodId", accessGetDeviceName(DeviceDetailActivity.this));
                        map.put("prdName", DeviceDetailActivity.getDeviceName(DeviceDetailActivity.this));
                        HAUtil.reportViewEvent("030031001", "viewClickToAIAgentVC", new LinkedHashMap<>(map));
                        DeviceDetailActivity.getRefreshLayout(DeviceDetailActivity.this).resetRefresh();
                        // 构造消息数据 Build JSON Data
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("rn_page", "ai-agent_mainScreen");

                        JSONObject dataObject = new JSONObject();
                        // The payload tells the agent screen which service was last chosen for
                        // this account and device, with "" if none. It also passes the full agent
                        // list.
                        String selectedServiceId = PrefManager.getString(DeviceDetailActivity.this.mContext,
                            DeviceDetailActivity.getAccountId(DeviceDetailActivity.this) + "-"
                                + DeviceDetailActivity.getDeviceId2(DeviceDetailActivity.this), "");
                        dataObject.put("selectedServiceId", selectedServiceId);
                        dataObject.put("devId", DeviceDetailActivity.getDeviceId2(DeviceDetailActivity.this));
                        dataObject.put("prodId", accessGetDeviceName(DeviceDetailActivity.this));
                        dataObject.put("source", "capsuleView");
                        dataObject.put("prdName", DeviceDetailActivity.getDeviceName(DeviceDetailActivity.this));
                        dataObject.put("list",
                            (JSONArray) JSON.toJSON(DeviceDetailActivity.getAgentInfoList(DeviceDetailActivity.this)));
                        jsonObject.put("data", dataObject);
                        String rnPageMsg = jsonObject.toString();

                        // 生成Navigation链接 Start to navigate pages
                        Uri rnUri = new DeepLinkBuilder().setPath("/rn/common")
                            .setType("rn").setModuleName("AI-AGENT-RN").setParams(rnPageMsg).build();
                        Intent rnIntent = new Intent(Intent.ACTION_VIEW, rnUri);
                        IntentHelper.safeStartActivity(DeviceDetailActivity.this.mContext, rnIntent, TAG);
                    } catch (JSONException e) {
                        LogUtil.error(TAG, "Error creating JSON object exception: " + e);
                    }
                }
            });
    }

    /**
     * Stage "1" is reported before notifying the page, "3" after, and "2" when there is no web
     * view. The lifecycle handle is told even when webView is null.
     */
    public final void notifyResume() {
        ApiHAManager.report(new ApiHAParam("1", "onResume", productId));
        if (webView != null) {
            webView.callHandler(null, null, "onResume");
            ApiHAManager.report(new ApiHAParam("3", "onResume", productId));
        } else {
            ApiHAManager.report(new ApiHAParam("2", "onResume", productId, "mWebView is null"));
        }
        if (lifeCycleNameHandle != null) {
            lifeCycleNameHandle.onPageResume(webView);
        }
    }
}
