/*
 * Hosts a WebView page inside a titled activity, with a loading dialog, a one-minute load timeout
 * and two kinds of error display. initView inflates the layout, sizes the exception area, and
 * calls initWebViewSettings to attach the chrome client, the page client and the download
 * listener. initComplete then runs initWebData, which starts the timeout timer and loads
 * mUrlString. When progress reaches 100, MyWebChromeClient clears mIsTimeout, so the timer's
 * message only stops the timer instead of showing the error layout. The back key and
 * shouldOverrideUrlLoading share mClickBackKeyTime, and onPause and onResume pause and resume the
 * WebView's timers.
 */
package com.hihonor.comp.common.ui.base;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CertificateUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.DensityUtils;
import com.hihonor.comp.common.lib.utils.imageloader.ImageLoader;
import com.hihonor.comp.common.ui.title.CustomTitle;
import com.hihonor.comp.link.entity.utils.RestfulUtils;
import com.hihonor.routerplugin.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Router插件界面，用于显示页面加载过程中可能出现异常的情况。
 *
 */
@NBSInstrumented
public class WebViewBaseActivity extends HiLinkBaseActivity {
    /**
     * 异常页面顶部留白占屏幕高度的比例
     */
    private static final float HEIGHT_ZOOM_FACTOR = 0.3f;
    /**
     * 文字缩放基准值
     */
    private static final int TEXT_ZOOM_BASE = 100;
    /**
     * Log tag, also read by the inner client classes.
     */
    static final String TAG = "WebViewBaseActivity";
    /**
     * onPageFinished matches this path by suffix, so any host or IP serving it counts as the FAQ
     * page.
     */
    private static final String FAQ_URL = "/routerFaqAILife/index.html";
    /**
     * The only message code handleMessage acts on; every other code is logged and ignored.
     */
    private static final int MSG_SHOW_LOADING_TIMEOUT = 2;
    /**
     * Serves two uses: the 60 × 1000 = 60000 ms load timeout, and the 1000 ms window after a back
     * press in shouldOverrideUrlLoading.
     */
    private static final int TO_MILLISECONDS = 1000;
    private static final int MINUTE = 60;
    /**
     * The progress value that onProgressChanged treats as a finished load.
     */
    private static final int HUNDRED_PERCENT = 100;
    /**
     * initWebData also loads a URL with this prefix when CommonLibUtil.isValidateUrl rejects it.
     */
    private static final String LOCAL_FILE_PATH = "file://";
    private static final int INPUT_STREAM_READ_ERROR = -1;
    /**
     * Passed straight to setPadding, so it is in pixels, not dp.
     */
    private static final int LEFT_RIGHT_PADDING = 24;
    protected WebSettings mWebViewSettings;
    /**
     * 是否需要显示自定义错误页面
     */
    protected boolean mIsNeedShowCustomErrorView = false;
    /**
     * 是否点击返回
     */
    protected boolean mIsClickKeyBack = false;
    /**
     * 是否需要显示自定义错误页面
     */
    protected boolean mIsCustomErrorView = false;
    /**
     * 点击手机上的返回键时间
     */
    protected long mClickBackKeyTime = 0;
    /**
     * 是否是暗黑模式
     */
    protected boolean mIsInDark = false;
    /**
     * 暗黑模式的css html样式
     */
    protected String mDarkCss = "";
    /**
     * title
     */
    protected String mTitleName;
    /**
     * 加载失败时显示的图标
     */
    private ImageView mExceptionImageView;
    /**
     * 要加载的url
     */
    protected String mUrlString;
    /**
     * is from faq
     */
    protected boolean mIsFromFaq;
    /**
     * 是否忽略ssl异常
     */
    protected boolean mIsIgnoreSslError = false;
    /**
     * back按钮，按钮的显示
     */
    protected boolean mIsBackCancel = false;
    /**
     * Created in onCreate with initial capacity 1, so it is null until onCreate has run.
     */
    protected HashMap<String, Long> mUrlDurationMaps;
    /**
     * web view
     */
    protected WebView mWebView;

