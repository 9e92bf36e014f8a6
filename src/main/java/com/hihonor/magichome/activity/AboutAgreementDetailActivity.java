/*
 * Shows one agreement or privacy page in a WebView, chosen by the agreementDetailType that the
 * router injects from the intent. initView finds the views and matches the WebView's force-dark
 * setting to the system theme. initData uses that WebView: it restricts its settings, installs the
 * URL-filtering client and a JavaScript bridge, and builds and loads the page URL. The client
 * reads the built url and privacyBaseUrl to keep matching links in the WebView and send others to
 * an external app. finish steps back in WebView history before closing, and the lifecycle and
 * input overrides only wrap the base behavior in instrumentation hooks.
 */
package com.hihonor.magichome.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MetaDataUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.agreement.PrivacyJsInterface;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.webview.HiWebViewClient;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

@NBSInstrumented
@Route(path = "/about/agreement_detail", name = "关于三清单")
public class AboutAgreementDetailActivity extends BaseActivity {
    private static final String TAG = "AboutAgreementDetailActivity";
    private WebView webView;
    /**
     * Set in loadAgreementUrl from the server config. The client keeps in the WebView any link
     * that starts with this value, provided it is non-empty.
     */
    private String privacyBaseUrl;
    public HonorAppBar appBar;
    /**
     * Empty for an unknown type. Until loadAgreementUrl sets it, the client cancels every
     * navigation.
     */
    private String url;

