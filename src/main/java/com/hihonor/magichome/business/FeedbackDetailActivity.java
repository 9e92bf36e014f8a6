/*
 * Shows one help article in a web view and records whether it solved the reader's problem.
 * initView reads the intent. For two particular titles it asks the view model for the article by a
 * fixed knowledge id, and handleFaqData later fills url, title and knowledgeId. Otherwise the url
 * comes straight from the intent. Both routes end in refreshContent, which picks the error, empty
 * or normal view and loads the page. The web clients reveal the content after loading, track page
 * errors and show or hide the button row by faqType. Both buttons submit a score through the view
 * model. Feedback also needs network, login and an accepted log-collection preference before it
 * hands the gathered fields to DeviceFeedBackHelper.
 */
package com.hihonor.magichome.business;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.DeviceFeedBackHelper;
import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackBean;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackDetailInfo;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.model.FeedBackViewModel;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MetaDataUtil;
import com.hihonor.magichome.utils.PadScreenUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.WBUtils;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.MagicHomeHwScrollView;
import com.hihonor.magichome.widget.webview.HiWebView;
import com.hihonor.magichome.widget.webview.HiWebViewClient;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * feedback detail activity
 */
@NBSInstrumented
public class FeedbackDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = FeedbackDetailActivity.class.getSimpleName();

    // devmodel
    public String devModel;

    // devcieid
    public String devId;

    /**
     * faq type
     */
    public String faqType;

    /**
     * Filled in initData from the current account's user id and forwarded to the feedback helper;
     * it stays null when no account is available.
     */
    public String userId = null;

    /**
     * web view
     */
    public HiWebView webView;

    /**
     * title text
     */
    public HwTextView titleText;

    /**
     * content title
     */
    public String contentTitle;

    /**
     * content url
     */
    public String url;

    /**
     * feed back
     */
    public HwButton feedbackButton;

    /**
     * loading dialog
     */
    public Dialog loadingDialog;

    /**
     * account info
     */
    public HonorAccountInfo accountInfo;

    /**
     * login manager
     */
    public LoginManager loginManager = null;

    /**
     * handler
     */
    public Handler handler = new Handler();

    /**
     * web view client
     */
    public WebViewClint webViewClient;

    /**
     * 反馈按钮所在的 layout
     */
    public RelativeLayout feedbackBtnRoot;

    /**
     * knowledge Id
     */
    public String knowledgeId;

    /**
     * rating bean
     */
    public FeedBackBean ratingBean;

    /**
     * feedback viewModel
     */
    public FeedBackViewModel viewModel;

    /**
     * 已解决按钮
     */
    public HwButton solvedButton;

    /**
     * 设备信息列表
     */
    public List<FeedBackDeviceInfo> deviceInfoList;

    /**
     * 问题id
     */
    public String issueId;

    /**
     * 问题标题
     */
    public String appBarTitle;

    /**
     * 产品id
     */
    public String prodId;

    /**
     * 设备信息
     */
    public String devInfo;

    /**
     * 产品类型
     */
    public String prodType;

    /**
     * 设备版本
     */
    public String devVersion;

    /**
     * 插件名
     */
    public String pluginName;

    /**
     * 插件版本
     */
    public String pluginVersion;

    /**
     * 问题结点id
     */
    public String nodeId;

    /**
     * 设备反馈工具帮助类，处理beta反馈逻辑
     */
    public DeviceFeedBackHelper deviceFeedBackHelper;

    /**
     * Assigned to this activity in initView and used for toasts, network checks and the repository
     * lookup.
     */
    public Context context;

    /**
     * Filled in initData with one device id per entry of the feedback device list, in list order.
     * The same list object is then passed to the helper's parameters.
     */
    public List<String> deviceIdList = new ArrayList<>();

    /**
     * One container shared by the network-error and no-data states. It is clickable so the user
     * can retry.
     */
    public RelativeLayout loadFailView;

    /**
     * app Bar
     */
    public HonorAppBar appBar;

    /**
     * faq bean
     */
    public FeedBackBean faqBean;

    /**
     * Kept invisible from initView until 200 ms after a page finishes loading, so the half-loaded
     * page is not shown.
     */
    public MagicHomeHwScrollView scrollView;
    public HnBlurBasePattern blurBase;

    /**
     * Last keyboard state the layout listener acted on. The listener only changes the layout when
     * the state flips.
     */
    public boolean keyboardShowing;
    public View decorView;
    /**
     * Reused on every layout pass to receive the window's visible frame instead of allocating a
     * new Rect.
     */
    public Rect visibleFrame = new Rect();
    /**
     * Set in registerLayoutListener before the listener is added, because the listener compares
     * the visible height against it.
     */
    public int screenHeight;
    public RelativeLayout titleView;

    /**
     * Registered only for faqType "3". The keyboard counts as shown when the visible height falls
     * short of the screen height by more than 150dp. Example: screen 2400px, visible 1500px, gap
     * 900px; at 3x density 150dp is 450px, so it counts as shown. The web view then moves up by
     * 200dp through a negative top margin, and the margin goes back to 0 when the keyboard hides.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    decorView.getWindowVisibleDisplayFrame(visibleFrame);
                    boolean isShowing = screenHeight - visibleFrame.height() > UxUtils.dpToPx(getResources(), 150);
                    // Setting layout params triggers another layout pass, so returning early on an
                    // unchanged state keeps the listener from re-applying the same margin on every
                    // pass.
                    if (keyboardShowing == isShowing) {
                        return;
                    }
                    keyboardShowing = isShowing;
                    LogUtil.info(TAG, "onGlobalLayout isShowing " + isShowing);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
                    if (isShowing) {
                        params.topMargin = UxUtils.dpToPx(getResources(), -200);
                    } else {
                        params.topMargin = 0;
                    }
                    webView.setLayoutParams(params);
                }
            };

    /**
     * Static, so it is shared by every instance of this activity. A page start clears it and any
     * reported load error sets it. It only stops the "ask_star" page report.
     */
    public static boolean pageError;

    /**
     * Forwards each touch to the gesture instrumentation before normal dispatch. The return value
     * is unchanged from the superclass.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Page lifecycle hooks. They toggle pageError, reveal the scroll view and restyle pages from
     * the configured service url.
     */
    public class WebViewClint extends HiWebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Returning null lets the WebView fetch every request itself.
            return null;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.info(TAG, "WebViewClint-onPageStarted");
            pageError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.info(TAG, "WebViewClint-onPageFinished");
            handler.postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    scrollView.setVisibility(View.VISIBLE);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 200);
            // Only pages under the base url read from app metadata get 24px side padding injected
            // through JavaScript, and the progress bar is hidden here. The trailing "void 0" stops
            // each javascript: url from replacing the page with its result.
            if (url.startsWith(MetaDataUtil.getMetaData("iknow_service_base_url"))) {
                view.loadUrl("javascript:document.body.style.paddingLeft=\"24px\"; void 0");
                view.loadUrl("javascript:document.body.style.paddingRight=\"24px\"; void 0");
                webViewClient.hideProgressBar();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtil.info(TAG, "WebView load error");
            pageError = true;
        }
    }

    /**
     * Once progress passes 50, hides the progress bar and sets the button row for faqType: "4" and
     * "3" hide it, and any other value, null included, shows it. For "3" it reports the "ask_star"
     * page once per load, only at 100 percent with no error seen.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtil.info(TAG, "onProgressChanged-onProgressChanged-->>" + newProgress);
            if (webViewClient != null && newProgress > 50) {
                webViewClient.hideProgressBar();
                if (TextUtils.equals(faqType, "4")) {
                    feedbackBtnRoot.setVisibility(View.GONE);
                } else if (TextUtils.equals(faqType, "3")) {
                    LogUtil.info(TAG, "onProgressChanged-enter ask star " + starReported + ", " + pageError);
                    feedbackBtnRoot.setVisibility(View.GONE);
                    if (newProgress == 100 && !starReported && !pageError) {
                        starReported = true;
                        HAUtil.reportEnterPage("ask_star", null);
                        LogUtil.info(TAG, "onProgressChanged-reportEnterPage");
                    }
                } else {
                    feedbackBtnRoot.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Guards against repeat "ask_star" reports when progress reaches 100 more than once.
     * refreshContent clears it before each load.
     */
    public boolean starReported;

    @Override
    public int getResId() {
        return com.hihonor.magichome.domestic.R.layout.activity_feedback_detail;
    }

    /**
     * Copies the activity's question and device fields into the helper's parameter builder. It
     * must run before the helper starts a feedback flow. It returns without doing anything while
     * the helper is still unset, which happens before initData runs.
     */
    private void collectFeedBackParam() {
        LogUtil.info(TAG, "collectFeedBackParam");
        if (deviceFeedBackHelper == null) {
            LogUtil.info(TAG, "deviceFeedBackHelper null");
            return;
        }
        // 收集问题参数
        deviceFeedBackHelper
                .getParam()
                .setFaqType(faqType)
                .setIssueId(issueId)
                .setNodeId(nodeId)
                .setAppBarTitle(appBarTitle)
                .setDevModel(devModel)
                .setProdId(prodId)
                .setDevVersion(devVersion)
                .setPluginVersion(pluginVersion)
                .setPluginName(pluginName)
                .setUserId(userId)
                .setDevInfo(devInfo)
                .setProdType(prodType)
                .setDeviceIdList(deviceIdList);
    }

    /**
     * Refreshes the parameters from the current fields, including an issueId that messageHandler
     * may have updated, then starts the helper's flow with true.
     */
    private void goBetaClubOrFeedBack() {
        LogUtil.info(TAG, "goBetaClubOrFeedBack");
        collectFeedBackParam();
        deviceFeedBackHelper.goBetaClubOrFeedBack(true);
    }

    /**
     * Checks order: network first (a toast and stop), then loginManager. It starts login with
     * accountListener and shows the loading dialog only if it is not already showing. The listener
     * callbacks dismiss the dialog again.
     */
    private void startLogin() {
        if (!SysUtil.isNetworkConnected(context)) {
            ToastUtil.showToast(context, com.hihonor.magichome.ads.R.string.msg_no_network_connection);
            return;
        }
        if (loginManager == null) {
            LogUtil.warn(TAG, "login manager is null");
            return;
        }
        loginManager.login(FeedbackDetailActivity.this, accountListener);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            LogUtil.info(TAG, "show loading dialog");
            loadingDialog.show();
        }
    }

    /**
     * Login callbacks. Success, failure, cancel and logout all dismiss the loading dialog. Success
     * with a null account keeps the cached accountInfo. Failure and logout clear it.
     */
    public HonorAccountListener accountListener =
            new HonorAccountListener() {
                @Override
                public void onLoginSuccess(HonorAccountInfo honorAccountInfo) {
                    LogUtil.debug(TAG, "login success");
                    hideLoadingDialog();
                    if (honorAccountInfo == null) {
                        LogUtil.info(TAG, "accountInfo is null");
                        return;
                    }

                    if (accountInfo != null
                            && accountInfo.getLoginUserName().equals(honorAccountInfo.getLoginUserName())
                            && accountInfo.getAvatarUrl().equals(honorAccountInfo.getAvatarUrl())) {
                        LogUtil.debug(TAG, "keep unchanged.");
                    }
                    accountInfo = honorAccountInfo;
                }

                @Override
                public void onLoginFailure(String errorMessage) {
                    accountInfo = null;
                    hideLoadingDialog();
                    LogUtil.debug(TAG, "onLoginFailure: " + errorMessage);
                }

                @Override
                public void onLoginCancelled(String errorMessage) {
                    LogUtil.info(TAG, "login cancelled, error" + errorMessage);
                    hideLoadingDialog();
                }

                @Override
                public void onRegionNotSupport(String errorMsg) {
                    // Passes this same listener to the region dialog, and no loading dialog is
                    // dismissed on this path.
                    BusinessDialogUtil.showAccountRegionDialog(FeedbackDetailActivity.this, this);
                }

                @Override
                public void onLogout(HonorAccountInfo logoutUser) {
                    LogUtil.debug(TAG, "logout success");
                    hideLoadingDialog();
                    accountInfo = null;
                }
            };

    /**
     * Runs on the main looper. A message with what 10 and a String payload replaces issueId, which
     * collectFeedBackParam forwards later. Every other message is ignored.
     */
    @SuppressWarnings("unused")
    public Handler messageHandler =
            new Handler(Looper.getMainLooper()) {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void handleMessage(Message msg) {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (msg.what == 10) {
                        LogUtil.info(TAG, "issue update id message.");

                        if (msg.obj instanceof String) {
                            issueId = (String) msg.obj;
                        }
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            };

    /**
     * Order matters here. initWebView must run before the intent branches because refreshContent
     * loads into webView. initViewModel must run before submitFaqBean, which silently does nothing
     * while viewModel is null.
     */
    @Override
    public void initView() {
        context = this;
        appBar = findViewById(com.dorbebex.kidswatch.app.R.id.app_bar);
        if (appBar != null) {
            appBar.setAppBarListener(this);
        }
        if (appBar != null && appBar.getBackIcon() != null) {
            appBar.getBackIcon().setOnClickListener(this);
        }
        feedbackButton = findViewById(com.hihonor.magichome.domestic.R.id.btn_feedback);
        blurBase = findViewById(com.hihonor.magichome.domestic.R.id.hn_blur_base);
        feedbackButton.setOnClickListener(this);
        solvedButton = findViewById(com.hihonor.magichome.domestic.R.id.btn_solved);
        solvedButton.setOnClickListener(this);
        titleView = findViewById(com.hihonor.magichome.R.id.rl_web_title_view);
        webView = findViewById(com.hihonor.magichome.domestic.R.id.faq_detail_content);
        titleText = findViewById(com.hihonor.magichome.R.id.title_left1);
        feedbackBtnRoot = findViewById(com.hihonor.magichome.domestic.R.id.lin_feedback_btn_root);
        // Hidden until the chrome client decides its visibility from the load progress.
        feedbackBtnRoot.setVisibility(View.GONE);
        loadFailView = findViewById(com.hihonor.magichome.ads.R.id.load_fail);
        loadFailView.setOnClickListener(this);
        HwScrollbarView mMagicHomeHwScrollbarView = findViewById(com.hihonor.magichome.domestic.R.id.scrollbar);
        scrollView = findViewById(com.hihonor.magichome.domestic.R.id.content_rebound_scrollView);
        // Invisible until WebViewClint's delayed task runs after the page finishes loading.
        scrollView.setVisibility(View.INVISIBLE);
        HwScrollbarHelper.bindScrollViewDefault(scrollView, mMagicHomeHwScrollbarView);
        HnPatternHelper.bindScrollableView(scrollView, blurBase);
        if (SimpleHnBlurSwitch.isBlurEnabled(this)) {
            blurBase.setBlurred(true);
        }
        HwScrollbarHelper.bindScrollViewDefault(scrollView, mMagicHomeHwScrollbarView);
        loadingDialog = DialogUtil.createLoadingDialog(this);
        initWebView();
        initViewModel();
        Intent intent = getIntent();
        if (intent != null) {
            appBarTitle = IntentHelper.getStringExtra(intent, "FAQ_DETAIL_TITLE");
            faqType = IntentHelper.getStringExtra(intent, "FAQ_TYPE");
            // A missing title is treated as empty, so the endsWith checks cannot throw.
            String appBarTitleStr = appBarTitle != null ? appBarTitle : "";
            if (appBarTitleStr.endsWith(getResources().getString(
                    com.hihonor.operation.R.string.adddevice_help_feedback))) {
                faqBean = new FeedBackBean();
                String language = ApkUtil.getUiLanguage(HonorApplicationUtil.getContext());
                LogUtil.info(TAG, "language...." + language);
                // The knowledge id depends on the UI language: exactly "zh" picks the first id,
                // and every other language picks the second.
                String knowledgeId = ("zh".equals(language)) ? "zh-cn15818560" : "en-us15818560";
                faqBean.setKnowledgeId(knowledgeId);
                faqBean.setChannel("10018");
                submitFaqBean(faqBean);
            } else if (appBarTitleStr.endsWith(getResources().getString(
                    com.hihonor.operation.R.string.scene_capability_faq_charge))) {
                faqBean = new FeedBackBean();
                // The charge FAQ uses a single fixed id whatever the language.
                faqBean.setKnowledgeId("zh-cn15848748");
                faqBean.setChannel("10018");
                submitFaqBean(faqBean);
            } else {
                // For all other titles the article url, heading and knowledge id arrive in the
                // intent, and no view model request is made.
                url = IntentHelper.getStringExtra(intent, "FAQ_DETAIL_URL");
                contentTitle = IntentHelper.getStringExtra(intent, "FAQ_DETAIL_CONTENT_TITLE");
                knowledgeId = IntentHelper.getStringExtra(intent, "FAQ_DETAIL_KNOWLEDGE_ID");
                // Device and plugin details are read only for faqType "2". For other types these
                // fields stay null and are forwarded as null.
                if (!TextUtils.isEmpty(faqType) && faqType.equals("2")) {
                    prodType = IntentHelper.getStringExtra(intent, "FAQ_PROD_TYPE");
                    prodId = IntentHelper.getStringExtra(intent, "FAQ_PROD_ID");
                    devInfo = IntentHelper.getStringExtra(intent, "FAQ_DEV_INFO");
                    devId = IntentHelper.getStringExtra(intent, "FAQ_DEV_ID");
                    devVersion = IntentHelper.getStringExtra(intent, "FAQ_DEV_VERSION");
                    devModel = IntentHelper.getStringExtra(intent, "FAQ_DEV_MODEL");
                    pluginName = IntentHelper.getStringExtra(intent, "FAQ_PLUGIN_NAME");
                    pluginVersion = IntentHelper.getStringExtra(intent, "FAQ_PLUGIN_VERSION");
                    nodeId = IntentHelper.getStringExtra(intent, "FAQ_PROD_NODE_ID");
                }
                refreshContent();
            }
            if (appBar != null) {
                try {
                    // The title may arrive URL-encoded; for example "Wi%2DFi+help" decodes to
                    // "Wi-Fi help". A malformed escape throws IllegalArgumentException, and the
                    // raw string is then shown as it is.
                    appBarTitleStr = URLDecoder.decode(appBarTitleStr, "UTF-8");
                    appBar.setTitle(appBarTitleStr);
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    appBar.setTitle(appBarTitleStr);
                }
                // 最多显示两行
                appBar.setTitleMaxLines(2);
                appBar.setGravityVertical(112);
            }
        }
        // Type "3" pages hide the title row and start watching the keyboard through the layout
        // listener.
        if (faqType != null && !TextUtils.isEmpty(faqType) && faqType.equals("3")) {
            titleView.setVisibility(View.GONE);
            registerLayoutListener();
        }
    }

    /**
     * Both observers are bound to this activity's lifecycle. Category data only drives status
     * logging, and question data drives handleFaqData.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(FeedBackViewModel.class);
        viewModel.getCategoryData().observe(this, FeedbackDetailActivity::checkRequestStatus);
        viewModel.getQuestionData().observe(this, this::handleFaqData);
    }

    /**
     * Expects a "code/…" string and only logs. "200/ok" splits into two parts with code 200 and is
     * silent. "500/err" logs the parts. A string with no slash, such as "200", logs a request
     * error.
     */
    private static void checkRequestStatus(String requestStatus) {
        if (requestStatus == null) {
            LogUtil.info(TAG, "have null request status");
            return;
        }

        String[] statusCodes = requestStatus.split("/");
        if (statusCodes.length > 1) {
            if (!statusCodes[0].equals("200")) {
                LogUtil.error(TAG, "have errorMsgFeedBack" + Arrays.toString(statusCodes));
            }
        } else {
            LogUtil.error(TAG, "request error the status is " + requestStatus);
        }
    }

    /**
     * Data that is not a List is ignored. Only the first entry is used. An empty list sets url to
     * null, so refreshContent shows the no-data view instead of loading.
     */
    private void handleFaqData(Object data) {
        if (data instanceof List<?>) {
            List<FeedBackDetailInfo> guideBean = (List<FeedBackDetailInfo>) data;
            if (guideBean != null && !guideBean.isEmpty()) {
                this.contentTitle = guideBean.get(0).getKnowledgeTitle();
                this.url = guideBean.get(0).getUrl();
                this.knowledgeId = guideBean.get(0).getKnowledgeId();
                refreshContent();
            } else {
                this.url = null;
                refreshContent();
            }
        }
    }

    /**
     * Reached only through the handler post in hideLoadingDialog.
     */
    private void dismissLoading() {
        loadingDialog.dismiss();
    }

    /**
     * JavaScript stays on because onPageFinished injects padding scripts. File, content and
     * geolocation access are turned off. A background of 0 is fully transparent. It also makes
     * sure loginManager exists and caches accountInfo when a user is already logged in.
     */
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setGeolocationEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setBackgroundColor(0);
        webViewClient = new WebViewClint();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new MyWebChromeClient());
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }
        if (loginManager.isLogin()) {
            accountInfo = loginManager.getAccountInfo();
        }
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    /**
     * Feedback submits score "1" first, then needs network and login. After that it either goes
     * straight to the helper when log collection was accepted before, or asks for consent. Solved
     * submits score "5", hides the button row and thanks the user.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == com.hihonor.magichome.ads.R.id.titlebar_back) {
            HAUtil.reportClickEvent("010002651", null, "titlebar_back");
            finish();
        } else if (id == com.hihonor.magichome.domestic.R.id.btn_feedback) {
            HAUtil.reportClickEvent("010002652", "FaqFeedbackBtnClick", "btn_feedback");
            ratingBean = new FeedBackBean();
            ratingBean.setScore("1");
            ratingBean.setKnowledgeId(knowledgeId);
            ratingBean.setChannel("10018");
            submitRating(ratingBean);
            if (!SysUtil.isNetworkConnected(context)) {
                ToastUtil.showToast(context, com.hihonor.magichome.ads.R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!loginManager.isLogin()) {
                startLogin();
            } else {
                boolean isFaqSwitchOpened = PrefManager.getBoolean(this,
                        PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED);
                LogUtil.info(TAG, "isFaqSwitchOpened = " + isFaqSwitchOpened);
                if (isFaqSwitchOpened) {
                    goBetaClubOrFeedBack();
                } else {
                    showCollectLogDialog();
                }
            }
        } else if (id == com.hihonor.magichome.domestic.R.id.btn_solved) {
            PrefType prefType = PrefType.PREF_SCAN_DEV_OPEN_HELP;
            String value = PrefManager.getString(this, prefType);
            // The scan-device flag is reported as finished only when its value is "SCANDEV". It is
            // then cleared, so the event is sent once.
            if (!TextUtils.isEmpty(value) && TextUtils.equals(value, "SCANDEV")) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("eventTag", "020000143");
                map.put("operName", "scanDevOpenHelp");
                map.put("eventDesc", "scanDevOpenHelp");
                map.put("operResult", "end");
                map.put("timeStamp", String.valueOf(System.currentTimeMillis()));
                HAUtil.reportEvent(map);
                PrefManager.putString(this, prefType, null);
            }
            HAUtil.reportClickEvent("010002653", null, "btn_solved");
            ratingBean = new FeedBackBean();
            ratingBean.setScore("5");
            ratingBean.setKnowledgeId(knowledgeId);
            ratingBean.setChannel("10018");
            submitRating(ratingBean);
            findViewById(com.hihonor.magichome.domestic.R.id.lin_feedback_btn_root).setVisibility(View.GONE);
            ToastUtil.showToast(context, com.hihonor.magichome.R.string.help_feedback_thankyou_feedback);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sends the rating through the view model, and does nothing while the view model is still
     * unset.
     */
    public final void submitRating(FeedBackBean bean) {
        if (viewModel != null) {
            viewModel.submitFeedback(bean);
        }
    }

    /**
     * Asks the view model for article details. The result comes back through the question-data
     * observer into handleFaqData.
     */
    public final void submitFaqBean(FeedBackBean bean) {
        if (viewModel != null) {
            viewModel.fetchFeedBackDetail(bean);
        }
    }

    /**
     * Stores the consent so later feedback taps skip the dialog, then starts the feedback flow
     * right away.
     */
    private void acceptProblemSuggest() {
        PrefManager.putBoolean(getApplicationContext(), PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED,
                true);
        goBetaClubOrFeedBack();
    }

    /**
     * hide Loading Dialog
     */
    private void hideLoadingDialog() {
        // Dismissal is posted to the handler created with the activity, so it runs on that looper
        // whatever thread the login callback used.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            LogUtil.info(TAG, "dismiss loading dialog");
            handler.post(() -> dismissLoading());
        }
    }

    /**
     * decorView and screenHeight are set before the listener is added, because its first call
     * reads both.
     */
    private void registerLayoutListener() {
        decorView = getWindow().getDecorView();
        screenHeight = PadScreenUtils.getScreenHeight(this);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Not cancelable, so the user has to choose. Agreeing stores consent and continues, and the
     * other button closes the activity.
     */
    private void showCollectLogDialog() {
        Dialog dialog = DialogUtil.createConfirmDialog(this, () -> acceptProblemSuggest(), this::finish,
                getString(com.hihonor.operation.R.string.faq_collect_log_confirm),
                getString(com.hihonor.routerplugin.R.string.cancel),
                getString(com.hihonor.operation.R.string.agree));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Retry from the load-fail view simply repeats the network and url checks and reloads.
     */
    @Override
    public void onErrorViewClick() {
        refreshContent();
    }

    /**
     * Network is checked before url, so with no network the error view wins even when url is null.
     * The no-data view shows only when the network is up and no url was found. starReported is
     * reset just before each load so the "ask_star" report can fire again.
     */
    private void refreshContent() {
        if (!SysUtil.isNetworkAvailable()) {
            loadFailView.setVisibility(View.VISIBLE);
            showErrorView(loadFailView);
            scrollView.setVisibility(View.GONE);
            return;
        }

        if (url == null) {
            loadFailView.setVisibility(View.VISIBLE);
            showNoDataView(loadFailView);
            scrollView.setVisibility(View.GONE);
            return;
        }
        showNormalView();
        loadFailView.setVisibility(View.GONE);
        titleText.setText(contentTitle);
        starReported = false;
        webView.loadUrl(url);
    }

    /**
     * Lifecycle overrides wrap the superclass calls in begin and end instrumentation hooks and add
     * no behaviour of their own.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed only when registerLayoutListener ran, which is the case where
        // decorView is set and the type is "3".
        if (decorView != null && faqType.equals("3")) {
            LogUtil.info(TAG, "onStop removeOnGlobalLayoutListener");
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Sets up the login state, the user id and the device id list, then creates the feedback
     * helper with empty parameters that collectFeedBackParam fills later. Registering the helper
     * as a lifecycle observer ties it to this activity's lifecycle. The web view theme is applied
     * last.
     */
    @Override
    public void initData() {
        loginManager = LoginManager.getInstance();
        accountInfo = loginManager.getAccountInfo();
        HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo();
        if (honorAccountInfo != null) {
            userId = honorAccountInfo.getUserId();
        }

        deviceInfoList = HomeRepository.getInstance(context).getFeedbackDeviceList();
        if (deviceInfoList != null) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                deviceIdList.add(deviceInfoList.get(i).getDevId());
            }
        }
        DeviceFeedBackHelper.Param params = new DeviceFeedBackHelper.Param();
        deviceFeedBackHelper = new DeviceFeedBackHelper(this, params);
        getLifecycle().addObserver(deviceFeedBackHelper);
        WBUtils.applyWebViewTheme(webView, this);
    }

    /**
     * Records the key code for instrumentation and otherwise keeps the superclass key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
