/*
 * Hosts a partner's authorization page in a WebView and turns the code captured from its redirect
 * into either a partner-bind page or a cloud account binding. initData must run first: it caches
 * the params, copies the redirect prefix and state from the partner info, and observes the view
 * model's auth URL so each emitted value reaches loadAuthCodeUrl. That method configures the
 * WebView and installs a client whose shouldOverrideUrlLoading catches URLs starting with
 * redirectUrl, parses the code with state and hands it to onAuthCodeReceived. That method either
 * opens the bind page or calls bindThirdCloud3, whose callback parses the server response on the
 * main thread and picks the next screen from the page source.
 */
package com.hihonor.magichome.thirdplatforms.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.clouddevicemanager.service.RequestCallback;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.threeManage.ConnectedDevicesListActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.databinding.FragmentAuthCodeBinding;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.fragment.FragmentExitListener;
import com.hihonor.magichome.mvvm.base.BaseMvvmFragment;
import com.hihonor.magichome.pluginmanager.utils.PubImpiUtils;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.thirdplatforms.activity.PageNavigationHelper;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.params.AuthCodeParams;
import com.hihonor.magichome.thirdplatforms.utils.AuthParseCodeUtil;
import com.hihonor.magichome.thirdplatforms.viewmodel.AuthCodeViewModel;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.WBUtils;
import com.hihonor.operation.report.ReportManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.LinkedHashMap;

/**
 * Also acts as a FragmentExitListener, so back presses step through WebView history before the
 * page closes.
 */