    public class WebViewClint extends HiWebViewClient {
        /**
         * URL加载的拦截处理：协议页面内的地址在WebView中加载，其他地址交给外部应用打开
         *
         * @param view 当前WebView
         * @param request 加载请求
         * @return 如果为true 则为webview自己处理
         */

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = "";
            if (request.getUrl() != null) {
                url = request.getUrl().toString();
            }
            // Reapplied on each intercepted navigation, with the same values as
            // configureWebSettings, so file, content and geolocation access stay off.
            WebSettings webSettings = view.getSettings();
            webSettings.setAllowContentAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowFileAccess(false);
            webSettings.setGeolocationEnabled(false);
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(AboutAgreementDetailActivity.this.url)) {
                // A link stays in the WebView when it equals the page URL or begins with a
                // non-empty privacyBaseUrl. With base B, for example, a link B + "/asm/x" is
                // loaded here and the super result is returned.
                if (TextUtils.equals(url, AboutAgreementDetailActivity.this.url) || (!TextUtils.isEmpty(privacyBaseUrl) && url.startsWith(privacyBaseUrl))) {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, request);
                } else {
                    // Other links open through an ACTION_VIEW intent, and returning true keeps the
                    // WebView from loading them.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    IntentHelper.startActivitySafe(mContext, intent, AboutAgreementDetailActivity.class.getSimpleName());
                    return true;
                }
            } else {
                LogUtil.logInfo(TAG, "agreement url is null.");
            }
            // With an empty link or an empty page URL, nothing loads and the navigation is
            // cancelled.
            return true;
        }
    }

    /**
     * Injected from the intent extra of the same name. Values 0 to 4 select a page in
     * loadAgreementUrl; an absent extra leaves 0.
     */
    @Autowired(name = "about_agreement_detail_type")
    public int agreementDetailType;

    @Override
    public void initView() {
        setFullWidth(R.id.about_columnLinearLayout);
        webView = findViewById(R.id.webview_agreememnt);
        // Switches only the WebView's force-dark mode; loadAgreementUrl also adds themeName=dark
        // to the URL on its own check.
        applyForceDark(mContext, webView);

        appBar = findViewById(R.id.about_app_bar);
        if (null != appBar && appBar.getBackIcon() != null) {
            appBar.getBackIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Only the back icon's id triggers finish, and finish first steps back in
                    // WebView history when it can.
                    if (v.getId() == R.id.titlebar_back) {
                        AboutAgreementDetailActivity.this.finish();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * 对 webview 进行强制深色模式适配
     *
     * @param context 上下文
     * @param webView 目标 WebView
     */
    public static void applyForceDark(Context context, WebView webView) {
        boolean isNightMode = SysUtil.isDarkMode(context.getApplicationContext());
        // Dark mode is checked before this guard, but force-dark is applied only on API 29 (Q) and
        // above; a null WebView or an older device is left unchanged.
        if (webView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        if (isNightMode) {
            webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
        } else {
            webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
        }
    }

    private WebViewClint webViewClient;

    @Override
    public void initData() {
        // Requires initView to have found webView, because configureWebSettings dereferences it.
        configureWebSettings(webView);

        webViewClient = new WebViewClint();
        if (webView == null) {
            webView.setWebViewClient(webViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }
        PrivacyJsInterface privacyJsInterface = new PrivacyJsInterface(this);
        // Exposes the bridge to page scripts as the global hicareJsInterface; JavaScript is
        // switched on in configureWebSettings.
        webView.addJavascriptInterface(privacyJsInterface, "hicareJsInterface");
        loadAgreementUrl();
    }

    // 根据协议类型、语言和深色模式拼接协议地址并加载
    private void loadAgreementUrl() {
        String lang = ApkUtil.getLegacyAgreementLanguage(this);
        LogUtil.logInfo(TAG, "agreement language is " + lang);
        webViewClient.setLoadNative(false);
        // Read on every load, so the client's prefix check uses the same base as the URLs built
        // for types 0, 1, 2 and 4.
        privacyBaseUrl = ConfigManager.getInstance().getCurrentServerConfig().getNewPrivacyUrl();
        // Underscores become hyphens for langCode, e.g. "en_gb" becomes "en-gb", the form that
        // type 3 compares against.
        String langHony = lang.replace("_", "-");
        // Types 0, 1, 2 and 4 build a getHtmlFile URL on privacyBaseUrl that differs only in
        // agreement number, plus a fixed version parameter for 0 and 1. Each adds themeName=dark
        // in dark mode.
        if (agreementDetailType == 0) {
            if (SysUtil.isDarkMode(getApplicationContext())) {
                url = privacyBaseUrl + "/asm/agrFile/getHtmlFile?agrNo=1139&country=cn&branchId=0&langCode=" + langHony + "&version=20230830&themeName=dark";
            } else {
                url = privacyBaseUrl + "/asm/agrFile/getHtmlFile?agrNo=1139&country=cn&branchId=0&langCode=" + langHony + "&version=20230830";
            }
        } else if (agreementDetailType == 1) {
            if (SysUtil.isDarkMode(getApplicationContext())) {
                url = privacyBaseUrl + "/asm/agrFile/getHtmlFile?agrNo=1073&country=cn&branchId=0&langCode=" + langHony + "&version=20230430&themeName=dark";
            } else {
                url = privacyBaseUrl + "/asm/agrFile/getHtmlFile?agrNo=1073&country=cn&branchId=0&langCode=" + langHony + "&version=20230430";
            }
        } else if (agreementDetailType == 2) {
            if (SysUtil.isDarkMode(getApplicationContext())) {
                url = privacyBaseUrl + "/asm/agrFile/getHtmlFile?agrNo=1236&country=cn&branchId=0&langCode=" + langHony + "&themeName=dark";
            } else {
                url = privacyBaseUrl + "/asm/agrFile/getHtmlFile?agrNo=1236&country=cn&branchId=0&langCode=" + langHony;
            }
        } else if (agreementDetailType == 4) {
            if (SysUtil.isDarkMode(getApplicationContext())) {
                url = privacyBaseUrl + "/asm/agrFile/getHtmlFile?agrNo=1418&country=cn&branchId=0&langCode=" + langHony + "&themeName=dark";
            } else {
                url = privacyBaseUrl + "/asm/agrFile/getHtmlFile?agrNo=1418&country=cn&branchId=0&langCode=" + langHony;
            }
        } else if (agreementDetailType == 3) {
            // Type 3 also sets the root background and builds its URL on a different base, taken
            // from app metadata, with a per-language code.
            findViewById(R.id.rlRoot).setBackgroundColor(ContextCompat.getColor(this, R.color.magic_color_bg_cardview));
            String code = "afdc3baea436490da88d7593fa1d0fc6";
            // Languages not listed keep the default code, and the comparison is case-sensitive on
            // the hyphenated value.
            if ("en-gb".equals(langHony)) {
                code = "0618a0a082d7416caf5b02e9043aed31";
            } else if ("zh-hk".equals(langHony)) {
                code = "ba2980d93201403fabf0b3815cad31b9";
            } else if ("zh-tw".equals(langHony)) {
                code = "93afb017e58247d9a65bed48c20702d4";
            } else if ("bo-cn".equals(langHony)) {
                code = "0e087e2e636a4134aa72435aa4c4671c";
            } else if ("ug-cn".equals(langHony)) {
                code = "0c0065c3ba01442199d0591dfdc8b23b";
            }
            // This base is not privacyBaseUrl, so for type 3 the client keeps a link in the
            // WebView only when it equals url exactly.
            String magichomeAgreementBaseUrl = MetaDataUtil.getMetaData("magichome_agreement_base_url");
            if (SysUtil.isDarkMode(getApplicationContext())) {
                url = magichomeAgreementBaseUrl + "/asm/privacy/v1/summary.html?code=" + code + "&themeName=dark";
            } else {
                url = magichomeAgreementBaseUrl + "/asm/privacy/v1/summary.html?code=" + code;
            }
        } else {
            // An unknown type leaves url empty: a toast appears, nothing loads, and the client
            // cancels every link.
            url = "";
        }
        // TextUtils.isEmpty also catches a null url.
        if (TextUtils.isEmpty(url)) {
            LogUtil.logDebug(TAG, "agreement visit fail.");
            ToastUtil.showToast(this, "url is null");
        } else {
            LogUtil.logDebug(TAG, "url = " + url);
            webView.loadUrl(url);
        }
    }

    /**
     * 开启 JavaScript，并关闭内容、文件访问和定位
     *
     * @param webView 目标 WebView
     */
    public void configureWebSettings(WebView webView) {
        // Runs before the client is installed; shouldOverrideUrlLoading applies the same four
        // restrictions again on every navigation.
        WebSettings webSettings = webView.getSettings();

        // 开启 JavaScript
        webSettings.setJavaScriptEnabled(true);

        // 安全设置
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setGeolocationEnabled(false);
    }

    @Override
    public void finish() {
        // Every finish call, the app bar back icon included, first steps back in WebView history;
        // the activity closes only when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.finish();
        }
    }

    @Override
    public int getResId() {
        return R.layout.about_agreement_detail;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Instrumentation hooks run around the base behavior, and the base result is returned
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end hooks bracket the super call.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // onStop has a single hook, which is called before super.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