    /**
     * routerFaq页面使用的产品id
     */
    protected String mProId = "";
    /**
     * head bar
     */
    protected CustomTitle mTitle;
    /**
     * 显示webview get请求error时，第一级别提醒文本
     */
    private TextView mExceptionTextViewTip;
    /**
     * 显示webview get请求error时，第二级别提醒文本
     */
    private TextView mExceptionTextTip;
    /**
     * Context
     */
    private Context mContext;
    private String mHtmlStyle;
    /**
     * 异常布局
     */
    private RelativeLayout mExceptionLayout;
    /**
     * 加载超时判断Timer
     */
    private Timer mCheckLoadDataTimer;
    /**
     * Hander to handle message or runnable
     */
    private final Handler mWebViewHandler = new Handler() {
        // Runs on the thread that created the activity, because the handler binds to that thread's
        // looper when the field is initialised; this lets the Timer thread trigger UI changes by
        // sending a message.
        @Override
        public void handleMessage(Message msg) {
            // Nothing is done once the activity is finishing, so a timeout that fires after the
            // user leaves does not touch views being torn down.
            if (msg == null) {
                LogUtil.error(TAG, "message is null");
                return;
            }
            if (isFinishing()) {
                LogUtil.error(TAG, "activity is finishing");
                return;
            }
            LogUtil.debug(TAG, "handleMessage, msg is :", msg.what);
            switch (msg.what) {
                case MSG_SHOW_LOADING_TIMEOUT:
                    // mIsTimeout is still true when progress never reached 100 within the minute,
                    // so the dialog is replaced by the error layout. Otherwise the page loaded in
                    // time and only the timer is released.
                    if (mIsTimeout) {
                        dismissLoadingDialog();
                        showWebError();
                    } else {
                        stopLoadDataTimer();
                    }
                    break;
                default:
                    LogUtil.debug(TAG, "go to default, msg.what is :", msg.what);
                    break;
            }
        }
    };
    /**
     * 跳转网页时间
     */
    private long mJumpPageTime = 0;
    /**
     * 加载是否超时
     */
    boolean mIsTimeout = true;

    /**
     * Loaded after every finished page while mIsInDark is true.
     */
    private String mDarkUrl = "";