@NBSInstrumented
public class AuthCodeFragment
        extends BaseMvvmFragment<AuthCodeViewModel, FragmentAuthCodeBinding, AuthCodeParams>
        implements FragmentExitListener {

    /**
     * Prefix compared against every intercepted URL; it is copied from the partner info in
     * initData and stays null until then.
     */
    public String redirectUrl;
    /**
     * Passed to the code parser together with the intercepted redirect URL.
     */
    public String state;

    /**
     * Same object as getParams(), cached in initData and read by the bind paths after the WebView
     * callback fires.
     */
    public AuthCodeParams params;

    /**
     * 固定tag
     *
     * @return fragment名称
     */
    @Override
    public String getLogTag() {
        return "CloudConTag_AuthCodeFragment";
    }

    @Override
    public Class<AuthCodeViewModel> getViewModelClass() {
        return AuthCodeViewModel.class;
    }

    @Override
    public AuthCodeParams createParams() {
        return new AuthCodeParams();
    }


    @Override
    public int getResId() {
        return R.layout.fragment_auth_code;
    }

    @Override
    public void bindViewModel(FragmentAuthCodeBinding baseDataBinding, final AuthCodeViewModel authCodeViewModel) {
        // A missing binding or view model leaves the layout without data instead of throwing.
        if (baseDataBinding == null || authCodeViewModel == null) {
            return;
        }
        // 对于在xml中加载的params和viewModel设置到binding中
        baseDataBinding.setData(authCodeViewModel.getData());
    }

    @Override
    public void initData() {
        LogUtil.logInfo(getLogTag(), "initData");

        // FLAG_SECURE blocks screenshots and screen recording of this window while the login page
        // is shown.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Without a view model or params there is no URL to load. The failure is reported as an
        // auth-page exception that records which of the two was null, and the host activity is
        // closed.
        if (getViewModel() == null || getParams() == null) {
            LogUtil.logInfo(getLogTag(), "initData params error");
            DeviceConnectingHAManager.getInstance().reportThirdLoginStage(
                    1, "authCode_page_exception",
                    DeviceConnectingHAManager.buildErrMsgMap(LogUtil
                            .formatMessage("viewModel is null : {}, param is null : {}",
                                    String.valueOf(getViewModel() == null), String.valueOf(getParams() == null))));
            requireActivity().finish();
            return;
        }
        params = getParams();
        // 将自己的params回传给viewModel
        getViewModel().setParams(params);

        // Both values must be set before the WebView navigates, because shouldOverrideUrlLoading
        // reads them on every redirect.
        redirectUrl = params.getPartnerInfo().getRedirectUrl();
        state = params.getPartnerInfo().getState();
        // 从viewModel中获取到需要加载的url
        ((AuthCodeViewModel.AuthCodeData) getViewModel().getData()).getAuthUrl().observe(getViewLifecycleOwner(),
                this::loadAuthCodeUrl);
        // Ties the view model's loading state to this fragment; loadAuthCodeUrl sets it true
        // before loading and the chrome client clears it past 50 percent progress.
        getViewModel().observeLoading(this);
    }

    /**
     * Runs for each URL the view model emits; an empty URL, a missing binding or missing settings
     * returns before anything is loaded. JavaScript and DOM storage are switched on for the login
     * page while file, content and geolocation access are switched off.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void loadAuthCodeUrl(String authCodeUrl) {
        LogUtil.logDebug(getLogTag(), "authCodeUrl：" + authCodeUrl);
        if (StringUtil.isNullOrEmpty(authCodeUrl)) {
            LogUtil.logWarn(getLogTag(), "Please check authCodeUrl, authCodeUrl is empty");
            return;
        }
        LogUtil.logInfo(getLogTag(), "setWebViewSettings");
        if (getBinding() == null) {
            return;
        }
        WebSettings webSettings = getBinding().webView.getSettings();
        if (webSettings == null) {
            return;
        }
        // Pins text zoom at 100 percent so page text is not scaled.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        disableRiskyWebSettings(webSettings);
        webSettings.setDomStorageEnabled(true);
        WBUtils.applyWebViewTheme(getBinding().webView, getContext());

        WebView webView = getBinding().webView;
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true tells the system the app handled the dead render process, so the
                // app is not killed; the page is reloaded after its cache is cleared.
                super.onRenderProcessGone(view, detail);
                LogUtil.logInfo(getLogTag(), "The WebView rendering process crashed!");
                if (view != null) {
                    view.clearCache(true); //清除缓存
                    view.reload();
                }
                return true;
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only logs the URL; the response comes from the default handling.
                LogUtil.logDebug(getLogTag(), "shouldInterceptRequest:" + request.getUrl());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 拦截到新的请求是，对WebView的设置再次进行设置，防止页面重定向时将设置放开
                disableRiskyWebSettings(view.getSettings());

                // A null request or URL falls back to the default handling.
                if (request == null || request.getUrl() == null) {
                    LogUtil.logInfo(getLogTag(), "AuthCode request is null");
                    return super.shouldOverrideUrlLoading(view, request);
                }

                // 通过截取url来获取授权码
                String currentUrl = request.getUrl().toString();

                LogUtil.logDebug(getLogTag(), "currentUrl：" + currentUrl);

                if (TextUtils.isEmpty(currentUrl)) {

                    LogUtil.logInfo(getLogTag(), "AuthCode currentUrl is null");

                    return super.shouldOverrideUrlLoading(view, request);
                }
                // A URL that starts with the partner's redirect prefix carries the result.
                // Returning true after a code is parsed stops the WebView from loading the
                // callback page itself.
                if (currentUrl.startsWith(redirectUrl)) {
                    String authCode = AuthParseCodeUtil.parseAuthCode(currentUrl, state);
                    // A redirect without a parsable code returns false, so the WebView loads that
                    // URL as usual.
                    if (authCode == null) {
                        return false;
                    }

                    onAuthCodeReceived(authCode);
                    return true;
                }

                // url不包含code正常走之前的loadUrl
                LogUtil.logInfo(getLogTag(), "For urls without code, go through the loadUrl");
                // Any other URL is reported as a load_url stage and loaded explicitly in this same
                // WebView.
                DeviceConnectingHAManager.getInstance().reportThirdLoginStage(1,
                        "load_url",
                        DeviceConnectingHAManager.buildErrMsgMap("currentUrl is " + currentUrl));
                getBinding().webView.loadUrl(currentUrl);
                return super.shouldOverrideUrlLoading(view, request);
            }
        };
        if (webView == null) {
            webView.setWebViewClient(webViewClient);
        } else {
            // Registers the client through NBSWebLoadInstrument rather than directly on the
            // WebView.
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }
        getBinding().webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading indicator is hidden once progress passes 50, without waiting for the
                // rest of the page.
                if (newProgress > 50) {
                    ((AuthCodeViewModel.AuthCodeData) getViewModel().getData()).getLoading().setValue(false);
                }
            }
        });
        ((AuthCodeViewModel.AuthCodeData) getViewModel().getData()).getLoading().setValue(true);
        // The initial URL is reported as a load_url stage before the first load.
        DeviceConnectingHAManager.getInstance().reportThirdLoginStage(1,
                "load_url",
                DeviceConnectingHAManager.buildErrMsgMap("authCodeUrl is " + authCodeUrl));
        getBinding().webView.loadUrl(authCodeUrl);
    }

    @Override
    public boolean backCurrentFragment() {
        // Returns false after stepping back in WebView history, and true only when there is no
        // history left.
        if (getBinding().webView.canGoBack()) {
            getBinding().webView.goBack();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 授权码回传回来
     *
     * @param authCode 授权码
     */
    public final void onAuthCodeReceived(String authCode) {
        // The authorization event is reported before the code is checked, so it is sent even when
        // the code is empty.
        LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
        eventParams.put("eventTag", "020002106");
        eventParams.put("eventDesc", "authorizeLogin");
        eventParams.put("operName", "authorizeLogin");
        eventParams.put("code", authCode);
        eventParams.put("partnerId", getParams().getPartnerId());
        HAUtil.reportEvent880014100(eventParams);

        // An empty code reports the failure and shows a toast, and the page stays open.
        if (StringUtil.isNullOrEmpty(authCode)) {
            LogUtil.logInfo(getLogTag(), "AuthCode null");
            DeviceConnectingHAManager.getInstance().reportThirdLoginStage(1,
                    "get_partner_authcode_fail", null);
            ToastUtil.showToast(getActivity(), R.string.toast_auth_failed);
        } else {
            DeviceConnectingHAManager.getInstance().reportThirdLoginStage(1,
                    "get_partner_authcode_suc", null);
            LogUtil.logInfo(getLogTag(), "AuthCode finish");
            // With isGoBind set, the code is handed to the partner bind page together with the
            // device, NFC, MAC and plugin details, and this activity closes with result code 5001.
            // Otherwise the code is bound to the cloud account here.
            if (params.isGoBind()) {
                PageNavigationHelper.navigateToPartnerBind(requireActivity(),
                        params.getPartnerInfo(),
                        authCode,
                        params.getDeviceInfo(),
                        params.isIgnorePluginCheck(),
                        params.getNfcInfo(),
                        params.getMac(),
                        params.getPageSource(),
                        params.getPluginId());
                requireActivity().setResult(5001);
                requireActivity().finish();
            } else {
                bindThirdCloud3(authCode);
            }
        }
    }

    /**
     * 跳转到连接设备列表页面
     *
     * @param bindState 账号绑定状态
     */
    public final void openConnectedDevices(String bindState) {
        LogUtil.logInfo(getLogTag(), "toConnectedDeviceActivity bindState:" + bindState);
        // Passes the partner info and channel source; IS_BIND_JUMP is added only when bindState is
        // "-1".
        Intent intent1 = new Intent();
        intent1.setClass(requireActivity(), ConnectedDevicesListActivity.class);
        intent1.putExtra("partner_info", params.getPartnerInfo());
        intent1.putExtra("channel_source", params.getChannelSource());
        if ("-1".equals(bindState)) {
            intent1.putExtra("IS_BIND_JUMP", true);
        }
        IntentHelper.startActivitySafe(requireActivity(), intent1, getLogTag());
        // The auth activity finishes with result 5001 right after launching the list.
        requireActivity().setResult(5001);
        requireActivity().finish();
    }

    /**
     * Shows a bottom loading dialog while the bind request runs. If no dialog can be created, the
     * attempt is reported as failed and no request is sent; an empty code dismisses the dialog and
     * returns.
     */
    public final void bindThirdCloud3(final String code) {
        Dialog loadingDialog = DialogUtil.createLoadingDialogBottom(getActivity());
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The API call is reported before the preconditions are checked, so every attempt is
        // counted even when it stops early.
        HAdmLink.reportLinkApiCallSimple("", "bindThirdCloud");
        if (loadingDialog == null) {
            HAdmLink.reportLinkFailWithPreErr("", "bindThirdCloud", "", "3",
                    "bindThirdCloud::loadingDialog is null");
            LogUtil.logInfo(getLogTag(), "bindThirdCloud::loadingDialog is null");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            HAdmLink.reportLinkFailWithPreErr("", "bindThirdCloud", "", "1",
                    "bindThirdCloud::code is null");
            LogUtil.logInfo(getLogTag(), "bindThirdCloud::result is null");
            loadingDialog.dismiss();
            return;
        }
        LogUtil.logInfo(getLogTag(), "bindThirdCloud");
        PartnerInfo partnerInfo = params.getPartnerInfo();
        String partnerId = partnerInfo.getPartnerId();
        String brandName = partnerInfo.getBrandNameCN();

        String pluginId = params.getPluginId();
        String pageScore = params.getPageSource();
        LogUtil.logInfo(getLogTag(), "bindThirdCloud pageScore:" + pageScore);
        // The callback can arrive off the main thread, so its handling is posted to the main
        // looper before it touches the dialog, views or activity.
        DeviceManager.getInstance().bindThirdCloud(partnerId, code, new RequestCallback.Stub() {
            @Override
            public void onRequestResult(final String result) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    ResponseEntity responseEntity = GsonUtil.getGson().fromJson(result, ResponseEntity.class);
                    String errorDesc = responseEntity.getErrorDesc();
                    LogUtil.logInfo(getLogTag(), "errorCode---->" + responseEntity.getErrorCode()
                            + "--errorDesc---->" + errorDesc);
                    // Success depends only on errorDesc equalling "success", ignoring case; the
                    // error code is only logged here.
                    boolean isSuccess = "success".equalsIgnoreCase(errorDesc);

                    // Dismissed on both success and failure.
                    loadingDialog.dismiss();
                    if (isSuccess) {
                        HAdmLink.reportLinkApiSuccSimple(partnerId, "bindThirdCloud");
                        Intent intent = new Intent();
                        intent.setAction("refresh_data");
                        // Sends a local refresh_data broadcast within the app's process.
                        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
                        // The page source picks the next step. "3" or "5" opens the connected
                        // devices list, and "2" refreshes third-party devices for the current home
                        // and finishes with 5002. "4" with a plugin id also notifies that plugin,
                        // and any other value refreshes and finishes with 5001.
                        if ("3".equals(pageScore) || "5".equals(pageScore)) {
                            openConnectedDevices(partnerInfo.getBindStatus());
                        } else if ("2".equals(pageScore)) {
                            DeviceManager.getInstance()
                                    .refreshThirdDevs(partnerId, WallpaperConfig.getCurrentHomeId(),
                                            "v2.0", null);
                            requireActivity().setResult(5002);
                            requireActivity().finish();
                        } else if ("4".equals(pageScore) && !TextUtils.isEmpty(pluginId)) {
                            DeviceManager.getInstance()
                                    .refreshThirdDevs(partnerId,
                                            WallpaperConfig.getCurrentHomeId(), "v2.0", null);
                            Bundle bundle = new Bundle();
                            bundle.putString("notifyType", "refTokenSuccess");
                            bundle.putString("notifyData", "");
                            // Notifies the plugin with notifyType refTokenSuccess and empty
                            // notifyData.
                            PubImpiUtils.notifyDeviceListener(pluginId, 6095, bundle);
                            requireActivity().setResult(5001);
                            requireActivity().finish();
                        } else {
                            DeviceManager.getInstance()
                                    .refreshThirdDevs(partnerId, WallpaperConfig.getCurrentHomeId(),
                                            "v2.0", null);
                            requireActivity().setResult(5001);
                            requireActivity().finish();
                        }
                    } else {
                        // On failure the page stays open; the failure link report is skipped when
                        // the response has no error code.
                        ToastUtil.showToast(getActivity(), R.string.toast_auth_failed);
                        if (responseEntity.getErrorCode() != null) {
                            HAdmLink.reportLinkFailSimple(partnerId, "bindThirdCloud",
                                    responseEntity.getErrorCode(), errorDesc);
                        }
                    }

                    // The bind result event is sent for both outcomes, and the function key is
                    // added only when a channel source exists.
                    LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
                    eventParams.put("eventTag", "020002107");
                    eventParams.put("eventDesc", "thirdAccountBind");
                    eventParams.put("operName", "thirdAccountBind");
                    eventParams.put("operResult", isSuccess ? "success" : "failure");
                    eventParams.put("partnerId", partnerId);
                    eventParams.put("brandName", brandName);
                    if (!TextUtils.isEmpty(params.getChannelSource())) {
                        eventParams.put("wi", ReportManager.buildFuncKey("", params.getChannelSource()));
                    }
                    HAUtil.reportEvent880014100(eventParams);
                });

            }
        });
    }

    /**
     * 禁用有风险的WebView设置
     *
     * @param webSettings webSettings
     */
    private void disableRiskyWebSettings(WebSettings webSettings) {
        // Called both before the first load and on every intercepted navigation, so a redirect
        // does not leave these settings enabled.
        webSettings.setGeolocationEnabled(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
    }

}
