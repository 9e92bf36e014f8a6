/*
 * Runs a see-through host screen that carries out one of three short flows, chosen in onCreate by
 * the "from" intent extra, and then finishes itself. The NPS flow shows a survey dialog fragment,
 * saves the user's choice to the question-investigation table on a pool thread, and may open a
 * survey screen. The web login flow loads an authorize URL in a WebView, pulls the code out of the
 * redirect, and sends it on in a local "get_auth_success" broadcast. The sign-in flow starts an
 * account activity for result and broadcasts its outcome the same way. Every broadcast carries
 * pluginId under "dev_plugin_id" so receivers can tell requests apart.
 */
package com.hihonor.magichome.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.CheckPluginExitEvent;
import com.hihonor.magichome.SimpleEventBus.events.NpsDataEvent;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.data.AccountConstant;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.database.QuestionInvestigationDaoImpl;
import com.hihonor.magichome.database.QuestionInvestigationEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.nps.NpsDialogFragment;
import com.hihonor.magichome.nps.bean.NpsDeviceInfo;
import com.hihonor.magichome.nps.bean.SurveyDataBean;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.utils.preset.LocalCacheData;
import com.hihonor.magichome.utils.preset.PresetDataManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * H5页面承载
 */
@NBSInstrumented
@Route(name = "TranslucentActivity", path = "/app/translucent")
public class TranslucentActivity extends BaseActivity {

    public static final String LOG_TAG = TranslucentActivity.class.getSimpleName();

    /**
     * Read from the "dev_plugin_id" extra in onCreate and copied into each success or failure
     * broadcast; it also picks the authorize host and decides whether the login WebView may be
     * shown.
     */
    public String pluginId;

    /**
     * Filled from the "sub_app_id" extra only in the two login flows; it stays null in the NPS
     * flow.
     */
    public String clientId;

    /**
     * Set only by openNpsSurvey; onConfigurationChanged uses it to dismiss the dialog, and is a
     * no-op while it is null.
     */
    public NpsDialogFragment npsFragment;

    /**
     * Compared against the plugin names carried by a plugin-exit event to decide whether this
     * screen should close.
     */
    public String pluginActivityName;

    /**
     * Flow selector taken from the "from" extra; the observer and onConfigurationChanged also
     * check it for "from_nps".
     */
    public String from;

    /**
     * Set to true once the web flow has taken an auth code, so a late progress callback that
     * reaches 100 does not show the WebView.
     */
    public boolean authCodeFlag = false;

