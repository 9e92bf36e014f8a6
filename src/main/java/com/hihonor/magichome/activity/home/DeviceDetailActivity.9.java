package com.hihonor.magichome.activity.home;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.HtmlUtils;
import com.hihonor.magichome.activity.home.jsBridge.handles.account.GetAuthCodeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.RequestPermissionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.PickPictureHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud.RefreshThirdDeviceInfoHandle;
import com.hihonor.magichome.aiagent.AIAgentRecyclerViewAdapter;
import com.hihonor.magichome.aiagent.IOTAIAgentManager;
import com.hihonor.magichome.aiagent.bean.AIAgentResBean;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.DeepLinkBuilder;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.InnerClassUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.WBUtils;
import com.hihonor.magichome.widget.AIAgentHeaderView;
import com.hihonor.magichome.widget.AIAgentRefreshLayout;
import com.hihonor.magichome.widget.AiAgentFloatingView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

/**
 * device manager bridge web view
 */
@NBSInstrumented
@Route(path = "/device/h5_device_detail", name = "设备详情页", extras = 1)
public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener,
        AIAgentRecyclerViewAdapter.GoToAIAgentListener {
    private static final String TAG = "DeviceDetailTag";

    /**
     * Delay in milliseconds before the single reload attempt after a load error.
     */
    private static final int MESSAGE_HANDLE_DELAY = 1000;

    public static final String[] REQUIRED_PERMISSIONS = {
            "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA"
    };

    public Dialog connectTimeoutDialog;

    public RefreshThirdDeviceInfoHandle refreshThirdDeviceInfoHandle;

    public BridgeWebView webView;

    public RequestPermissionHandle requestPermissionHandle;

    public int pageState;

    public ConstraintLayout capsuleLayout;

    public AIAgentRefreshLayout aiAgentRefreshLayout;

    public DeviceDetailPermissionRequestHelper permissionRequestHelper;

    public String deviceId;

    public String deviceId2;

    public DeviceDetailAirMouseBusinessProxy airMouseProxy;

    public String deviceName;

    public String productId;

    public String deviceType;

    public List<AIAgentResBean.AgentInfoDTO> agentInfoList;

    public String onlineStatus;

    public AIAgentResBean.AgentInfoDTO selectedAgent;

    public String udid;

    public String accountId;

    public AiAgentFloatingView aiAgentFloatingView;

    public DeviceProfileManager deviceProfileManager;

    public Device device;

    public GetAuthCodeHandle authCodeHandle;

    public File tempFile;

    public PickPictureHandle.IFileChooserListener fileChooserListener;

    public Dialog connectingDialog;

    public boolean isStandardProfileDev;

    public boolean isExiting;

    /**
     * Volatile because it is written from connection callbacks and read on other threads.
     */
    public volatile boolean mConnected;

    public boolean isDeviceDisconnected;

    public boolean isDeviceReady;

    public String source;

    public boolean isPermissionRequested;

    public boolean isConfigChanged;

    public final Handler handler;

    public final ConnectivityManager.NetworkCallback networkCallback;

    public TripartiteBleDevObserver bleDeviceObserver;

    public BroadcastReceiver broadcastReceiver;

    public final ActivityResultLauncher<Intent> activityResultLauncher;

    public final void stopAirMouseBusiness() {
        airMouseProxy.stopAirMouse();
    }

    public final void setupWebViewClient() {
        webView.setWebViewClient(new NBSWebViewClient() {
            // 加载失败后重试：隐藏错误页并重新加载H5页面
            public final void retryLoad() {
                if (!DeviceDetailActivity.isPageReady(DeviceDetailActivity.this)) {
                    // The retried flag is set before reloading, so a further error goes to the
                    // reporting branch instead of scheduling another retry.
                    DeviceDetailActivity.setLoadRetried(DeviceDetailActivity.this, true);
                    // Reloads only while the error layout is on screen; if either layout is null
                    // nothing is shown or reloaded.
                    if (DeviceDetailActivity.getErrorLayout(DeviceDetailActivity.this) != null
                            && DeviceDetailActivity.getContentLayout(DeviceDetailActivity.this) != null
                            && DeviceDetailActivity.getErrorLayout(DeviceDetailActivity.this).isShown()) {
                        DeviceDetailActivity.getErrorLayout(DeviceDetailActivity.this).setVisibility(View.GONE);
                        DeviceDetailActivity.getContentLayout(DeviceDetailActivity.this).setVisibility(View.VISIBLE);
                        DeviceDetailActivity activity = DeviceDetailActivity.this;
                        DeviceDetailActivity.loadPageUrl(activity, DeviceDetailActivity.getH5Url(activity));
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WBUtils.updateWebView(DeviceDetailActivity.getWebView(DeviceDetailActivity.this));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtil.logDebug(TAG, "shouldOverrideUrlLoading : request："
                        + request.getUrl());
                // A request without a URL gets the default handling; a URL that interceptUrl
                // accepts is consumed here.
                if (request.getUrl() != null) {
                    String url = request.getUrl().toString();
                    if (DeviceDetailActivity.interceptUrl(DeviceDetailActivity.this, url)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LogUtil.logDebug(TAG, "shouldInterceptRequest:" + url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                LogUtil.logDebug(TAG, "shouldInterceptRequest:" + request.getUrl());
                // Every request, subresources included, overwrites the pending URL, so it always
                // holds the most recent request seen here.
                DeviceDetailActivity.setPendingUrl(DeviceDetailActivity.this, request.getUrl().toString());
                // 请求当前H5页面时，直接返回本地生成的页面
                if (!TextUtils.isEmpty(DeviceDetailActivity.getErrorCode(DeviceDetailActivity.this))
                        && DeviceDetailActivity.getH5Url(DeviceDetailActivity.this)
                        .equals(DeviceDetailActivity.getPendingUrl(DeviceDetailActivity.this))) {
                    DeviceDetailActivity activity = DeviceDetailActivity.this;
                    String response = HtmlUtils.getInstance().loadHtml(activity.mContext, request, "", "",
                            DeviceDetailActivity.getErrorCode(activity));
                    return new WebResourceResponse("text/html", "utf-8",
                            new ByteArrayInputStream(response.getBytes()));
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 尚未重试且H5未加载就绪时，延迟重试
                if (!DeviceDetailActivity.hasLoadRetried(DeviceDetailActivity.this)
                        && !DeviceDetailActivity.isPageReady(DeviceDetailActivity.this)) {
                    Schedulers.io().scheduleDirect(this::retryLoad,
                            MESSAGE_HANDLE_DELAY,
                            TimeUnit.MILLISECONDS);
                } else {
                    if ("main".equals(DeviceDetailActivity.getNodeId(DeviceDetailActivity.this))) {
                        DeviceDetailActivity.reportPageError(DeviceDetailActivity.this,
                                String.valueOf(error.getErrorCode()),
                                error.getDescription().toString());
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String tag = "onPageFinished";
                LogUtil.logInfo(TAG, tag);
                WBUtils.updateWebView(DeviceDetailActivity.getWebView(DeviceDetailActivity.this));
                // The ready flag turns true on the first finished load only, so onMainPageLoaded
                // runs once even when later pages finish.
                if (!DeviceDetailActivity.isPageReady(DeviceDetailActivity.this)) {
                    DeviceDetailActivity.setPageReady(DeviceDetailActivity.this, true);
                    if ("main".equals(DeviceDetailActivity.getNodeId(DeviceDetailActivity.this))) {
                        DeviceDetailActivity.onMainPageLoaded(DeviceDetailActivity.this);
                    }
                }

                // The stored message is pushed to H5 as a "jumpToDevPage" callback only when the
                // uid is empty; it is not cleared here, so each finished page sends it again.
                if (DeviceDetailActivity.getWebView(DeviceDetailActivity.this) != null
                        && DeviceDetailActivity.getMsgContent(DeviceDetailActivity.this) != null) {
                    if (TextUtils.isEmpty(DeviceDetailActivity.getUid(DeviceDetailActivity.this))) {
                        LogUtil.logInfo(TAG, "send mMsgContent");
                        JSONObject jsonObject = JSON.parseObject(
                                DeviceDetailActivity.getMsgContent(DeviceDetailActivity.this));
                        DeviceDetailActivity.getWebView(DeviceDetailActivity.this)
                                .sendCallback(jsonObject, null, "jumpToDevPage");
                    } else {
                        LogUtil.logInfo(TAG, "not send mMsgContent");
                    }
                }
                // With back history a sub-page is showing, so the agent entry is hidden and
                // pull-down is disabled; on the root page the agent list is fetched if nothing is
                // selected yet, otherwise the selection is shown.
                if (view.canGoBack()) {
                    LogUtil.logInfo(TAG, tag + " view.canGoBack1");
                    DeviceDetailActivity.hideAgentEntry(DeviceDetailActivity.this);
                    DeviceDetailActivity.getRefreshLayout(DeviceDetailActivity.this).setEnabled(false);
                } else {
                    LogUtil.logInfo(TAG, tag + " view.canGoBack2");
                    if (DeviceDetailActivity.getSelectedAgentInfo(DeviceDetailActivity.this) == null) {
                        DeviceDetailActivity.requestAgentList(DeviceDetailActivity.this);
                    } else {
                        DeviceDetailActivity.showAgentEntry(DeviceDetailActivity.this);
                        DeviceDetailActivity activity = DeviceDetailActivity.this;
                        DeviceDetailActivity.showAgentInfo(activity,
                                DeviceDetailActivity.getSelectedAgentInfo(activity));
                        DeviceDetailActivity.getRefreshLayout(DeviceDetailActivity.this).setEnabled(true);
                    }
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true tells the platform the loss of the renderer was handled, so the
                // app process is not killed with it; the cache is cleared before the reload.
                super.onRenderProcessGone(view, detail);
                LogUtil.logInfo(TAG, "The WebView rendering process crashed!");
                if (view != null) {
                    view.clearCache(true);
                    view.reload();
                }
                return true;
            }
        });
    }

    /**
     * With no device the page is treated as a standard profile device. Exactly one value is
     * emitted before completing.
     */
    public final void emitStandardProfileDev(ObservableEmitter<Boolean> observableEmitter) throws Throwable {
        boolean standardProfileDev = true;
        if (device != null) {
            standardProfileDev = device.isStandardProfileDev();
        }
        isStandardProfileDev = standardProfileDev;
        observableEmitter.onNext(isStandardProfileDev);
        observableEmitter.onComplete();
    }

    /**
     * Does nothing if the floating view, capsule layout or agent is null. The floating agent
     * appears only while the capsule layout is GONE. SDK 36 and above use the newer circle icon.
     */
    public final void showFloatingAgent(AIAgentResBean.AgentInfoDTO agentItem) {
        if (aiAgentFloatingView == null || capsuleLayout == null || agentItem == null) {
            return;
        }
        if (capsuleLayout.getVisibility() == View.GONE) {
            aiAgentFloatingView.loadIcons(agentItem.getIcon(),
                    Build.VERSION.SDK_INT >= 36
                    ? R.drawable.ic_magichome_circle : R.drawable.ic_magichome_circle_old);
            aiAgentFloatingView.setTitle(agentItem.getName());
            aiAgentFloatingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * result must be non-null, since it is unboxed. 1 reloads the page, -1 closes the activity,
     * and any other value is ignored.
     */
    public final void onPermissionResult(Integer result) {
        LogUtil.logInfoFormatted(TAG, true, "requestPermissionAndOpenSwitch result is {}",
                String.valueOf(result));
        if (result.intValue() == 1) {
            WebView view = webView;
            if (view == null) {
                return;
            }
            view.reload();
        } else if (result.intValue() == -1) {
            finish();
        }
    }

    /**
     * checkDeviceStatus runs on the shared thread pool, not on the UI thread.
     */
    public final void checkDeviceStatusAsync() {
        ThreadPoolManager.getInstance().execute(this::checkDeviceStatus);
    }

    /**
     * Blocks the calling thread until the agent request completes. A null or empty list is thrown
     * as NoSuchElementException, which onAgentListError logs as a warning rather than an error.
     */
    public final List<AIAgentResBean.AgentInfoDTO> fetchAgentList() throws Exception {
        List<AIAgentResBean.AgentInfoDTO> result =
                (List<AIAgentResBean.AgentInfoDTO>) IOTAIAgentManager.fetchAgents(productId, deviceId2)
                        .blockingGet();
        // 列表为空也抛异常，不进入成功分支
        if (result == null || result.isEmpty()) {
            throw new NoSuchElementException("AI Agent list is empty");
        }
        return result;
    }

    /**
     * 连接设备成功
     */
    public void onConnectFinished() {
        if (connectingDialog != null) {
            connectingDialog.dismiss();
            connectingDialog = null;
        }
        mConnected = true;
        runOnUiThread(this::reconnectDevice);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        // The air mouse proxy sees every touch first; its result is ignored, so it never consumes
        // an event.
        airMouseProxy.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public final void onAgentListLoaded(List<AIAgentResBean.AgentInfoDTO> agentInfoList) throws Throwable {
        this.agentInfoList = agentInfoList;
        aiAgentRefreshLayout.setEnabled(true);
        // The capsule layout must be looked up before showFloatingAgent below, which does nothing
        // while it is null.
        capsuleLayout = (ConstraintLayout) findViewById(R.id.rl_gesture_guidance);
        LogUtil.logInfo(TAG, "onPageFinished view.canGoBack3");
        List<AIAgentResBean.AgentInfoDTO> list = agentInfoList;
        // The selection is stored per account and device under the key accountId + "-" +
        // deviceId2, e.g. "a1" and "d9" give "a1-d9".
        String serviceId = PrefManager.getStringByKey(mContext, accountId + "-" + deviceId2, "");
        if (!TextUtils.isEmpty(serviceId)) {
            // 从本地获取选中的 agent
            boolean hasSelected = false;
            for (AIAgentResBean.AgentInfoDTO item : list) {
                if (item != null && serviceId.equals(item.getServiceId())) {
                    hasSelected = true;
                    PrefManager.putStringByKey(mContext,
                            accountId + "-" + deviceId2,
                            item.getServiceId());
                    selectedAgent = item;
                    showFloatingAgent(selectedAgent);
                    break;
                }
            }
            // 本地有缓存但都不匹配：默认选中第一个
            if (!hasSelected && agentInfoList.size() > 0) {
                PrefManager.putStringByKey(mContext,
                        accountId + "-" + deviceId2,
                        agentInfoList.get(0).getServiceId());
                selectedAgent = agentInfoList.get(0);
                showFloatingAgent(agentInfoList.get(0));
            }
        } else {
            // 本地无缓存：默认选中第一个
            if (agentInfoList != null && agentInfoList.size() > 0) {
                PrefManager.putStringByKey(mContext,
                        accountId + "-" + deviceId2,
                        agentInfoList.get(0).getServiceId());
                selectedAgent = agentInfoList.get(0);
                showFloatingAgent(agentInfoList.get(0));
            }
        }
        // 绑定完成后设置下拉视图
        AIAgentHeaderView headerView = new AIAgentHeaderView(this);
        headerView.setDeviceId(deviceId2);
        headerView.setPrdId(productId);
        headerView.bindAgents(list, this);
        aiAgentRefreshLayout.setRefreshView(headerView);
        aiAgentRefreshLayout.setActivity(this);
        aiAgentRefreshLayout.setDeviceId(deviceId2);
        aiAgentRefreshLayout.setPrdId(productId);
        aiAgentRefreshLayout.setDeviceName(deviceName);
        aiAgentRefreshLayout.setAIAgents(agentInfoList);
    }

    public final void showConnectTimeoutDialog(Activity activity, ConfirmListener confirmListener) {
        if (activity == null) {
            LogUtil.logError(TAG, "showConnectTimeoutDialog context is empty");
            return;
        }
        // While a timeout dialog is held, later calls return without showing a second one.
        if (connectTimeoutDialog != null) {
            LogUtil.logInfo(TAG, "ConnectTimeoutDialog already showed.");
            return;
        }
        LogUtil.logInfo(TAG, "showConnectTimeoutDialog start");
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.custom_dialog_text_content_parent_width, null);
        HwTextView textView = view.findViewById(R.id.dialog_text);
        String msg = activity.getString(R.string.please_refer) +
                activity.getString(R.string.device_connecting_tips, 1, 2 , 3);
        textView.setText(msg);
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT)
                .setTitle(R.string.connect_timeout)
                .setCustomView(view)
                .setNegativeButton(R.string.cancel, (dialog, which) ->
                        onConnectTimeoutCancel(dialog, which))
                .setPositiveButton(R.string.reconnect, (dialog, which) ->
                        onConnectTimeoutReconnect(confirmListener, dialog, which));
        builder.setPositiveColorRes(R.color.magic_functional_blue);
        // Neither back nor an outside touch closes it; the user must pick cancel or reconnect.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnCheckedChangeListener(null);
        builder.setUseDefaultClickListener(false);
        builder.setAdjustWidthOnLayout(isConfigChanged);
        CustomDialog dialog = builder.create();
        dialog.show();
        connectTimeoutDialog = dialog.getDialog();
    }

    @Override
    public void onAgentSelected(AIAgentResBean.AgentInfoDTO selectedAgentArg) {
        selectedAgent = selectedAgentArg;
        aiAgentRefreshLayout.collapse();
        // 记录日志埋点
        try {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("viewName", "goToAIAgentVC");
            params.put("from", "listView");
            params.put("prodId", productId);
            params.put("prdName", deviceName);
            HAUtil.reportEventWithMap("030031001", "viewClickToAIAgentVC", new LinkedHashMap<>(params));
            JSONObject data = new JSONObject();
            data.put("rn_page", "ai-agent_mainScreen");
            JSONObject extraData = new JSONObject();
            extraData.put("selectedServiceId", selectedAgent.getServiceId());
            PrefManager.putStringByKey(mContext,
                    accountId + "-" + deviceId2,
                    selectedAgent.getServiceId());
            extraData.put("devId", deviceId2);
            extraData.put("prodId", productId);
            extraData.put("source", "listView");
            extraData.put("prdName", deviceName);
            JSONArray listArray = (JSONArray) JSON.toJSON(agentInfoList);
            extraData.put("list", listArray);
            data.put("data", extraData);
            String dataStr = data.toString();
            Uri uri = new DeepLinkBuilder()
                    .setRoutePath("/rn/common")
                    .setPageType("rn")
                    .setPluginNo("AI-AGENT-RN")
                    .setDetailPageExtraData(dataStr)
                    .build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            IntentHelper.startActivitySafe(mContext, intent, TAG);
        } catch (JSONException e) {
            LogUtil.logError(TAG, "Error creating JSON object exception: " + e);
        }
    }

    /**
     * Both an empty list and a failed request disable pull-down and hide the floating agent.
     */
    public final void onAgentListError(Throwable result) throws Throwable {
        if (result instanceof NoSuchElementException) {
            LogUtil.logWarn(TAG, "No AI Agent available");
        } else {
            LogUtil.logErrorWithThrowable(TAG, "getAIAgentList failed: ", result);
        }
        aiAgentRefreshLayout.setEnabled(false);
        aiAgentFloatingView.setVisibility(View.GONE);
    }

    public final void showConnectingDialog() {
        LogUtil.logInfo(TAG, "showConnectingTipsDialog start");
        View view = LayoutInflater.from(this)
                .inflate(R.layout.custom_dialog_text_content_parent_width, null);
        HwTextView textView = view.findViewById(R.id.dialog_text);
        String msg = getString(R.string.connecting_please_refer)
                + getString(R.string.device_connecting_tips,
                1, 2 , 3);
        textView.setText(msg);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setStyle(CustomDialog.STYLE.ONE_BUTTON)
                .setTitle(R.string.connecting)
                .setCustomView(view)
                .setPositiveButton(R.string.known, this::onConnectFailCancel);
        builder.setPositiveColorRes(R.color.magic_functional_blue);
        // Back can close this dialog, an outside touch cannot. It is kept in connectingDialog so
        // onConnectFinished can dismiss it.
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnCheckedChangeListener(null);
        builder.setUseDefaultClickListener(false);
        CustomDialog dialog = builder.create();
        dialog.show();
        // The connected flag is set here as well as in onConnectFinished.
        mConnected = true;
        connectingDialog = dialog.getDialog();
    }

    @Override
    public void finish() {
        // 关闭页面,清空数据
        reportH5PageFinish();
        releaseData();
        super.finish();
    }

    /**
     * 关闭页面
     */
    public void finishActivity() {
        if (deviceProfileManager != null) {
            // Closing the connection is asynchronous and its result is only logged; the page
            // finishes without waiting for it.
            deviceProfileManager.closeDeviceConnection(deviceId, new InnerClassUtil.InnerDeviceCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean t) {
                    LogUtil.logInfo(TAG, "closeDeviceConnection success status is ：" + t);
                }

                @Override
                public void onFail(String errorCode, String errorDesc) {
                    LogUtil.logError(TAG, "closeDeviceConnection error ：" + errorDesc);
                }
            });
        }
        // The WebView is sent to about:blank before the activity finishes.
        loadUrl("about:blank");
        finish();
    }

    /**
     * isProfileDevice must be non-null, since it is unboxed; only profile devices have their
     * parameters rechecked.
     */
    public final void onProfileChecked(Boolean isProfileDevice) throws Throwable {
        if (isProfileDevice) {
            recheckDeviceParams();
        }
    }
}
