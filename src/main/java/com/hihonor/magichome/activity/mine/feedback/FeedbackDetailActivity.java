/*
 * Shows one FAQ article in a web view and records whether it solved the reader's problem. initView
 * finds the views, sets up the web view and view model, then reads the intent. A title ending in
 * the help-feedback string asks the view model for article details, and the detail observer fills
 * url, contentTitle and knowledgeId. Any other title takes those fields straight from the extras.
 * Both paths end in showFaqContent, and the chrome client reveals the answer buttons once loading
 * passes 50 percent. "Solved" submits score 5, while "feedback" submits score 1 and then, after
 * network, login and consent checks, fills DeviceFeedBackHelper's Param and starts its flow, using
 * the offering code that onResume fetches through messageHandler.
 */
package com.hihonor.magichome.activity.mine.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.webview.HiWebView;
import com.hihonor.magichome.widget.webview.HiWebViewClient;
import com.hihonor.phoneservice.faq.base.util.FaqSdk;
import com.hihonor.phoneservice.feedback.network.FeedbackWebApis;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Faq detail Activity.
 *
 */
@NBSInstrumented
public class FeedbackDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = FeedbackDetailActivity.class.getSimpleName();

    /**
     * Message "what" code used to carry the getFeedbackId result to messageHandler; messageHandler
     * ignores messages with any other code.
     */
    private static final int QUERY_FEEDBACK_ID_SUCCESS = 10;

    public HonorAppBar appBar;

    public HiWebView webView;

    public HwButton feedbackButton;

    public HwButton solvedButton;

    public String title;

    public HwTextView titleView;

    /**
     * Only the value "2" makes initView read the device extras (prodId through pluginVersion); for
     * other types those fields stay null and reach the helper Param as null.
     */
    public String faqType;

    public String url;

    public String contentTitle;

    public RelativeLayout loadFailView;

    public Context context;

    public RelativeLayout feedbackBtnRoot;

    /**
     * Stays null when no account is signed in while initData runs.
     */
    public String userId = null;

    public LoginManager loginManager = null;

    public WebViewClint webViewClient;

    public List<FeedBackDeviceInfo> deviceList;

    public HonorAccountInfo accountInfo;

    public String knowledgeId;

    public String prodId;

    public String prodType;

    public String devId;

    public String devInfo;

    public String devModel;

    public String devVersion;

    public String prodNodeId;

    public String offeringCode;

    public String pluginVersion;

    public String pluginName;

    public FeedBackViewModel viewModel;

    public DeviceFeedBackHelper deviceFeedBackHelper;

    /**
     * Filled once in initData from deviceList and handed to the helper Param as-is.
     */
    public List<String> deviceIds = new ArrayList<>();

    /**
     * Bound to the looper of the thread that constructs the activity; dismissLoadingDialog posts
     * through it, so the dismiss runs as a later message on that looper rather than inside the
     * listener callback.
     */
    public Handler handler = new Handler();

    public FeedBackBean feedBackBean;

    /**
     * Bound to the main looper, so offeringCode is written on the UI thread whichever thread runs
     * the getFeedbackId callback. A non-String obj, such as a null result, leaves the earlier
     * offering code in place.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QUERY_FEEDBACK_ID_SUCCESS:
                    if (msg.obj instanceof String) {
                        FeedbackDetailActivity.this.offeringCode = (String) msg.obj;
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Set only on the help-feedback path, with a fixed knowledge id and channel, and used solely
     * to request the article details.
     */
    public FeedBackBean helpFeedBean;

    /**
     * Shown by login() and dismissed by every account listener callback except onNeedRelogin.
     */
    public Dialog loadingDialog;

    @Override
    public int getResId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    public void initView() {
        context = this;
        appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setAppBarListener(this);
        }
        if (appBar != null && appBar.getBackIcon() != null) {
            appBar.getBackIcon().setOnClickListener(this);
        }
        feedbackButton = findViewById(R.id.btn_feedback);
        // The button listeners are set without null checks, so the layout must contain both
        // buttons and the content views found below.
        feedbackButton.setOnClickListener(this);
        solvedButton = findViewById(R.id.btn_solved);
        solvedButton.setOnClickListener(this);
        webView = findViewById(R.id.faq_detail_content);
        titleView = findViewById(R.id.title_left1);
        feedbackBtnRoot = findViewById(R.id.lin_feedback_btn_root);
        // Hidden until MyWebChromeClient reports progress above 50, so the reader cannot rate a
        // page that has not loaded.
        feedbackBtnRoot.setVisibility(View.GONE);
        loadFailView = findViewById(R.id.load_fail);
        loadFailView.setOnClickListener(this);
        HwScrollbarView scrollbarView = findViewById(R.id.scrollbar);
        HwScrollbarHelper.a((ScrollView) findViewById(R.id.content_rebound_scrollView), scrollbarView);
        loadingDialog = DialogUtil.createLoadingDialog(this);
        // initWebView needs webView, found above. initViewModel must run before
        // requestFeedBackDetail, which does nothing while viewModel is null.
        initWebView();
        initViewModel();

        Intent intent = getIntent();
        // Without an intent, no content is loaded and the app bar title is left unset.
        if (intent == null) {
            return;
        }
        title = IntentHelper.getStringExtra(intent, "FAQ_DETAIL_TITLE");
        faqType = IntentHelper.getStringExtra(intent, "FAQ_TYPE");
        // A null title counts as empty, so it never matches. Any title whose last characters equal
        // the adddevice_help_feedback string takes the help path, whatever text comes before it.
        if ((title == null ? "" : title).endsWith(getResources().getString(R.string.adddevice_help_feedback))) {
            helpFeedBean = new FeedBackBean();
            helpFeedBean.setKnowledgeId("zh-cn15818560");
            helpFeedBean.setChannel("10018");
            // No URL is known yet. The getDetailList observer sets it later and calls
            // showFaqContent itself.
            requestFeedBackDetail(helpFeedBean);
        } else {

            // not help-feedback
            url = IntentHelper.getStringExtra(intent, "FAQ_DETAIL_URL");
            contentTitle = IntentHelper.getStringExtra(intent, "FAQ_DETAIL_CONTENT_TITLE");
            knowledgeId = IntentHelper.getStringExtra(intent, "FAQ_DETAIL_KNOWLEDGE_ID");
            // Only faq type "2" carries device context; other types skip these extras.
            if (!TextUtils.isEmpty(faqType) && faqType.equals("2")) {
                prodId = IntentHelper.getStringExtra(intent, "FAQ_PROD_ID");
                prodType = IntentHelper.getStringExtra(intent, "FAQ_PROD_TYPE");
                devId = IntentHelper.getStringExtra(intent, "FAQ_DEV_ID");
                devInfo = IntentHelper.getStringExtra(intent, "FAQ_DEV_INFO");
                devModel = IntentHelper.getStringExtra(intent, "FAQ_DEV_MODEL");
                devVersion = IntentHelper.getStringExtra(intent, "FAQ_DEV_VERSION");
                prodNodeId = IntentHelper.getStringExtra(intent, "FAQ_PROD_NODE_ID");
                pluginName = IntentHelper.getStringExtra(intent, "FAQ_PLUGIN_NAME");
                pluginVersion = IntentHelper.getStringExtra(intent, "FAQ_PLUGIN_VERSION");
            }
            // A missing FAQ_DETAIL_URL extra leaves url null, and showFaqContent then shows the
            // no-data view.
            showFaqContent();
        }
        if (appBar != null) {
            // Runs on both paths, so the app bar shows the intent title even for the help article.
            appBar.setTitle(title);
        }
    }

    @Override
    public void initData() {
        loginManager = LoginManager.getInstance();
        accountInfo = loginManager.getAccountInfo();
        FaqSdk.getSdk().init(this.getApplication(), "", null);
        // get userId
        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            userId = accountInfo.getUserId();
        }
        // get deviceIds
        deviceList = HomeRepository.getInstance(context).getFeedBackDeviceList();
        // A null device list leaves deviceIds empty rather than failing.
        if (deviceList != null) {
            //遍历设备列表
            for (int i = 0; i < deviceList.size(); i++) {
                deviceIds.add(deviceList.get(i).getDevId());
            }
        }
        // The helper starts with an empty Param; collectFeedBackParam fills it just before
        // startFeedBack. Registering it as a lifecycle observer lets it follow this activity's
        // lifecycle.
        DeviceFeedBackHelper.Param param = new DeviceFeedBackHelper.Param();
        deviceFeedBackHelper = new DeviceFeedBackHelper(this, param);
        getLifecycle().addObserver(deviceFeedBackHelper);

        // set web page night mode
        boolean isNightMode = SysUtil.isDarkMode(getApplicationContext());
        // setForceDark exists only from API 29 (Q). Older devices keep the WebView's default
        // rendering whatever the system theme.
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (isNightMode) {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.btn_feedback) {
            // Feedback tap: the score-1 submission below runs before the network and login checks,
            // so it is sent on every tap.
            HAUtil.reportClickEvent("010002652", "FaqFeedbackBtnClick", "btn_feedback");
            // feedback
            feedBackBean = new FeedBackBean();
            // dissatisfied score 1
            feedBackBean.setScore("1");
            feedBackBean.setKnowledgeId(knowledgeId);
            feedBackBean.setChannel("10018");
            sendFeedBack(feedBackBean);
            // This early return must call onClickEventExit itself, because it skips the call at
            // the end of the method.
            if (!SysUtil.isNetworkAvailable(context)) {
                ToastUtil.showShort(context, R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!loginManager.isLogin()) {
                // The login callbacks only update accountInfo and the dialog, so after signing in
                // the user taps again to reach the helper flow.
                login();
            } else {
                // The stored consent flag decides the next step: true goes straight to the helper,
                // false first shows the collect-log dialog, and agreeing there stores true.
                boolean mBetaClubFAQSwitch = PrefManager.getBoolean(this, PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED);
                LogUtil.debug(TAG, "isFaqSwitchOpen = " + mBetaClubFAQSwitch);
                if (mBetaClubFAQSwitch) {
                    goBetaClubOrFeedBack();
                } else {
                    showCollectLogConfirmDialog();
                }
            }
        } else if (id == R.id.titlebar_back) {
            // Return to the previous page
            HAUtil.reportClickEvent("010002651", null, "titlebar_back");
            // Back icon tap: closes this screen.
            finish();
        } else if (id == R.id.btn_solved) {
            // Solved tap: when the stored flag equals "SCANDEV", one end event is reported and the
            // flag is cleared, so later solved taps do not report it again.
            String dataStr = PrefManager.getString(this, PrefType.PREF_SCAN_DEV_OPEN_HELP);
            if (!TextUtils.isEmpty(dataStr) && TextUtils.equals(dataStr, "SCANDEV")) {
                HAUtil.reportEvent(new LinkedHashMap<String, String>() {
                    {
                        put("eventTag", "020000143");
                        put("operName", "scanDevOpenHelp");
                        put("eventDesc", "scanDevOpenHelp");
                        put("operResult", "end");
                        put("timeStamp", String.valueOf(System.currentTimeMillis()));
                    }
                });
                PrefManager.putString(this, PrefType.PREF_SCAN_DEV_OPEN_HELP, null);
            }
            HAUtil.reportClickEvent("010002653", null, "btn_solved");
            // solved
            feedBackBean = new FeedBackBean();
            // good score 5
            feedBackBean.setScore("5");
            feedBackBean.setKnowledgeId(knowledgeId);
            feedBackBean.setChannel("10018");
            sendFeedBack(feedBackBean);
            // Hides the answer buttons after a verdict; a later page load that passes 50 percent
            // progress shows them again.
            findViewById(R.id.lin_feedback_btn_root).setVisibility(View.GONE);
            ToastUtil.showShort(context, R.string.help_feedback_thankyou_feedback);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onErrorViewClick() {
        // Retries with the current url; with no network or a null url the same error or no-data
        // view returns.
        showFaqContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing while viewModel is null; the detail result arrives through the getDetailList
     * observer.
     */
    public final void requestFeedBackDetail(FeedBackBean feedBackBean) {
        if (this.viewModel != null) {
            this.viewModel.queryFeedBackDetail(feedBackBean);
        }
    }

    /**
     * Does nothing while viewModel is null; the outcome arrives only as a logged status string in
     * initViewModel's observer.
     */
    public final void sendFeedBack(FeedBackBean feedBackBean) {
        if (this.viewModel != null) {
            this.viewModel.submitFeedBack(feedBackBean);
        }
    }

    /**
     * Copies the current article and device fields into the helper's Param so startFeedBack can
     * read them. offeringCode is whatever the onResume query has stored so far, which may still be
     * null.
     */
    public final void collectFeedBackParam() {
        LogUtil.debug(TAG, "collectFeedBackParam...");
        if (this.deviceFeedBackHelper == null) {
            LogUtil.debug(TAG, "deviceFeedBackHelper null");
            return;
        }

        DeviceFeedBackHelper.Param param = deviceFeedBackHelper.getParam();
        param.setFaqType(this.faqType);
        param.setProdNodeId(this.prodNodeId);
        param.setOfferingCode(this.offeringCode);
        param.setDevModel(this.devModel);
        param.setTitle(title);
        param.setDevVersion(this.devVersion);
        param.setProdId(this.prodId);
        param.setPluginName(this.pluginName);
        param.setPluginVersion(this.pluginVersion);
        param.setDevInfo(this.devInfo);

        param.setUserId(userId);

        param.setDeviceIds(deviceIds);

        param.setProdType(this.prodType);
    }

    public final void goBetaClubOrFeedBack() {
        LogUtil.debug(TAG, "goBetaClubOrFeedBack...");
        // Param must be filled before the helper starts, so the order of these two calls matters.
        collectFeedBackParam();
        this.deviceFeedBackHelper.startFeedBack(true);
    }

    /**
     * Starts the sign-in flow with accountListener and shows the loading dialog unless it is
     * already up; the listener callbacks dismiss it.
     */
    public final void login() {
        if (!SysUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.msg_no_network_connection);
            return;
        }
        if (loginManager == null) {
            LogUtil.warn(TAG, "login manager is null, return");
            return;
        }
        loginManager.login(this, accountListener);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public final void initViewModel() {
        // Scoped to this activity through ViewModelProvider, so both observers below live and stop
        // with it.
        viewModel = new ViewModelProvider(this).get(FeedBackViewModel.class);
        viewModel.getRequestStatus().observe(this, result -> {
            if (result == null) {
                LogUtil.debug(TAG, "null request status");
                return;
            }
            // The status is read as "code/rest". For example, "200/ok" splits into two parts and
            // logs nothing, "500/fail" logs an error, and "timeout" has no slash, splits into one
            // part and is logged as a request error.
            String[] request = result.split("/");
            if (request.length > 1) {
                if (!request[0].equals("200")) {
                    LogUtil.error(TAG, "errorMsgFeedBack" + Arrays.toString(request));
                }
            } else {
                LogUtil.error(TAG, "request error status" + result);
            }
        });
        viewModel.getDetailList().observe(this, deviceInfo -> {
            // Values that are not a List are ignored. An empty or null list clears url so
            // showFaqContent shows the no-data view; otherwise only the first entry's title, URL
            // and knowledge id are used.
            if (deviceInfo instanceof List) {
                List<FeedBackDetailInfo> mList = (List<FeedBackDetailInfo>) deviceInfo;
                if (mList == null || mList.isEmpty()) {
                    this.url = null;
                } else {
                    contentTitle = mList.get(0).getKnowledgeTitle();
                    url = mList.get(0).getUrl();
                    knowledgeId = mList.get(0).getKnowledgeId();
                }
                showFaqContent();
            }
        });
    }

    public final void initWebView() {
        // JavaScript is on for the FAQ pages, while content and file access and geolocation are
        // off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setGeolocationEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // A transparent background lets the layout's own background show around the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webViewClient = new WebViewClint();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new MyWebChromeClient());
        // Fetches the singleton here if initData has not set it yet; account info is cached only
        // when a user is signed in.
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }
        if (loginManager.isLogin()) {
            accountInfo = loginManager.getAccountInfo();
        }
    }

    /**
     * Web browsing page
     */
    public final void showFaqContent() {
        // Picks one of three states: no network shows the error view, a null url shows the no-data
        // view, and anything else loads the page. An empty url is not null, so it is passed to
        // loadUrl.
        if (!SysUtil.isNetworkConnected()) {
            loadFailView.setVisibility(View.VISIBLE);
            showErrorView(loadFailView);
            findViewById(R.id.content_rebound_scrollView).setVisibility(View.GONE);
        } else {
            if (url == null) {
                loadFailView.setVisibility(View.VISIBLE);
                showNoDataView(loadFailView);
                findViewById(R.id.content_rebound_scrollView).setVisibility(View.GONE);
            } else {
                showNormalView();
                findViewById(R.id.content_rebound_scrollView).setVisibility(View.VISIBLE);
                loadFailView.setVisibility(View.GONE);
                // The content title is set only when a page is about to load, so the error states
                // keep whatever title was there before.
                titleView.setText(contentTitle);
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(FeedbackDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FeedbackDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FeedbackDetailActivity.class.getName());
        // The feedback id is queried again on every resume; the callback posts its result to
        // messageHandler, which stores it as offeringCode.
        super.onResume();
        // query the feedback id
        FeedbackWebApis.getFeedbackId(this, new FeedbackWebApis.FeedbackCallback() {
            @Override
            public void respondResult(String result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = QUERY_FEEDBACK_ID_SUCCESS;
                messageHandler.sendMessage(msg);
            }
        });
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FeedbackDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FeedbackDetailActivity.class.getName());
        super.onStop();
    }

    /**
     * Page callbacks run the HiWebViewClient behaviour first and then only log, except
     * shouldInterceptRequest.
     */
    public class WebViewClint extends HiWebViewClient {
        private WebViewClint() {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Returning null tells the WebView to load each request itself, and HiWebViewClient's
            // version of this method is not called.
            return null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.debug(TAG, "WebViewClint-onPageFinished");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.debug(TAG, "WebViewClint-onPageStarted");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtil.debug(TAG, "WebView load error");
        }
    }

    /**
     * Uses page progress to decide when the answer buttons appear.
     */
    public class MyWebChromeClient extends WebChromeClient {
        private MyWebChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtil.debug(TAG, "onProgressChanged-onProgressChanged-->>" + newProgress);

            // Load to 50% and display feedback boxes
            if (webViewClient != null && newProgress > 50) {
                webViewClient.cancelTimeout();
                feedbackBtnRoot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks once for consent to collect logs. Agreeing stores the flag and continues to the helper;
     * cancelling closes this whole screen. The dialog is not cancelable, so the user must choose
     * one of the two.
     */
    public final void showCollectLogConfirmDialog() {
        Dialog b = DialogUtil.createConfirmDialog(this, new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                PrefManager.putBoolean(getApplicationContext(), PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED, true);
                goBetaClubOrFeedBack();
            }
        }, new DialogUtil.NegativeListener() {
            @Override
            public void onNegative() {
                finish();
            }
        }, getString(R.string.faq_collect_log_confirm), getString(R.string.cancel), getString(R.string.agree), false);
        b.setCancelable(false);
        b.show();
    }

    /**
     * Does nothing when the dialog is missing or already hidden.
     */
    public final void dismissLoadingDialog() {
        if (!(loadingDialog == null) && loadingDialog.isShowing()) {
            handler.post(() -> loadingDialog.dismiss());

        }
    }

    /**
     * Every callback except onNeedRelogin closes the loading dialog.
     */
    public HonorAccountListener accountListener = new HonorAccountListener() {

        @Override
        public void onLoginSuccess(HonorAccountInfo honorAccountInfo) {
            LogUtil.info(TAG, "login success");
            dismissLoadingDialog();
            // A null account leaves the earlier accountInfo untouched.
            if (honorAccountInfo == null) {
                return;
            }
            // The same-account check only logs; accountInfo is replaced either way.
            if (null != accountInfo && accountInfo.getAccountName().equals(honorAccountInfo.getAccountName()) &&
                    accountInfo.getAccessToken().equals(honorAccountInfo.getAccessToken())) {
                LogUtil.info(TAG, "keep unchanged");
            }
            accountInfo = honorAccountInfo;
        }

        @Override
        public void onLoginCancelled(String error) {
            LogUtil.debug(TAG, "login cancelled, error" + error);
            dismissLoadingDialog();
        }

        @Override
        public void onLogoutSuccess(HonorAccountInfo honorAccountInfo) {
            LogUtil.info(TAG, "logout success");
            dismissLoadingDialog();
            accountInfo = null;
        }

        @Override
        public void onLoginFailed(String error) {
            accountInfo = null;
            dismissLoadingDialog();
            LogUtil.info(TAG, error);
        }

        @Override
        public void onNeedRelogin(String error) {
            // Passes this same listener to relogin, so its outcome returns to the callbacks above;
            // the loading dialog stays as it is meanwhile.
            LoginManager.getInstance().relogin(FeedbackDetailActivity.this, this);
        }
    };
}
