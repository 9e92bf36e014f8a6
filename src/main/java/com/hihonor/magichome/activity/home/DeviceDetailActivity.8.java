package com.hihonor.magichome.activity.home;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.LinkState;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.H5SavePictureToLocalHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.PickPictureHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.WriteCharacteristicHandle;
import com.hihonor.magichome.aiagent.AIAgentRecyclerViewAdapter;
import com.hihonor.magichome.aiagent.bean.AIAgentResBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.ConfigCallback;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.nps.bean.ExtraInfo;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.InputUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Device detail screen reached through the "/device/h5_device_detail" route. It hosts the device
 * H5 page in a BridgeWebView and answers its file chooser, permission and load progress events.
 */
@Route(path = "/device/h5_device_detail", extras = 1,
        name = "设备详情页")
public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener,
        AIAgentRecyclerViewAdapter.GoToAIAgentListener {
    private static final String TAG = "DeviceDetailTag";

    public PermissionRequest permissionRequest;
    public WriteCharacteristicHandle mCharacteristicHandle;
    public BridgeWebView mWebView;
    public H5SavePictureToLocalHandle mPictureToLocalHandle;
    public int mState;
    public DeviceDetailAirMouseBusinessProxy airMouseProxy;
    public boolean isDeviceReady;
    public String mScriptId;
    public String mPlugName;
    public List<AIAgentResBean.AgentInfoDTO> agentInfoList;
    public String mDeviceId;
    public Device mDevice;
    public File mTempFile;
    public PickPictureHandle.IFileChooserListener fileChooserListener;
    public String connectType;
    public boolean isPluginNeedShow = false;
    public boolean isDeviceDisconnected;
    public String mDeviceName;
    public boolean webViewRecovered;
    public DeviceOnlineStatusObserver mOnlineStatusObserver;
    public ConfigCallback<String> configCallback;

    /**
     * 判断打开第三方是否为支持的网址
     *
     * @param url 需要打开的第三方网址
     * @return 是否支持打开
     */
    public final boolean openThirdPartyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        List<ExtraInfo> extraInfoList = GsonUtil.fromJsonType(
                ConfigInfoApiManager.getInstance().getConfigContentApi().getConfigValue("thirdAPPUrl"),
                new GsonUtil.MyTypeToken<ArrayList<ExtraInfo>>() {
                }.getType());
        // A missing or empty config list means no third-party url is opened.
        if (ArrayUtils.isEmptyCollection(extraInfoList)) {
            return false;
        }
        List<String> thirdPartyUrlList = new ArrayList<>();
        extraInfoList.forEach(extraInfo -> addExtraUrl(thirdPartyUrlList, extraInfo));
        // Only an exact match of the whole string opens, so a different query or a prefix does not
        // match. The list is rebuilt from the "thirdAPPUrl" config on every call.
        if (thirdPartyUrlList.contains(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The external app is started in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startActivitySafe(this, intent, TAG);
            return true;
        }
        return false;
    }

    public final void reportDeviceEvents(String nodeId, Map<String, List<Event>> eventMap) {
        // Runs on the thread pool. The result always goes back to the page through
        // deviceEventChangedCallback, on success and on failure.
        ThreadPoolManager.getInstance().execute(() -> {
            String name = getDeviceName(DeviceDetailActivity.this);
            ApiHAManager.reportJsApi(new ApiHAParam("1", "deviceEventChangedCallback", name));
            JSONObject bleJsonObject = new JSONObject();
            try {
                DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(
                        HonorApplication.getAppContext());
                Device device = deviceProfileManager.getDeviceById(nodeId);
                if (device == null) {
                    bleJsonObject.put("status", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorCode());
                    bleJsonObject.put("msg", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorMsg());
                    String name2 = getDeviceName(DeviceDetailActivity.this);
                    ApiHAManager.reportJsApi(
                            new ApiHAParam("2", "deviceEventChangedCallback", name2,
                                    "device is null"));
                } else {
                    JSONArray serviceList = new JSONArray();
                    for (Map.Entry<String, List<Event>> entry : eventMap.entrySet()) {
                        // Services with an empty id are dropped. So are services whose event list
                        // is null or empty, even though their object was already built.
                        if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                            continue;
                        }
                        JSONObject serviceObject = new JSONObject();
                        serviceObject.put("id", entry.getKey());
                        List<Event> eventList = entry.getValue();
                        if (eventList == null || eventList.isEmpty()) {
                            continue;
                        }
                        JSONArray eventArray = new JSONArray();
                        for (Event event : eventList) {
                            JSONArray outDataArray = new JSONArray();
                            JSONObject eventObject = new JSONObject();
                            eventObject.put("id", event.getEventId());
                            eventObject.put("value", event.getEventDesc());
                            // Each out-data entry becomes an object whose id is the integer key of
                            // the map.
                            for (Map.Entry<Integer, Object> eventEntry : event.getOutDataList()
                                    .entrySet()) {
                                JSONObject dataObject = new JSONObject();
                                dataObject.put("id", eventEntry.getKey());
                                dataObject.put("value", eventEntry.getValue());
                                outDataArray.add(dataObject);
                            }
                            eventObject.put("outDataList", outDataArray);
                            eventArray.add(eventObject);
                        }
                        serviceObject.put("eventList", eventArray);
                        serviceList.add(serviceObject);
                    }
                    bleJsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
                    bleJsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                    bleJsonObject.put("nodeId", nodeId);
                    bleJsonObject.put("prdID", device.getProdId());
                    bleJsonObject.put("serviceList", serviceList);
                    LogUtil.logDebug(TAG,
                            "onDeviceEventChanged Services:" + SecurityUtil.maskContact(
                                    bleJsonObject.toString()));
                    // A null online status is reported to the page as "Offline".
                    if (device.getOnlineStatus() == null) {
                        bleJsonObject.put("onlineStatus", "Offline");
                        LogUtil.logInfo(TAG, "onDeviceEventChanged device.getOnlineStatus() is null");
                        LogUtil.logInfo(TAG,
                                "onDeviceEventChanged OnlineStatus Offline");
                    } else {
                        bleJsonObject.put("onlineStatus", device.getOnlineStatus().name());
                        LogUtil.logInfo(TAG,
                                "onDeviceEventChanged OnlineStatus:"
                                        + device.getOnlineStatus().name());
                    }
                    String name3 = getDeviceName(DeviceDetailActivity.this);
                    ApiHAManager.reportJsApi(new ApiHAParam("3", "deviceEventChangedCallback", name3));
                }
            } catch (Exception ex) {
                // Only status and msg are replaced here. Fields put before the exception stay in
                // the payload.
                bleJsonObject.put("status", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorCode());
                bleJsonObject.put("msg", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorMsg());
                LogUtil.logError(TAG, "onDeviceEventChanged Exception de:", ex.getMessage());
                String name4 = getDeviceName(DeviceDetailActivity.this);
                String msg = "onDeviceEventChanged Exception de" + ex.getMessage();
                // Stage "2" is used both here and on the null-device path.
                ApiHAManager.reportJsApi(new ApiHAParam("2", "deviceEventChangedCallback",
                        name4, msg));
            }
            // Skipped when there is no web view. The callback id is the current time in
            // milliseconds as a string.
            if (getWebView(DeviceDetailActivity.this) != null) {
                getWebView(DeviceDetailActivity.this).sendCallback(bleJsonObject,
                        System.currentTimeMillis() + "", "deviceEventChangedCallback");
            }
        });
    }

    /**
     * Both air mouse methods forward to airMouseProxy, which must be set before either is called.
     */
    public final void setAirMouseVisible(Boolean isVisible) {
        airMouseProxy.handleDispatchTouchEventResult(isVisible);
    }

    public void setFileChooserListener(PickPictureHandle.IFileChooserListener listener) {
        this.fileChooserListener = listener;
    }

    public final void updateAirMouseSwitch(Boolean isOpen) {
        airMouseProxy.handleDisableGestureNaviResult(isOpen);
    }

    public final void initWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {

            public final void adjustTopMargin(int newProgress) {
                LogUtil.logInfo(TAG, "shouldInterceptRequest 333");
                // Margins change only for "13I" devices with a pending url whose refresh layout
                // uses FrameLayout params.
                if ("13I".equals(getDeviceTypeHex(DeviceDetailActivity.this))
                        && !TextUtils.isEmpty(getPendingUrl(DeviceDetailActivity.this))) {
                    ViewGroup.LayoutParams layoutParams = getRefreshLayout(DeviceDetailActivity.this) != null
                            ? getRefreshLayout(DeviceDetailActivity.this).getLayoutParams() : null;
                    FrameLayout.LayoutParams params = null;
                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                        params = (FrameLayout.LayoutParams) layoutParams;
                    }
                    if (params == null) {
                        return;
                    }
                    ApplicationInfo appInfo;
                    String canonurl = "";
                    String honorfileurl = "";
                    String ijmanualurl = "";
                    String sensorsdatavipurl = "";
                    try {
                        // Each url prefix is read from the application's manifest meta-data.
                        appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                                PackageManager.GET_META_DATA);
                        canonurl = (String) appInfo.metaData.get("canonurl");
                        honorfileurl = (String) appInfo.metaData.get("honorfileurl");
                        ijmanualurl = (String) appInfo.metaData.get("ijmanualurl");
                        sensorsdatavipurl = (String) appInfo.metaData.get("sensorsdatavipurl");
                    } catch (PackageManager.NameNotFoundException e) {
                        LogUtil.logErrorWithThrowable(TAG, "NameNotFoundException", e);
                    }
                    // Both margin checks run in order. A page under the canon, honor file or
                    // manual prefix gets the status-bar height once progress reaches 70. A page on
                    // the dev platform content host or under the sensorsdatavipurl prefix is then
                    // set back to 0, so the second check wins when both match.
                    if ((getPendingUrl(DeviceDetailActivity.this).startsWith(canonurl)
                            || getPendingUrl(DeviceDetailActivity.this).startsWith(honorfileurl)
                            || getPendingUrl(DeviceDetailActivity.this).startsWith(ijmanualurl))
                            && newProgress >= 70) {
                        params.topMargin = SysUtil.getStatusBarHeight(mContext);
                        getRefreshLayout(DeviceDetailActivity.this).setLayoutParams(params);
                    }
                    try {
                        // The dev platform check uses only the host of the configured base url,
                        // matched anywhere in the pending url.
                        URL url = new URL(ConfigManager.getInstance().getCurrentServerConfig()
                                .getContentBaseUrlDevPlat());
                        if (getPendingUrl(DeviceDetailActivity.this).contains(url.getHost())
                                || getPendingUrl(DeviceDetailActivity.this).startsWith(sensorsdatavipurl)) {
                            params.topMargin = 0;
                            getRefreshLayout(DeviceDetailActivity.this).setLayoutParams(params);
                        }
                    } catch (MalformedURLException e) {
                        LogUtil.logError(TAG, "initWebView Error:" + e.getMessage());
                    }
                }
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (request == null || request.getResources() == null) {
                    LogUtil.logError(TAG, "onPermissionRequest request is null");
                    return;
                }
                // Kept on the activity before the scan so it is reachable once the media
                // permission flow finishes.
                setPermissionRequest(DeviceDetailActivity.this, request);
                LogUtil.logInfo(TAG, "onPermissionRequest ： " + Arrays.toString(request.getResources()));
                //判断是否触发拉起调用
                boolean flag = false;
                // One audio or video resource is enough, and the loop stops at the first match.
                for (String permission : request.getResources()) {
                    if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(permission) ||
                            PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(permission)) {
                        //请求音视频权限
                        requestMediaPermissions(DeviceDetailActivity.this, getMediaPermissions());
                        flag = true;
                        break;
                    }
                }
                // Requests without audio or video capture are denied at once rather than left
                // pending.
                if (!flag) {
                    request.deny();
                }
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                if (request == null || request.getResources() == null) {
                    LogUtil.logError(TAG, "onPermissionRequestCanceled request is null");
                    return;
                }
                LogUtil.logInfo(TAG, "onPermissionRequestCanceled:" + Arrays.toString(request.getResources()));
                super.onPermissionRequestCanceled(request);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                LogUtil.logInfo(TAG, "onProgressChanged newProgress : " + newProgress);
                // 根据当前页面地址调整刷新布局的上边距
                UiUtil.runOnUiThread(DeviceDetailActivity.this, () -> adjustTopMargin(newProgress));
                // The bar is hidden at 100, so later progress callbacks return here. The
                // load-complete work below runs only once for each time the bar is visible.
                if (getProgressBar(DeviceDetailActivity.this) == null
                        || getProgressBar(DeviceDetailActivity.this).getVisibility() == View.GONE) {
                    LogUtil.logInfo(TAG,
                            "onProgressChanged, mProgressBar is null or GONE, return");
                    return;
                }
                // At 100 the bar is hidden before the load-complete handlers run.
                if (newProgress == 100) {
                    getProgressBar(DeviceDetailActivity.this).setVisibility(View.GONE);
                    LogUtil.logInfo(TAG, "onProgressChanged 100 percent.");
                    handleLoadComplete(DeviceDetailActivity.this);
                    updateAfterLoad(DeviceDetailActivity.this);
                    HAdmLink.reportDmApiCallSimple(getDeviceName(DeviceDetailActivity.this), "getLinkState");
                    // The link state is read only when coming from wifi selection with a device.
                    // Otherwise a getLinkState failure is reported.
                    if (isFromSelectWifi(DeviceDetailActivity.this) && getDevice(DeviceDetailActivity.this) != null) {
                        try {
                            LinkState state = getDevice(DeviceDetailActivity.this)
                                    .getLinkState(getDeviceId(DeviceDetailActivity.this));
                            // Any state other than LINK_SUCCESS is reported as a failure but is
                            // still passed to handleLinkState.
                            if (state == LinkState.LINK_SUCCESS) {
                                HAdmLink.reportDmApiSuccSimple(getDeviceName(DeviceDetailActivity.this), "getLinkState");
                            } else {
                                HAdmLink.reportDmFailSimple(getDeviceName(DeviceDetailActivity.this), "getLinkState", "",
                                        "getLinkState not link");
                            }
                            handleLinkState(DeviceDetailActivity.this, state);
                        } catch (DeviceException error) {
                            LogUtil.logError(TAG, "getLinkStateError:" + error.getMessage());
                            HAdmLink.reportDmFailSimple(getDeviceName(DeviceDetailActivity.this), "getLinkState", "",
                                    "onProgressChanged:" + error.getMessage());
                        }
                    } else {
                        HAdmLink.reportDmFailSimple(getDeviceName(DeviceDetailActivity.this), "getLinkState", "",
                                "isBleDevice = false && mDevice == null");
                    }
                } else {
                    // Below 100 the bar is shown and set to the current value; for example, 45
                    // shows 45.
                    getProgressBar(DeviceDetailActivity.this).setVisibility(View.VISIBLE);
                    getProgressBar(DeviceDetailActivity.this).setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                LogUtil.logInfo(TAG, "WebChromeClient onShowFileChooser " + Arrays.toString(fileChooserParams.getAcceptTypes()) + "--"
                        + fileChooserParams.getMode());
                // Stored before branching so the picker and permission results can answer it
                // later. Returning true below tells the WebView that the app owns this callback.
                setFileChooserCallback(DeviceDetailActivity.this, filePathCallback);
                LogUtil.logInfo(TAG, "fileChooserParams type length " + fileChooserParams.getAcceptTypes().length);
                // Only the first accept type decides the branch below.
                if (fileChooserParams.getAcceptTypes().length == 0) {
                    return true;
                }
                LogUtil.logInfo(TAG, "fileChooserParams type 0 value " + fileChooserParams.getAcceptTypes()[0]);
                if (fileChooserParams.getAcceptTypes()[0].equals(".pdf") || fileChooserParams.getAcceptTypes()[0].equals("*/*")) {
                    InputUtils.requestPermissionDocument(DeviceDetailActivity.this, getStoragePermissions(),
                            getPermissionLauncher(DeviceDetailActivity.this));
                } else if (fileChooserParams.getAcceptTypes()[0].equals(".jpeg") || fileChooserParams.getAcceptTypes()[0].equals(".png")
                        || fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
                    boolean is13IType = "13I".equals(getDeviceTypeHex(DeviceDetailActivity.this));
                    String[] permissionList;
                    // Devices with type hex "13I" ask only for image permissions. All others also
                    // ask for the camera.
                    if (is13IType) {
                        permissionList = InputUtils.getImagePermissionList();
                    } else {
                        permissionList = InputUtils.getCameraAndImagePermissionList();
                    }
                    // On Android 13 and above, an empty permission list counts as granted. Below
                    // 13 the list is always passed to requestPermissionImage, and the picker opens
                    // only when that returns true.
                    if (SysUtil.isAndroidTiramisuOrAbove()) {
                        boolean permission = true;
                        if (permissionList.length > 0) {
                            permission = InputUtils.requestPermissionImage(DeviceDetailActivity.this, permissionList);
                        }
                        if (permission) {
                            setTempFile(DeviceDetailActivity.this,
                                    InputUtils.openImageFile(getPermissionLauncher(DeviceDetailActivity.this), is13IType));
                        }
                    } else {
                        if (InputUtils.requestPermissionImage(DeviceDetailActivity.this, permissionList)) {
                            setTempFile(DeviceDetailActivity.this,
                                    InputUtils.openImageFile(getPermissionLauncher(DeviceDetailActivity.this), is13IType));
                        }
                    }
                } else if (fileChooserParams.getAcceptTypes()[0].equals("video/*")) {
                    // From Android 13 the video picker opens without a storage permission request.
                    if (SysUtil.isAndroidTiramisuOrAbove()) {
                        setTempFile(DeviceDetailActivity.this,
                                InputUtils.openVideoFile(getPermissionLauncher(DeviceDetailActivity.this)));
                    } else {
                        if (InputUtils.requestPermissionVideo(DeviceDetailActivity.this, getStoragePermissions())) {
                            setTempFile(DeviceDetailActivity.this,
                                    InputUtils.openVideoFile(getPermissionLauncher(DeviceDetailActivity.this)));
                        }
                    }
                } else {
                    // Any other first accept type answers the callback with null and clears it.
                    // The WebView expects every chooser callback to be answered before it shows
                    // another one.
                    if (getFileChooserCallback(DeviceDetailActivity.this) != null) {
                        getFileChooserCallback(DeviceDetailActivity.this).onReceiveValue(null);
                        setFileChooserCallback(DeviceDetailActivity.this, null);
                    }
                }
                return true;
            }
        });
    }

}
