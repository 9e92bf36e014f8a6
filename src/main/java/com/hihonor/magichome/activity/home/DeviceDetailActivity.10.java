package com.hihonor.magichome.activity.home;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.PermissionRequest;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.NoNetworkActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.JsNotifyUtil;
import com.hihonor.magichome.activity.home.jsBridge.bean.JsEventNotifyType;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.account.GetAuthCodeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.RequestPermissionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.ReadCharacteristicHandle;
import com.hihonor.magichome.adddevice.AddDeviceActivity;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.aiagent.AIAgentRecyclerViewAdapter;
import com.hihonor.magichome.aiagent.bean.AIAgentResBean;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.devicemanager.data.DeviceDynamicProductManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.h5pluginmanager.H5PluginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.DeviceProfileForJs;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.InputUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.AIAgentRefreshLayout;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import java.util.LinkedHashMap;
import java.util.Map;

@NBSInstrumented
@Route(path = "/device/h5_device_detail", extras = 1,
    name = "\u8bbe\u5907\u8be6\u60c5\u9875")
public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener,
    AIAgentRecyclerViewAdapter.GoToAIAgentListener {
    private static final String TAG = "DeviceDetailTag";

    public static final String[] requiredPermissions = {
        Manifest.permission.MODIFY_AUDIO_SETTINGS,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA,
    };

    public String mProductId;

    public int mBluetoothAddress;

    public boolean mIsNetConfigChanged;

    public final Handler mHandler;

    public ProgressBar mProgressBar;

    public RelativeLayout mLoadFailLayout;

    public LinearLayout mContainerLayout;

    public HonorAppBar mBaseLayout;

    public String mDeviceId;

    public String mDeviceId2;

    public String mDeviceName;

    public String mDeviceType;

    public boolean mIsDeviceDisconnected;

    public String mDeviceMac;

    public String mCameraImagePath;

    public boolean mIsNewDevice;

    public Dialog mConnectTimeoutDialog;

    public final ActivityResultLauncher<Intent> mActivityResultLauncher;

    public Dialog mConfirmDialog;

    public Dialog mLoadingDialog;

    public String mPluginMsgContent;

    public String mSource;

    public String mSessionId;

    public boolean mIsExiting;

    public String mRemoteUrl;

    public String mConnectType;

    public String mDetailUrl;

    public String mDetailPageExtraData;

    public String mChannelSource;

    public String mCloudId;

    public boolean mIsConfigChanged;

    public HwTextView mKnowTextView;

    public AIAgentRefreshLayout mAIAgentRefreshLayout;

    public DeviceDetailAirMouseBusinessProxy mDeviceDetailAirMouseBusinessProxy;

    public DeviceDetailPermissionRequestHelper mPermissionRequestHelper;

    public ReadCharacteristicHandle mReadCharacteristicHandle;

    public RequestPermissionHandle mRequestPermissionHandle;

    public PermissionRequest mPermissionRequest;

    public String mAccountId;

    public GetAuthCodeHandle mGetAuthCodeHandle;

    public BluetoothDeviceManager mBluetoothDeviceManager;

    public boolean enableAgent;

    public AIAgentResBean.AgentInfoDTO selectedAgent;

    public BroadcastReceiver mReceiver;

    public BridgeWebView mWebView;

    public void getDeviceInfo() {
        LogUtil.info(TAG, "getDeviceInfo is start");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                JSONObject result = new JSONObject();
                try {
                    LogUtil.info(TAG, "getDeviceInfo mNodeId:"
                        + SecurityUtil.maskEdges(getDeviceId(DeviceDetailActivity.this)));
                    DeviceProfileForJs profile = DeviceProfileManager.getInstance(mContext)
                        .getDeviceProfileForJs(getDeviceId(DeviceDetailActivity.this));
                    if (profile != null && !StringUtil.isNullOrEmpty(JSON.toJSONString(profile))) {
                        result = JSON.parseObject(JSON.toJSONString(profile));
                        JsErrorCode code = JsErrorCode.SUCCESS;
                        result.put("status", code.getErrorCode());
                        result.put("msg", code.getErrorMsg());
                    } else {
                        result = new JSONObject();
                        JsErrorCode code = JsErrorCode.HONORCONNECT_INVALID_ARGUMENT;
                        result.put("status", code.getErrorCode());
                        result.put("msg", code.getErrorMsg());
                        LogUtil.info(TAG, "getDeviceInfo error ErrorCode:" + code.getErrorCode());
                    }
                } catch (DeviceException e) {
                    JsErrorCode code = JsErrorCode.HONORCONNECT_DEV_FAIL;
                    result.put("status", code.getErrorCode());
                    result.put("msg", code.getErrorMsg());
                    LogUtil.error(TAG, "getDeviceInfo error ErrorCode:" + code.getErrorCode());
                }
                if (getWebView(DeviceDetailActivity.this) != null) {
                    getWebView(DeviceDetailActivity.this)
                        .callJsHandler(result, "" + System.currentTimeMillis(), "deviceEventCallback");
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    public final void clearDynamicProductCache() {
        DeviceDynamicProductManager.getInstance().unregisterDynamicProductModelObserver(mDeviceId);
    }

    @Override
    public int getResId() {
        return R.layout.activity_device_detail;
    }

    @Override
    public void initData() {
        LogUtil.info(TAG, "initData, is finishing " + mIsExiting);
        if (mIsExiting) {
            return;
        }

        boolean isNetworkReady = BaseUtils.isNetworkReady(this);
        LogUtil.info(TAG, "initData isNet：" + isNetworkReady);
        mAccountId = LoginManager.getInstance().getUserId();

        if (mIsNewDevice) {
            registerNetworkObserver();
            if (!isNetworkReady) {
                ToastUtil.showToast(this, R.string.msg_no_network_connection);
                mLoadFailLayout.setVisibility(View.VISIBLE);
                mContainerLayout.setVisibility(View.GONE);
                reportH5DeviceFail("-102", "Network invalid");
                return;
            }

            loadWebViewUrl(mDetailUrl);
            mLoadFailLayout.setVisibility(View.GONE);
            mContainerLayout.setVisibility(View.VISIBLE);
            return;
        }
        // 该配对模式下注册蓝牙广播接收器
        if (BluetoothUtil.isPairModeThree(mBluetoothAddress)) {
            if (mBluetoothDeviceManager != null) {
                mBluetoothDeviceManager.registerBluetoothReceiver(mReceiver, this);
            }
        }
        if (StringUtil.isSameString("082", mDeviceType) && !BluetoothUtil.isEarphonePairMode(mBluetoothAddress)) {
            registerNetworkObserver();
            if (!isNetworkReady) {
                ToastUtil.showToast(this, R.string.msg_no_network_connection);
                if (mBaseLayout != null && !StringUtil.isNullOrEmpty(mDeviceName)) {
                    mBaseLayout.setTitle(mDeviceName);
                }
                mLoadFailLayout.setVisibility(View.VISIBLE);
                mContainerLayout.setVisibility(View.GONE);
                reportH5DeviceFail("-102", "Network invalid");
                return;
            }

            loadWebViewUrl(mDetailUrl);
            mLoadFailLayout.setVisibility(View.GONE);
            mContainerLayout.setVisibility(View.VISIBLE);
            return;
        }
        LogUtil.info(TAG, "initData get device is null, return");
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        mDeviceId = IntentHelper.getStringSafe(intent, "nodeId");
        mDeviceId2 = IntentHelper.getStringSafe(intent, "deviceID");
        mProductId = IntentHelper.getStringSafe(intent, "prodId");
        mDeviceMac = IntentHelper.getStringSafe(intent, "deviceMac");
        mDeviceType = IntentHelper.getStringSafe(intent, "deviceType");
        mDeviceName = IntentHelper.getStringSafe(intent, "deviceNAME");
        mRemoteUrl = IntentHelper.getStringSafe(intent, "remoteUrl");
        mIsNewDevice = IntentHelper.getBooleanSafe(intent, "isNewDevice", false);
        mConnectType = IntentHelper.getStringSafe(intent, "connectType");
        mCameraImagePath = IntentHelper.getStringSafe(intent, "deviceMac");
        mPluginMsgContent = IntentHelper.getStringSafe(intent, "plugin_msg_content");
        mSource = IntentHelper.getStringSafe(intent, "source");
        mSessionId = IntentHelper.getStringSafe(intent, "sessionId");
        mDetailPageExtraData = IntentHelper.getStringSafe(intent, "detailPageExtraData");
        mChannelSource = IntentHelper.getStringSafe(intent, "channel_source");
        LogUtil.infoFormat(TAG, true, "initView_detailPageExtraData is null : {}, channelSource is {}",
            String.valueOf(TextUtils.isEmpty(mDetailPageExtraData)), mChannelSource);
        LogUtil.info(TAG, "initView_nodeId is : " + SecurityUtil.maskEdges(mDeviceId) + ",mDeviceMac:"
            + SecurityUtil.maskContact(mDeviceMac) + ",mPrdId：" + mProductId + ",mDeviceType:" + mDeviceType
            + ",mDeviceId:" + SecurityUtil.maskEdges(mDeviceId2) + ",mIsNewDevice:" + mIsNewDevice);

        mBaseLayout = findViewById(R.id.app_bar);
        mProgressBar = findViewById(R.id.progressbar);
        mLoadFailLayout = findViewById(R.id.load_fail);
        mContainerLayout = findViewById(R.id.load_success);
        mKnowTextView = findViewById(R.id.tv_know);
        mAIAgentRefreshLayout = findViewById(R.id.refresh_layout);
        mBluetoothDeviceManager = new BluetoothDeviceManager(this);
        checkIntentParams();

        //nodeId为空，不跳转设备详情，退出该页面
        if (TextUtils.isEmpty(mDeviceId) && !mIsNewDevice) {
            reportH5DeviceFail("-101", "mNodeId is null");
            mIsExiting = true;
            finish();
            return;
        }

        reCheckParams();

        String contentBaseUrl = ConfigManager.getInstance().getContentBaseUrl(mProductId);
        if (StringUtil.isNullOrEmpty(contentBaseUrl)) {
            LogUtil.info(TAG, "contentBaseUrl is null ");
            reportH5DeviceFail("-101", "contentBaseUrl is null");
            mIsExiting = true;
            finish();
            return;
        }

        LogUtil.debug(TAG, "H5PluginManager.nodeIds: " + H5PluginManager.activityNodeIds);
        H5PluginManager.activityNodeIds.put(this, mDeviceId);
        // 拼接最新的URL
        mDetailUrl = contentBaseUrl + "/" + mProductId + "/index.html";
        if (!StringUtil.isNullOrEmpty(mRemoteUrl)) {
            mDetailUrl = mRemoteUrl + "/index.html";
        }
        // 如果携带二级页面参数，则追加到URL上
        if (!TextUtils.isEmpty(mDetailPageExtraData)) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(mDetailPageExtraData);
                org.json.JSONObject autoJumpSecondPageExtraData = json.getJSONObject("autoJumpSecondPageExtraData");
                int handleType = autoJumpSecondPageExtraData.getInt("handleType");
                LogUtil.info(TAG, "detailPageExtraData handleType:" + handleType);
                if (handleType == 3) {
                    LogUtil.info(TAG, " handleType == 3");
                    String subPageRoute = autoJumpSecondPageExtraData.getString("subPageRoute");
                    LogUtil.debug(TAG, "detailPageExtraData subPageRoute:" + subPageRoute);
                    if (!TextUtils.isEmpty(subPageRoute)) {
                        // 拼接二级页面PATH
                        String subRouteUrl = normalizeHashRoute(subPageRoute);
                        mDetailUrl = mDetailUrl + Uri.decode(subRouteUrl);
                    }
                }

                // 10007类型的跳转
                String busType = autoJumpSecondPageExtraData.getString("busType");
                if (handleType == 1 && "10007".equals(busType)) {
                    LogUtil.info(TAG, "10007 type add #/ ");
                    String subRouteUrl = normalizeHashRoute("");
                    mDetailUrl = mDetailUrl + subRouteUrl;
                }
            } catch (Exception exception) {
                LogUtil.error(TAG, "detailPageExtraData Exception:" + exception);
            }

            if (!TextUtils.isEmpty(mPluginMsgContent)) {
                // 来源于H5插件时透传的参数需要进行转码
                String encodedDetailPageExtraData = Uri.encode(mDetailPageExtraData);
                mDetailUrl = mDetailUrl + "?detailPageExtraData=" + encodedDetailPageExtraData;
            } else {
                mDetailUrl = mDetailUrl + "?detailPageExtraData=" + mDetailPageExtraData;
            }
        }

        //保存devId到PREF_DEV_ID中
        PrefManager.putSecureStringPref(mContext, PrefType.PREF_DEV_ID, mDeviceId2);
        //设备详情开发模式地址，配置后替换详情页地址
        String devUrl = PrefManager.getStringPref(mContext, PrefType.PREF_APP_DEVICE_DETAIL_DEBUG_ADDRESS);
        if (!StringUtil.isNullOrEmpty(devUrl)) {
            mDetailUrl = devUrl;
        }

        if (BuildConfigUtil.getInstance().isTestChannel()) {
            LogUtil.info(TAG, "initWebView() url:" + mDetailUrl);
        } else {
            LogUtil.debug(TAG, "initWebView() url:" + mDetailUrl);
        }
        setFullWidth(R.id.columnFrameLayout);
        findViewById(R.id.btn_set_network).setOnClickListener(this);
        mBaseLayout.setOnClickListener(this);

        initWebView();

        mDeviceDetailAirMouseBusinessProxy = new DeviceDetailAirMouseBusinessProxy(this, mWebView, mProductId,
            mDeviceId);
        // 网络设置按钮
        CommonBottomMarginUtil.applyBottomMargin(this, findViewById(R.id.btn_set_network_layout));
        mKnowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                Map<String, String> helpCenterMap = new LinkedHashMap<>();
                helpCenterMap.put("prodId", getDeviceName(DeviceDetailActivity.this));
                helpCenterMap.put("prdName", getDeviceName2(DeviceDetailActivity.this));
                HAUtil.reportEventWithMap("030031007", "viewClick", new LinkedHashMap<>(helpCenterMap));

                if (getConstraintLayout(DeviceDetailActivity.this) != null) {
                    getConstraintLayout(DeviceDetailActivity.this).setVisibility(View.GONE);
                }
                callW2(DeviceDetailActivity.this);
                handleAgentInfo(DeviceDetailActivity.this, getSelectedAgentInfo(DeviceDetailActivity.this));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        setupAiAgentFloatingView();
    }

    public final void loadWebViewUrl(String url) {
        if (mWebView == null || TextUtils.isEmpty(url)) {
            LogUtil.info(TAG, "webView or url is null, need check");
            return;
        }
        LogUtil.debug(TAG, "webViewLoad url : " + url);
        if ("about:blank".equals(url) || !TextUtils.isEmpty(mCloudId)) {
            mWebView.loadUrl(url);
        } else {
            loadUrlWithNetworkCheck(url);
        }
    }

    public final void handlePrintStart(Boolean data) {
        if (data) {
            mIsDeviceDisconnected = true;
            reportDeviceEvent("030000206", "start_print", "", true);
        }
    }


    public final void openAddDevicePage() {
        Intent intent = new Intent(this, AddDeviceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentHelper.startActivitySafe(DeviceDetailActivity.this, intent, TAG);
        finish();
    }

    public final void showConfirmDialog() {
        BusinessDialogUtil.showSceneAddDeviceDialog(this, () -> openAddDevicePage(), () -> navigateToHome());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        if (mPermissionRequestHelper != null) {
            mPermissionRequestHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (mRequestPermissionHandle != null) {
            mRequestPermissionHandle.forwardActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case 101: {
                LogUtil.info(TAG, "data ---" + data);
                break;
            }
            case 3996: {
                LogUtil.info(TAG, "onActivityResult REQUEST_DEVICE_DETAIL_ALL_EXTERNAL_STORAGE");
                InputUtils.openDocumentChooser(this, mActivityResultLauncher);
                break;
            }
            case 1008: {
                if (resultCode != 1009) {
                    LogUtil.info(TAG, "onActivityResult refresh token success");
                    JsNotifyUtil.notifyEvent(mWebView, JsEventNotifyType.EVENT_THR_REF_TOKEN_SUCCESS, "", mProductId);
                } else {
                    LogUtil.info(TAG, "onActivityResult refresh token cancel");
                    this.finish();
                }
                break;
            }
            case 3998: {
                if (resultCode != Activity.RESULT_OK) {
                    LogUtil.warn(TAG, "REGISTER_DEVICE fail");
                    startBackgroundTask();
                    return;
                }

                mDeviceId2 = IntentHelper.getStringSafe(data, "devId");
                mDeviceId = IntentHelper.getStringSafe(data, "nodeId");
                if (TextUtils.isEmpty(mDeviceId2) && TextUtils.isEmpty(mDeviceId)) {
                    LogUtil.warn(TAG, "invalid REGISTER_DEVICE devId and nodeId");
                    return;
                }
                LogUtil.info(TAG, "onActivityResult register device devId:" + SecurityUtil.maskEdges(mDeviceId2)
                    + " nodeId:" + SecurityUtil.maskEdges(mDeviceId));
                registerBridgeHandles();
                ThreadPoolManager.getInstance().execute(this::initDeviceState);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 点击事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.btn_set_network) {
            IntentHelper.startActivitySafe(this, new Intent(this, NoNetworkActivity.class), TAG);
        } else if (id == R.id.titlebar_back) {
            finishActivity();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity != null) {
            String topActivityName = topActivity.getLocalClassName();
            LogUtil.info(TAG, "onConfigurationChanged, top activity localClassName:" + topActivityName);
            if (StringUtil.isSameString("activity.TransDialogToastActivity", topActivityName)) {
                topActivity.finish();
            }
        }
        super.onConfigurationChanged(newConfig);
        mIsConfigChanged = true;
        int newWidth = SysUtil.getScreenDimension(this, true);
        int newHeight = SysUtil.getScreenDimension(this, false);
        LogUtil.info(TAG, "onConfigurationChanged, screen size old w:" + mScreenWidth + ", h:" + mScreenHeight
            + ", new w:" + newWidth + ", h:" + newHeight);
        if (isScreenChangedAndUpdate(newWidth, newHeight)) {
            if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
                mConfirmDialog.dismiss();
                mConfirmDialog = null;
                startBackgroundTask();
            }

            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
                showConnectingDialog();
            }

            if (mConnectTimeoutDialog != null && mConnectTimeoutDialog.isShowing()) {
                mConnectTimeoutDialog.dismiss();
                mConnectTimeoutDialog = null;
                showConnectTimeoutDialog(this, () -> getDeviceInfo());
            }
        }
        releaseFloatingView();
        setupAiAgentFloatingView();
        showFloatingAgent(selectedAgent);
    }

}