    @Override
    public int getResId() {
        return R.layout.activity_nps_translucent;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Each instrumentation begin call is paired with activityCreateEndIns, which is why the early
     * return also calls it first. An unknown "from" value only logs, so the screen stays open
     * until a plugin-exit event or the user closes it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(TranslucentActivity.this);
        super.onCreate(savedInstanceState);
        LogUtil.info(LOG_TAG, "onCreate");
        // All three extras are read before the dispatch so the flow methods and the observer can
        // use them.
        pluginActivityName = IntentHelper.getStringExtra(getIntent(), "pluginActivityName");
        from = IntentHelper.getStringExtra(getIntent(), "from");
        pluginId = IntentHelper.getStringExtra(getIntent(), "dev_plugin_id");

        LogUtil.info(LOG_TAG, "onCreate from " + from);
        LogUtil.debug(LOG_TAG, "onCreate pluginId " + pluginId);
        if (StringUtil.isEmpty(from)) {
            LogUtil.info(LOG_TAG, "onCreate from is isEmpty");
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        switch (from) {
            case "from_nps":
                openNpsSurvey();
                break;
            case "from_login_auth":
                clientId = IntentHelper.getStringExtra(getIntent(), "sub_app_id");
                startLoginAuth();
                break;
            case "from_login_lite":
                startLoginLite();
                break;
            default:
                LogUtil.info(LOG_TAG, "The trunk not exist");
                break;
        }

        // Registered after the flow starts, and only when "from" is not empty; it is unregistered
        // again in onDestroy and also after the first event.
        SimpleEventBus.registerAll(pluginExitObserver, "event_check_plugin_exit");

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Handles at most one plugin-exit event, since it unregisters itself on every path. It closes
     * the screen only in the NPS flow, when the event lists no plugins or lists some but not
     * pluginActivityName. Example: names ["A","B"] with pluginActivityName "C" finishes; ["C"]
     * keeps the screen.
     */
    public final IObserver<CheckPluginExitEvent> pluginExitObserver = new IObserver<CheckPluginExitEvent>() {
        @Override
        public void watchedEventOccur(CheckPluginExitEvent eventData) {
            LogUtil.info(LOG_TAG, "nps watchedEventOccur");
            if (eventData == null) {
                LogUtil.warn(LOG_TAG, "nps watchedEventOccur event is null!");
                SimpleEventBus.unregisterAll(pluginExitObserver,
                    "event_check_plugin_exit");
                return;
            }
            LogUtil.info(LOG_TAG, "nps watchedEventOccur hasFinish= " + new Gson().toJson(eventData.pluginNames));
            if ("from_nps".equals(from) &&
                (ListUtil.isEmpty(eventData.pluginNames) || (ListUtil.isNotEmpty(eventData.pluginNames)
                    && !eventData.pluginNames.contains(pluginActivityName)))) {
                finish();
            }
            SimpleEventBus.unregisterAll(pluginExitObserver,
                "event_check_plugin_exit");
        }
    };

    /**
     * 加载NPS问卷调查相关逻辑
     */
    public final void openNpsSurvey() {
        // A missing or wrongly typed "survey_content" extra fails the instanceof check (null fails
        // it too), so the screen simply finishes. Otherwise the dialog fragment is added under tag
        // LOG_TAG, which onDestroy uses to remove it.
        Serializable serializableContent = IntentHelper
            .getSerializableExtra(getIntent(), "survey_content");
        if (serializableContent instanceof SurveyDataBean) {
            SurveyDataBean surveyBean = (SurveyDataBean) serializableContent;
            npsFragment = new NpsDialogFragment();
            npsFragment.setOnClickListener(new NpsDialogFragment.OnClickListener() {
                // Confirm with the box ticked sends NpsDataEvent(2) and opens nothing; unticked
                // opens the survey and sends NpsDataEvent(1). Both paths save state with
                // isCancelActive false and then finish.
                @Override
                public void onConfirm(boolean isChecked) {
                    if (isChecked) {
                        LogUtil.info(LOG_TAG, "onOkBtnClick is checked answer later");
                        SimpleEventBus.notifyObservers(
                            new NpsDataEvent(2));
                    } else {
                        openNpsActivity(surveyBean);
                        SimpleEventBus.notifyObservers(new NpsDataEvent(1));
                    }
                    saveNpsStateAsync(isChecked, false);
                    finish();
                }

                // Cancel saves state with isCancelActive true, then sends NpsDataEvent(2) if
                // ticked or NpsDataEvent(3) if not, and finishes.
                @Override
                public void onCancel(boolean isChecked) {
                    LogUtil.info(LOG_TAG, "onCancelBtnClick");
                    saveNpsStateAsync(isChecked, true);
                    if (isChecked) {
                        SimpleEventBus.notifyObservers(new NpsDataEvent(2));
                    } else {
                        SimpleEventBus.notifyObservers(new NpsDataEvent(3));
                    }
                    finish();
                }
            });
            // commitAllowingStateLoss lets the add go through even if state has already been
            // saved, at the cost of losing it on restore.
            getSupportFragmentManager().beginTransaction()
                .add(npsFragment, LOG_TAG)
                .commitAllowingStateLoss();
        } else {
            LogUtil.info(LOG_TAG, "onCreate surveyContent is null finish");
            finish();
        }
    }

    /**
     * 加载登录授权流程
     */
    public final void startLoginAuth() {
        // The sign-in flow needs nothing beyond clientId, which onCreate has already set.
        startSignIn();
    }

    /**
     * 加载轻量化登录流程
     */
    public final void startLoginLite() {
        // If the layout has no web_view the method returns without finishing, so the screen stays
        // open.
        WebView webView = findViewById(R.id.web_view);
        if (webView == null) {
            LogUtil.info(LOG_TAG, "loginLite webview is null");
            return;
        }
        if ("COMMON_PLUGIN_ID".equals(pluginId)
            || "COMMON_PLUGIN_ID_V2".equals(pluginId)) {
            webView.setVisibility(View.GONE);
        } else {
            //默认不展示web页面，加载完成后在onProgressChanged中显示
            webView.setVisibility(View.GONE);
        }

        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed for the page and for the "hwop" bridge added below;
        // restrictWebSettings then turns off file, content and location access.
        webSettings.setJavaScriptEnabled(true);
        restrictWebSettings(webSettings);

        clientId = IntentHelper.getStringExtra(getIntent(), "sub_app_id");
        ArrayList<String> scopeList = IntentHelper.getStringArrayListExtra(getIntent(), "scope");
        String url;
        String scopeStr = "openid profile";
        String redirectUri = IntentHelper.getStringExtra(getIntent(), "redirectUri");
        // Outside scopes are joined with single spaces, e.g. ["openid","email"] gives "openid
        // email"; an empty or missing list keeps "openid profile".
        if (scopeList != null && scopeList.size() > 0) {
            LogUtil.info(LOG_TAG, "scope from outside");
            StringBuilder scopeBuilder = new StringBuilder();
            for (int index = 0; index < scopeList.size(); index++) {
                if (index != 0) {
                    scopeBuilder.append(" ");
                }
                scopeBuilder.append(scopeList.get(index));
            }
            scopeStr = scopeBuilder.toString();
        }
        if (StringUtil.isEmpty(redirectUri)) {
            redirectUri = "honorid://redirect_url";
        }
        // Parameters are appended in this order, the first one with no "&" because the base
        // already ends in "?". Example with client id 123, no redirect or scope extras: base +
        // "client_id=123&redirect_uri=<default>&scope=openid
        // profile&response_type=code&access_type=offline&state=getAuthCode&display=wap".
        String[] keyArray = {"client_id=" + clientId,
            "redirect_uri=" + redirectUri, "scope=" + scopeStr, "response_type=code", "access_type=offline",
            "state=getAuthCode", "display=wap"};
        StringBuilder requestBuilder = new StringBuilder();
        requestBuilder.append(buildAuthorizeUrl(pluginId));
        for (int index = 0; index < keyArray.length; index++) {
            if (index == 0) {
                requestBuilder.append(keyArray[index]);
            } else {
                requestBuilder.append("&").append(keyArray[index]);
            }
        }
        url = requestBuilder.toString();
        LogUtil.debug(LOG_TAG, "loginLite loadUrl " + url);
        AuthJsInterface authJsInterface = new AuthJsInterface();
        webView.addJavascriptInterface(authJsInterface, "hwop");
        // The WebView stays hidden while loading and is shown only at progress 100, and only if no
        // code has been taken and the plugin is not COMMON_PLUGIN_ID.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil.infoFormat(LOG_TAG, true,
                    "onProgressChanged newProgress is {}, mGetAuthCodeFlag is {}",
                    String.valueOf(newProgress), String.valueOf(authCodeFlag));
                if (newProgress != 100) { // 进度条未完成，直接返回，保持白屏
                    return;
                }
                if (authCodeFlag) { // 登录流程结束，不显示页面
                    return;
                }
                // 通用插件默认隐藏WebView
                if ("COMMON_PLUGIN_ID".equals(pluginId)) {
                    return;
                }
                webView.setVisibility(View.VISIBLE);
            }
        });
        NBSWebLoadInstrument.setWebViewClient(webView, new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Settings are restricted again on each navigation, not only when the view is
                // first set up.
                restrictWebSettings(view.getSettings());
                LogUtil.info(LOG_TAG, "loginLite shouldOverrideUrlLoading start");
                // Any navigation that is not a usable code redirect ends with finish(), including
                // a missing request or URL and a caught substring error.
                if (request == null || request.getUrl() == null) {
                    finish();
                    LogUtil.info(LOG_TAG, "");
                    return super.shouldOverrideUrlLoading(view, request);
                }
                String url = request.getUrl().toString();
                LogUtil.debug(LOG_TAG, "loginLite shouldOverrideUrlLoading--->currentUrl " + url);
                if (StringUtil.isEmpty(url)) {
                    LogUtil.info(LOG_TAG, "AuthCode url is null");
                } else if (url.contains("code") && url.contains("getAuthCode")) {
                    try {
                        String authCode = UriUtil.getQueryParameter(request.getUrl(), "code");
                        String authorizationCode = UriUtil.getQueryParameter(request.getUrl(), "authorization_code");
                        LogUtil.infoFormat(LOG_TAG, true, "shouldOverrideUrlLoading, code = {}",
                            SecurityUtil.anonymize(authCode));
                        LogUtil.infoFormat(LOG_TAG, true, "shouldOverrideUrlLoading, authorizationCode = {}",
                            SecurityUtil.anonymize(authorizationCode));
                        if (TextUtils.isEmpty(authCode)) {
                            if (TextUtils.isEmpty(authorizationCode)) {
                                LogUtil.info(LOG_TAG, "shouldOverrideUrlLoading, not find authCode");
                                return super.shouldOverrideUrlLoading(view, request);
                            } else {
                                authCode = authorizationCode;
                            }
                        }
                        // The flag is set before finish so the chrome client will not make the
                        // view visible. The code is stored on the account info and broadcast
                        // before the screen closes.
                        authCodeFlag = true;
                        Intent intent = new Intent();
                        intent.putExtra("dev_plugin_id", pluginId);
                        intent.putExtra("get_server_auth", authCode);
                        intent.setAction("get_auth_success");
                        // A final copy is needed because authCode may have been reassigned above
                        // and the lambda can only capture an effectively final variable.
                        String finalAuthCode = authCode;
                        AccountService.inst().getInfoService().updateProperty(builder ->
                            applyThirdAuthCode(finalAuthCode, builder));
                        LocalBroadcastManager.getInstance(TranslucentActivity.this).sendBroadcast(intent);
                        finish();
                        return true;
                    } catch (StringIndexOutOfBoundsException e) {
                        LogUtil.error(LOG_TAG, "loginLite substring ex " + e.getMessage());
                    }
                }
                finish();
                LogUtil.info(LOG_TAG, "");
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
                super.onRenderProcessGone(webView, detail);

                LogUtil.info(LOG_TAG, "The WebView rendering process crashed!");
                // 如果发生渲染进程终止，则不会使应用程序崩溃，只是刷新WebView并再次加载。
                if (webView != null) {
                    webView.clearCache(true);
                    webView.reload();
                }

                return true;
            }
        });
        LogUtil.info(LOG_TAG, "loginLite getAuthCode start");
        // Headers from RestAPIManager go with the first request only; later navigations pass
        // through shouldOverrideUrlLoading.
        webView.loadUrl(url, RestAPIManager.getInstance().getRequestHeaders());
    }

    /**
     * Starts with the production host from the preset login data, or an empty host if that data is
     * null, which leaves just "/oauth2/v3/authorize?". Only for COMMON_PLUGIN_ID_V2, and only when
     * resolveVersionType(false) returns 3 or 4, the test host is used instead.
     */
    public final String buildAuthorizeUrl(String dev_plugin_id) {
        LocalCacheData.LoginCloudData loginCloudData = PresetDataManager.getLoginCloudData(getApplicationContext());
        String prdUrl = loginCloudData != null ? loginCloudData.getPrdUrl() : "";
        String url = prdUrl + "/oauth2/v3/authorize?";
        if ("COMMON_PLUGIN_ID_V2".equals(dev_plugin_id)) {
            String testUrl = loginCloudData != null ? loginCloudData.getTestUrl() : "";
            String testAuthUrl = testUrl + "/oauth2/v3/authorize?";
            int t_buildFlavor = BuildConfigUtil.getInstance().resolveVersionType(false);
            if (t_buildFlavor == 3 || t_buildFlavor == 4) {
                url = testAuthUrl;
            }
        }
        return url;
    }

    /**
     * Called on the initial settings and again on every navigation in shouldOverrideUrlLoading.
     */
    public final void restrictWebSettings(WebSettings webSettings) {
        // 禁用地理位置获取功能，确保用户位置信息不被泄露
        webSettings.setGeolocationEnabled(false);
        // 禁用文件访问功能，防止跨站脚本攻击
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 禁用内容访问功能，限制恶意内容的加载
        webSettings.setAllowContentAccess(false);
        // 禁用文件访问功能，增强安全性
        webSettings.setAllowFileAccess(false);
    }


    public class AuthJsInterface {
        /**
         * Lets the page report that the user cancelled: a "get_auth_fail" broadcast with pluginId
         * is sent and the screen closes. The value is only logged.
         */
        @JavascriptInterface
        public void authCancel(String value) {
            LogUtil.infoFormat(LOG_TAG, true, "authCancel, value is {}", value);
            Intent intent = new Intent();
            intent.putExtra("dev_plugin_id", pluginId);
            intent.setAction("get_auth_fail");
            LocalBroadcastManager.getInstance(TranslucentActivity.this).sendBroadcast(intent);
            finish();
        }
    }

    /**
     * With no logged-in account info the screen finishes at once and no broadcast is sent. Scopes
     * go in as an array, e.g. ["openid","profile"] by default, unlike the space-joined string of
     * the web flow. Request code 1001 must match the check in onActivityResult.
     */
    public final void startSignIn() {
        if (LoginManager.getInstance().getAccountInfo() == null) {
            LogUtil.info(LOG_TAG, "getSignInIntent finish ");
            finish();
            return;
        }
        LogUtil.info(LOG_TAG, "getSignInIntent realStart ");
        ArrayList<String> scopeList = IntentHelper.getStringArrayListExtra(getIntent(), "scope");
        String[] scopeStr = {"openid", "profile"};
        if (scopeList != null && scopeList.size() > 0) {
            LogUtil.info(LOG_TAG, "scope from outside");
            scopeStr = scopeList.toArray(new String[scopeList.size()]);
        }
        Intent signInIntent = CloudAccountManager.e(
            TranslucentActivity.this, getPackageName(),
            AccountConstant.SERVICE_AUTH_CODE, scopeStr,
            AccountConstant.APP_AUTH_CODE, clientId
        );
        IntentHelper.safeStartActivityForResult(this, signInIntent, LOG_TAG, 1001);
    }

    /**
     * Every path ends in finish(). For request 1001, an OK result with a non-null account
     * broadcasts "get_auth_success" with the code and stores it on the account info; a null
     * account or any other result code broadcasts "get_auth_fail". Other request codes only log.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1001 == requestCode) {
            if (RESULT_OK == resultCode) {
                CloudAccount cloudAccount = CloudAccountManager.l(TranslucentActivity.this, data);
                if (cloudAccount != null) {
                    //获取授权码
                    String authCode = cloudAccount.i();
                    Intent intent = new Intent();
                    intent.putExtra("dev_plugin_id", pluginId);
                    intent.putExtra("get_server_auth", authCode);
                    intent.setAction("get_auth_success");
                    AccountService.inst().getInfoService().updateProperty(builder ->
                        applyAuthCode(authCode, builder));
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                } else {
                    LogUtil.error(LOG_TAG, "cloudAccount is null");
                    Intent intent = new Intent();
                    intent.putExtra("dev_plugin_id", pluginId);
                    intent.setAction("get_auth_fail");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            } else {
                LogUtil.error(LOG_TAG, "get auth code fail");
                Intent intent = new Intent();
                intent.putExtra("dev_plugin_id", pluginId);
                intent.setAction("get_auth_fail");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        } else {
            LogUtil.info(LOG_TAG, "onActivityResult getSingInIntent fail");
        }
        finish();
    }

    /**
     * The device info is passed on as it is, even when null. A non-empty survey URL opens the H5
     * screen with "&postMessage=true" added, e.g. "a?id=5" becomes "a?id=5&postMessage=true";
     * otherwise the native screen gets the content bean.
     */
    public final void openNpsActivity(@NonNull SurveyDataBean surveyBean) {
        LogUtil.info(LOG_TAG, "openNpsActivity");

        Parcelable deviceInfo = IntentHelper
            .getParcelableExtra(getIntent(), "nps_device_info");

        Intent intent = new Intent();
        intent.putExtra("nps_device_info", deviceInfo);
        if (!TextUtils.isEmpty(surveyBean.getSurveyUrl())) {
            intent.setClass(this, NpsH5DetailActivity.class);
            intent.putExtra("surveyId",
                surveyBean.getId());
            intent.putExtra("surveyUrl",
                surveyBean.getSurveyUrl() + "&postMessage=true");
        } else {
            intent.setClass(this, NpsActivity.class);
            intent.putExtra("nps_surveyContentBean",
                surveyBean.getNpsContent());
        }
        // NEW_TASK is added because this screen finishes right after starting the survey.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.safeStartActivity(this, intent, LOG_TAG);

        // The open event is reported only for a real NpsDeviceInfo; a null extra fails instanceof.
        if (deviceInfo instanceof NpsDeviceInfo) {
            NpsDeviceInfo npsDeviceInfo = (NpsDeviceInfo) deviceInfo;
            reportNpsOpenEvent(npsDeviceInfo);
        }
    }

    /**
     * 上报问卷弹窗同意事件
     *
     * @param npsDeviceInfo 设备数据
     */
    public final void reportNpsOpenEvent(NpsDeviceInfo npsDeviceInfo) {
        // LinkedHashMap keeps the keys in the order put. Device fields that are null are still put
        // in as null values.
        LogUtil.info(LOG_TAG, "reportDeviceEvent");
        if (npsDeviceInfo == null) {
            LogUtil.info(LOG_TAG, "reportDeviceEvent npsDeviceInfo is null");
            return;
        }
        Map<String, String> reportMap = new LinkedHashMap<>();
        reportMap.put("eventTag", "030001104");
        reportMap.put("eventDesc", "nps_magichome_open_desc");
        reportMap.put("npsId", npsDeviceInfo.getNpsId());
        reportMap.put("prd_id", npsDeviceInfo.getProdId());
        reportMap.put("devType", npsDeviceInfo.getDevType());
        reportMap.put("sn", npsDeviceInfo.getSn());
        reportMap.put("model", npsDeviceInfo.getModel());
        reportMap.put("firmwareVersion", npsDeviceInfo.getFirmwareVersion());
        HAUtil.reportEvent(reportMap);
    }

    /**
     * Does nothing if the "nps_device_info" extra is missing. The database write runs on the
     * thread pool, so it may finish after this screen is gone; saveNpsState is static and uses the
     * application context, so it does not hold the activity.
     */
    public final void saveNpsStateAsync(boolean isShowRedStatus, boolean isCancelActive) {
        Parcelable deviceInfo = IntentHelper
            .getParcelableExtra(getIntent(), "nps_device_info");
        if (deviceInfo instanceof NpsDeviceInfo) {
            NpsDeviceInfo npsDeviceInfo = (NpsDeviceInfo) deviceInfo;
            ThreadPoolManager.getInstance()
                .execute(() -> saveNpsState(npsDeviceInfo, isShowRedStatus, isCancelActive));
        }
    }

    /**
     * Loads the row by node id, or builds a new one from the device info with the first-cancel
     * time set to now. isShowRedStatus wins over isCancelActive: true,any sets the cancel time and
     * clears the red point; false,true stores the current batch and clears it; false,false changes
     * neither. An existing row gets a first-cancel time only if it had none. The home repository
     * then reloads the data.
     */
    public static void saveNpsState(NpsDeviceInfo npsDeviceInfo, boolean isShowRedStatus, boolean isCancelActive) {
        QuestionInvestigationDaoImpl dao = new QuestionInvestigationDaoImpl(HonorApplication.getAppContext());
        QuestionInvestigationEntity activeEntity = dao.getByNodeId(npsDeviceInfo.getNodeId());
        if (activeEntity == null) {
            activeEntity = new QuestionInvestigationEntity();
            activeEntity.setNodeId(npsDeviceInfo.getNodeId());
            activeEntity.setNpsId(npsDeviceInfo.getNpsId());
            activeEntity.setSn(npsDeviceInfo.getSn());
            activeEntity.setModelName(npsDeviceInfo.getModel());
            activeEntity.setDevType(npsDeviceInfo.getDevType());
            activeEntity.setFirmwareVersion(npsDeviceInfo.getFirmwareVersion());
            activeEntity.setPluginVersion(npsDeviceInfo.getPluginVersion());
            activeEntity.setDialogFirstCancelTime(String.valueOf(System.currentTimeMillis()));
            if (isShowRedStatus) {
                activeEntity.setDialogCancelTime(String.valueOf(System.currentTimeMillis()));
                activeEntity.setHasRedPoint(false);
            } else if (isCancelActive) {
                activeEntity.setCancelBatch(npsDeviceInfo.getCurrentBatch());
                activeEntity.setHasRedPoint(false);
            }
            dao.insert(activeEntity);
        } else {
            if (TextUtils.isEmpty(activeEntity.getDialogFirstCancelTime())) {
                activeEntity.setDialogFirstCancelTime(String.valueOf(System.currentTimeMillis()));
            }
            if (isShowRedStatus) {
                activeEntity.setDialogCancelTime(String.valueOf(System.currentTimeMillis()));
                activeEntity.setHasRedPoint(false);
            } else if (isCancelActive) {
                activeEntity.setCancelBatch(npsDeviceInfo.getCurrentBatch());
                activeEntity.setHasRedPoint(false);
            }
            dao.update(activeEntity);
        }
        HomeRepository.getInstance(HonorApplication.getAppContext()).refreshQuestionInvestigationData();
    }

    /**
     * The dialog fragment found by tag is removed before super.onDestroy. The observer is
     * unregistered here as well, since it may never have received an event.
     */
    @Override
    public void onDestroy() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(LOG_TAG);
        if (fragment != null) {
            fragmentManager.beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss();
        }
        super.onDestroy();
        SimpleEventBus.unregisterAll(pluginExitObserver, "event_check_plugin_exit");
        LogUtil.info(LOG_TAG, "onDestroy");
    }

    /**
     * The lifecycle and input overrides below only wrap the superclass calls with performance
     * instrumentation hooks.
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(TranslucentActivity.this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(TranslucentActivity.this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TranslucentActivity.this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TranslucentActivity.this);
        super.onResume();
        LogUtil.info(LOG_TAG, "onResume");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(LOG_TAG, "onPause");
    }

    /**
     * Checks the intent extra directly rather than the from field; a configuration change in the
     * NPS flow dismisses the dialog without finishing the screen.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(LOG_TAG, "onConfigurationChanged");
        if (StringUtil.isEqual("from_nps",
            IntentHelper.getStringExtra(getIntent(), "from"))) {
            if (npsFragment != null) {
                npsFragment.dismissDialog();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Used by the sign-in result path; it sets the same builder property as applyThirdAuthCode.
     */
    public static void applyAuthCode(String str, HonorAccountInfo.Builder builder) {
        builder.setThirdAuthCode(str);
    }

    /**
     * Used by the web redirect path to store the extracted code as the third auth code.
     */
    private static void applyThirdAuthCode(String str, HonorAccountInfo.Builder builder) {
        builder.setThirdAuthCode(str);
    }
}