    /**
     * ProgressBar dismiss/miss dialog key listener
     */
    private final DialogInterface.OnKeyListener mKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the back key dismisses the loading dialog. Returning false lets the dialog
            // still handle the key itself.
            if (isShowLoadingDialog() && keyCode == KeyEvent.KEYCODE_BACK) {
                dismissLoadingDialog();
            }
            return false;
        }
    };

    /**
     * On click positive on error dialog
     */
    private final DialogInterface.OnClickListener mPositiveClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Closes the connection-failed dialog built in showCustomErrorView and then leaves the
            // activity.
            dismissConfirmDialogBase();
            finish();
        }
    };

    @Override
    public void initComplete() {
        initWebData();
    }

    @Override
    public void initView() {
        // The layout must be set before the findViewById calls below, and mContext must be set
        // before showWebError reads it.
        setContentView(R.layout.guide_webview_base_layout_hilink);
        LogUtil.info(TAG, "showLoadingDialog..initview.....");
        mContext = this;
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // The full display height in pixels; it sets the top padding of the exception layout
        // below.
        int height = point.y;
        LogUtil.info(TAG, "WindowManager-", height);
        showLoadingDialog(false);
        // 初始化控件
        mTitle = findViewById(R.id.custom_title);
        mTitle.setTitleLabel(mTitleName);

        mWebView = findViewById(R.id.web_view);
        mExceptionLayout = findViewById(R.id.webview_exception_layout);
        mExceptionImageView = findViewById(R.id.webview_exception_iv);
        mExceptionTextViewTip = findViewById(R.id.webview_exception_tv1);
        mExceptionTextTip = findViewById(R.id.webview_exception_tv2);
        // 根据高度调整
        if (height != 0) {
            // The top padding is 30% of the screen height. For example, a 2000 px tall display
            // gives (int) (2000 × 0.3) = 600 px above the error content.
            mExceptionLayout.setPadding(LEFT_RIGHT_PADDING, (int) (height * HEIGHT_ZOOM_FACTOR), LEFT_RIGHT_PADDING, 0);
        } else {
            // With no height reported, the layout is centred instead of padded.
            mExceptionLayout.setGravity(RelativeLayout.CENTER_IN_PARENT);
        }

        // mIsBackCancel must be set before initView runs, because the icon is chosen only here.
        if (mIsBackCancel) {
            mTitle.setBackBtnBackgroundResource(R.drawable.aar_ic_public_cancel);
        } else {
            mTitle.setBackBtnBackgroundResource(R.drawable.ic_public_back_new);
        }
        // Needs mWebView, which is assigned above. The exception layout stays hidden until
        // showWebError makes it visible.
        initWebViewSettings();
        mExceptionLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map is built here rather than at declaration, so it exists only after
        // super.onCreate.
        mUrlDurationMaps = new HashMap<>(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Works out whether the current page lives on the router address returned by
        // RestfulUtils.getIp. With no IP, or with no loaded URL, the page is treated as not a
        // router page.
        String ipAddress = RestfulUtils.getIp();
        boolean isRouterUurl = false;
        String urlString = "";
        if (!TextUtils.isEmpty(ipAddress)) {
            urlString = mWebView.getUrl();
            if (!TextUtils.isEmpty(urlString)) {
                isRouterUurl = urlString.contains(ipAddress);
            }
        }
        LogUtil.debug(TAG, "IP=", CommonLibUtil.fuzzyData(ipAddress),
                " URL=", CommonLibUtil.fuzzyData(mWebView.getUrl()));
        // Back navigates inside the WebView only while it has history and is not on a router page.
        // In every other case the key goes to the activity, which normally closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack() && !isRouterUurl) {
            // Records when the back press happened; shouldOverrideUrlLoading compares against this
            // time.
            mClickBackKeyTime = System.currentTimeMillis();
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(TAG, "onPause()");
        mWebView.pauseTimers();
        try {
            // Calls the WebView's onPause by reflection. A missing or failing method is logged and
            // the pause carries on.
            Method onPause = mWebView.getClass().getMethod("onPause");
            onPause.invoke(mWebView);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            LogUtil.warn(TAG, "onPause() Exception.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.resumeTimers();
        // On API 29 and above, forced dark rendering follows the system night-mode bit each time
        // the activity resumes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int nightModeFlags = getResources().getConfiguration().uiMode;
            if ((nightModeFlags & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                mWebViewSettings.setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                mWebViewSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
        try {
            Method onResume = mWebView.getClass().getMethod("onResume");
            onResume.invoke(mWebView);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            LogUtil.warn(TAG, "onResume() Exception.");
        }
    }

    /**
     * 点击是否退出browser回到路由器登录界面
     *
     */
    @NBSInstrumented
    public class MyWebViewClient extends NBSWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // On the FAQ page the product id is passed to the page script as JSON. For example,
            // mProId "P1" gives javascript:transmitJSData('{"productId":"P1"}'). Content access is
            // then switched off again.
            LogUtil.debug(TAG, "webView onPageFinished");
            if (!TextUtils.isEmpty(url) && url.endsWith(FAQ_URL)) {
                String json = "{\"productId\":\"" + mProId + "\"}";
                String format = "javascript:transmitJSData('" + json + "')";
                mWebView.loadUrl(format);
                mWebView.getSettings().setAllowContentAccess(false);
            }
            // 通知页面内容加载成功
            App.getInstance().broadcastMessage(210002);
            if (mIsInDark) {
                mWebView.loadUrl(mDarkUrl);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtil.debug(TAG, "errorCode:", errorCode, description, CommonLibUtil.fuzzyData(failingUrl));
            // Errors are shown only when mIsCustomErrorView is set. mIsNeedShowCustomErrorView
            // chooses between the inline error layout and a dialog that closes the activity.
            if (mIsCustomErrorView) {
                if (!mIsNeedShowCustomErrorView) {
                    showWebError();
                } else {
                    showCustomErrorView();
                }
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the URL itself; returning true means this
            // method has handled it.
            if ((view == null) || (view.getSettings() == null)) {
                return false;
            }
            view.getSettings().setSavePassword(false);

            mIsClickKeyBack = false;
            mJumpPageTime = System.currentTimeMillis();
            // A navigation that starts within 1000 ms of a back press is left to the WebView,
            // unless the page came from the FAQ. For example, back at 5000 ms and a jump at 5600
            // ms gives 600 < 1000, so the WebView loads it.
            if ((mJumpPageTime - mClickBackKeyTime < TO_MILLISECONDS) && !mIsFromFaq) {
                LogUtil.info(TAG, "do not go back");
                return false;
            }
            if (!TextUtils.isEmpty(url)) {
                // Web schemes stay in the WebView. Any other scheme is handed to the system
                // through ACTION_VIEW, and it falls back to the WebView when no app can handle it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    LogUtil.debug(TAG, "url-- :", CommonLibUtil.fuzzyData(url));
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    LogUtil.warn(TAG, "MyWebViewClient.class ActivityNotFoundException.");
                    return false;
                }
            }
            // An empty URL is reported as handled, so nothing is loaded.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The result is left to CertificateUtil.verifyWebViewCertificateSelf, which receives
            // the SSL handler, the error and this activity.
            LogUtil.debug(TAG, "proceed onReceivedSslError of WebView, error is " + error.getPrimaryError());
            if (view != null) {
                LogUtil.debug(TAG, "verifyWebViewCertificateSelf start");
                CertificateUtil.verifyWebViewCertificateSelf(handler, error,
                        WebViewBaseActivity.this);
            }
        }
    }

    /**
     * WebChromeClient
     *
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // 如果是点击手机返回键，则webview的网页加载过程不显示"请稍后"对话框
            if (!mIsClickKeyBack) {
                // Reaching 100 clears mIsTimeout. This is what makes the pending timeout message
                // stop the timer instead of showing the error layout.
                if (newProgress == HUNDRED_PERCENT) {
                    LogUtil.info(TAG, "dismissLoadingDialog....");
                    mIsTimeout = false;
                    dismissLoadingDialog();
                } else {
                    LogUtil.info(TAG, "showLoadingDialog.......");
                    // The check stops the dialog from being reopened on every progress step below
                    // 100.
                    if (!isShowLoadingDialog()) {
                        showLoadingDialog();
                    }
                }
            }
            super.onProgressChanged(webView, newProgress);
        }
    }

    /**
     * WebViewDownLoadListener
     *
     */
    public class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
            long contentLength) {
            try {
                LogUtil.debug(TAG, "url-- :", CommonLibUtil.fuzzyData(url));
                // Downloads are not handled in the app; the URL is passed to whatever activity can
                // view it, and is dropped with a log entry when none can.
                Intent uri = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(uri);
            } catch (ActivityNotFoundException e) {
                LogUtil.warn(TAG, "onDownloadStart() Exception.");
            }
        }
    }

    private void checkLoadDataTimerOut() {
        LogUtil.debug(TAG, "checkLoadDataTimerOut Enter");
        // Each call creates a new one-shot Timer. Its task only posts a message, because views
        // must be changed on the handler's thread.
        mCheckLoadDataTimer = new Timer();
        mCheckLoadDataTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.debug(TAG, "checkLoadDataTimerOut TimeOut");
                mWebViewHandler.sendEmptyMessage(MSG_SHOW_LOADING_TIMEOUT);
            }
        }, MINUTE * TO_MILLISECONDS);
    }

    /**
     * Swaps the WebView for the exception layout. The layout shows the failure image and only the
     * second tip line. It uses mContext, so it needs initView to have run first.
     */
    final void showWebError() {
        mWebView.setVisibility(View.GONE);
        mExceptionLayout.setVisibility(View.VISIBLE);
        ImageLoader.setImageResource(mExceptionImageView, R.drawable.get_data_fail);
        mExceptionTextViewTip.setVisibility(View.GONE);
        mExceptionTextTip.setText(mContext.getString(R.string.IDS_plugin_pluginhtml_fail_tip));
        mExceptionTextTip.setVisibility(View.VISIBLE);
    }

    final void stopLoadDataTimer() {
        // Safe to call repeatedly: the reference is cleared after cancel, so later calls do
        // nothing.
        if (mCheckLoadDataTimer != null) {
            mCheckLoadDataTimer.cancel();
            mCheckLoadDataTimer = null;
        }
    }

    /**
     * 解决js漏洞；移除系统默认注入、易被攻击的js接口
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void dealJavascriptLeak() {
        // Removes these script interfaces from the WebView; initWebData repeats the same removal
        // before each load.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    public void hideTitle() {
        // mTitle is assigned in initView, so this must be called after it.
        mTitle.setVisibility(View.GONE);
    }

    public void initWebData() {
        if (mWebView != null) {
            // Re-arms the timeout for this load, so the flag starts true until progress reaches
            // 100.
            mIsTimeout = true;
            checkLoadDataTimerOut();
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            if (!TextUtils.isEmpty(mUrlString)) {
                try {
                    byte[] temp = mUrlString.getBytes("UTF-8");
                    String utf8String = new String(temp, "UTF-8");
                    if (CommonLibUtil.isValidateUrl(utf8String) || mUrlString.startsWith(LOCAL_FILE_PATH)) {
                        mWebView.loadUrl(utf8String);
                    }
                } catch (UnsupportedEncodingException e) {
                    LogUtil.warn(TAG, "initWebData() Exception.");
                }
            }
        }
    }

    /**
     * 初始化webviewsettings
     */
    public void initWebViewSettings() {
        // mWebViewSettings is assigned here. setWebViewAllowFromFile and setWebViewSettings do
        // nothing while it is still null.
        mWebViewSettings = mWebView.getSettings();
        mWebViewSettings.setJavaScriptEnabled(true);
        mWebViewSettings.setDomStorageEnabled(true);
        mWebViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebViewSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        LogUtil.debug(TAG, "loadUrl.urlString:", CommonLibUtil.fuzzyData(mUrlString));
        // The back-key listener is attached only if the loading dialog already exists at this
        // point.
        if (mLoadingDialog != null) {
            mLoadingDialog.setOnKeyListener(mKeyListener);
        }

        mWebView.setWebChromeClient(new MyWebChromeClient());
        // The page client is installed through NBSWebLoadInstrument instead of setWebViewClient
        // directly, so the instrumented client wraps MyWebViewClient.
        NBSWebLoadInstrument.setWebViewClient(mWebView, new MyWebViewClient());
        // 下载处理
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        // webView初始化基础配置
        mWebViewSettings.setPluginState(WebSettings.PluginState.ON);
        mWebViewSettings.setSavePassword(false);
        // Turns off all three file-access settings together, through the helper that sets them as
        // a group.
        setWebViewAllowFromFile(false);
        mWebViewSettings.setGeolocationEnabled(false);
        mWebViewSettings.setMediaPlaybackRequiresUserGesture(false);
        mWebViewSettings.setAllowContentAccess(false);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setBackgroundColor(getResources().getColor(R.color.magic_color_bg));
    }

    /**
     * 设置webviewsettings
     */
    public void setWebViewSettings() {
        // Only has effect after initWebViewSettings has run; callers apply it as an extra step on
        // top of the base settings.
        if (mWebViewSettings != null) {
            mWebViewSettings.setSupportZoom(true);
            mWebViewSettings.setBuiltInZoomControls(true);
            mWebViewSettings.setDisplayZoomControls(false);
            mWebViewSettings.setUseWideViewPort(true);
            mWebViewSettings.setLoadWithOverviewMode(true);
            // Text zoom is reset to the 100 baseline first, then lowered to 56 on tablets as
            // judged by DensityUtils.isPad.
            mWebViewSettings.setTextZoom(TEXT_ZOOM_BASE);
            if (DensityUtils.isPad(this)) {
                mWebViewSettings.setTextZoom(56);
            }
        }
    }

    /**
     * 当出现异常时，给出提示
     */
    public void showCustomErrorView() {
        // Unlike showWebError, this keeps the exception layout hidden and shows a dialog whose
        // positive button finishes the activity.
        mWebView.setVisibility(View.GONE);
        createConfirmDialogBase(getString(R.string.IDS_plugin_update_prompt_title),
                getString(R.string.IDS_plugin_settings_lansetting_connect_failed), null, mPositiveClick, "");
        showConfirmDialogBase();
    }

    /**
     * 设置webview加载本地数据
     */
    public void setWebViewAllowFromFile(boolean isAllowedFromFile) {
        // One flag drives file access, file-URL access and universal access from file URLs, so
        // they are always set to the same value.
        if (mWebViewSettings != null) {
            mWebViewSettings.setAllowFileAccess(isAllowedFromFile);
            mWebViewSettings.setAllowFileAccessFromFileURLs(isAllowedFromFile);
            mWebViewSettings.setAllowUniversalAccessFromFileURLs(isAllowedFromFile);
        }
    }

    public void clearCache() {

    }

    public void saveCacheTime() {
    }
}
