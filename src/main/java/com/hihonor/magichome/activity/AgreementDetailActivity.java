/*
 * Shows an agreement or privacy page in a WebView and keeps navigation inside the page limited.
 * initData sets up the WebView, reads the intent extras ("native", "type", "agrNo", "language",
 * "from") and then calls loadAgreement. loadAgreement builds the page URL. In native mode the type
 * picks the agreement number, and the URL is built from the server privacy base, region, language
 * and dark theme. Otherwise it loads either the remote 1023 page or a bundled asset page. The
 * nested WebViewClint checks every navigation against url, privacyUrl and isHonorUrl. finish steps
 * back through WebView history before closing.
 */
package com.hihonor.magichome.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MetaDataUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.WBUtils;
import com.hihonor.magichome.utils.agreement.PrivacyJsInterface;
import com.hihonor.magichome.utils.agreement.PrivacyUtilForMore;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.webview.HiWebViewClient;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The fields are public and written during initData and loadAgreement; url and privacyUrl are read
 * again by the nested client on every navigation, so they must stay in step with the page actually
 * loaded.
 */
@NBSInstrumented
@Route(path = "/Privacy/agreementDetail", name = "隐私详情")
public class AgreementDetailActivity extends BaseActivity {
    private static final String TAG = AgreementDetailActivity.class.getSimpleName();

    /**
     * Made visible only when the caller passes from=about; its touch listener blocks taps while
     * another window covers this one.
     */
    public HwButton cancelButton;

    /**
     * Must be created before loadAgreement runs, because both branches of loadAgreement call
     * setLoadNative on it.
     */
    public WebViewClint webViewClient;

    public WebView webView;

    /**
     * The page chosen by loadAgreement; shouldOverrideUrlLoading compares every request against
     * it, and an empty value makes that client refuse all navigation.
     */
    public String url;

    /**
     * Server privacy base from the current server config; any request starting with it stays
     * inside the WebView.
     */
    public String privacyUrl;

    public HonorAppBar appBar;

    /**
     * Taken from the "agrNo" extra and used as the agreement number only for types 16001, 16002
     * and 20000 to 20002.
     */
    public String agreementNo;

    /**
     * From the "language" extra; replaces the device agreement language only for types 16001 and
     * 16002, and only when not empty.
     */
    public String intentLanguage;

    /**
     * False by default and set from the "native" extra in initData; read by setHiTheme and
     * loadAgreement.
     */
    public boolean isNativeMode = false;


    public Intent intent;

    @Override
    public void setHiTheme() {
        if (isNativeMode) {
            super.setHiTheme();
            return;
        }
        if (SysUtil.isTablet(this) && Build.VERSION.SDK_INT < 36 /* BAKLAVA */) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            super.setHiTheme();
        }
    }

    /**
     * Always returns true, so when used as a long-click listener it consumes the long press and
     * the WebView's default long-press handling does not start.
     */
    public static boolean consumeLongClick(View v) {
        return true;
    }

    @Override
    public int getResId() {
        return R.layout.activity_agreement_detail;
    }

    @Override
    public void initView() {
        setFullWidth(R.id.columnLinearLayout);
        webView = (WebView) findViewById(R.id.webview_agreememnt);
        WBUtils.applyWebViewTheme(webView, this, false);
        cancelButton = (HwButton) findViewById(R.id.cancel_tms_service);
        // Returning true consumes the touch so the button's click never fires while the window is
        // obscured.
        cancelButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swallow touches while the window is covered by another window
                if ((event.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0) {
                    // The toast is shown only on ACTION_UP, so one blocked tap gives a single
                    // message rather than one per DOWN or MOVE event.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ToastUtil.showToastRes(AgreementDetailActivity.this,
                                R.string.user_privacy_block_floating_windows);
                    }
                    return true;
                }
                // Unobscured touches return false so normal click handling continues.
                return false;
            }
        });
        appBar = findViewById(R.id.app_bar);
        // The back icon is wired only when both the app bar and its icon exist; the finish() it
        // calls walks back through WebView history first.
        if (appBar != null && appBar.getBackIcon() != null) {
            appBar.getBackIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (v.getId() == R.id.titlebar_back) {
                        HAUtil.reportClickEvent("010001351", null, "titlebar_back");
                        finish();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public void initData() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled so page scripts can reach the bridge registered below, while file
        // access, content access and geolocation are switched off; the client applies the same
        // four restrictions again on each navigation.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setGeolocationEnabled(false);
        // Created here, ahead of loadAgreement, which needs it.
        webViewClient = new WebViewClint();
        NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        intent = getIntent();
        if (intent != null) {
            isNativeMode = IntentHelper.getBooleanExtra(getIntent(), "native", false);
        }
        // An intent with action MAIN always maps to type 2; otherwise the "type" extra is used,
        // defaulting to 1. For example, a MAIN start in native mode loads agreement number 1023.
        int type = intent != null && "android.intent.action.MAIN".equals(intent.getAction())
            ? 2 : IntentHelper.getIntExtra(intent, "type", 1);
        agreementNo = IntentHelper.getStringExtra(intent, "agrNo");
        intentLanguage = IntentHelper.getStringExtra(intent, "language");
        PrivacyJsInterface privacyJsInterface = new PrivacyJsInterface(this);
        // Page scripts reach PrivacyJsInterface under the name hicareJsInterface.
        webView.addJavascriptInterface(privacyJsInterface, "hicareJsInterface");
        String from = IntentHelper.getStringExtra(intent, "from");
        setCancelButtonVisibility(from);
        // Called last because loadAgreement reads isNativeMode, agreementNo and intentLanguage,
        // which are all set above.
        loadAgreement(type);
    }

    /**
     * 根据来源设置取消按钮的可见性
     *
     * @param from 来源标识
     */
    public final void setCancelButtonVisibility(String from) {
        // Any other value, including null, leaves the button at the visibility its layout gives
        // it.
        if ("about".equals(from)) {
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载协议内容到 WebView
     *
     * @param type 协议类型
     */
    public final void loadAgreement(int type) {
        // Underscores in this value are turned into hyphens before it goes into a URL; for example
        // en_gb becomes en-gb.
        String agreementLanguage = ApkUtil.getAgreementLanguage(this);
        LogUtil.info(TAG, "agreement language is " + agreementLanguage);

        // Refetched on every call so the client's prefix check uses the same base as the URL built
        // below.
        privacyUrl = ConfigManager.getInstance().getCurrentServerConfig().getNewPrivacyUrl();
        String regionCountryCode = CountryUtil.getRegionCode();
        LogUtil.info(TAG, "agreement regionCountryCode is " + regionCountryCode);

        if (isNativeMode) {
            // Marks this as a remote load; the non-native branch sets true instead, after loading.
            webViewClient.setLoadNative(false);
            // Types 1 to 4 differ only in the agreement number (1022, 1023, 1071, 1072). Each adds
            // themeName=dark when dark mode is on. Example: type 1 in light mode with language
            // en_gb gives privacyUrl + "/asm/agrFile/getHtmlFile?agrNo=1022&country=" + region +
            // "&branchId=0&langCode=en-gb".
            if (type == 1) {
                agreementLanguage = agreementLanguage.replace("_", "-");
                if (SysUtil.isDarkMode(getApplicationContext())) {
                    url = privacyUrl + "/asm/agrFile/getHtmlFile?agrNo=1022&country=" + regionCountryCode
                        + "&branchId=0&langCode=" + agreementLanguage + "&themeName=dark";
                } else {
                    url = privacyUrl + "/asm/agrFile/getHtmlFile?agrNo=1022&country=" + regionCountryCode
                        + "&branchId=0&langCode=" + agreementLanguage;
                }
            } else if (type == 2) {
                agreementLanguage = agreementLanguage.replace("_", "-");
                if (SysUtil.isDarkMode(getApplicationContext())) {
                    url = privacyUrl + "/asm/agrFile/getHtmlFile?agrNo=1023&country=" + regionCountryCode
                        + "&branchId=0&langCode=" + agreementLanguage + "&themeName=dark";
                } else {
                    url = privacyUrl + "/asm/agrFile/getHtmlFile?agrNo=1023&country=" + regionCountryCode
                        + "&branchId=0&langCode=" + agreementLanguage;
                }
            } else if (type == 3) {
                agreementLanguage = agreementLanguage.replace("_", "-");
                if (SysUtil.isDarkMode(getApplicationContext())) {
                    url = privacyUrl + "/asm/agrFile/getHtmlFile?agrNo=1071&country=" + regionCountryCode
                        + "&branchId=0&langCode=" + agreementLanguage + "&themeName=dark";
                } else {
                    url = privacyUrl + "/asm/agrFile/getHtmlFile?agrNo=1071&country=" + regionCountryCode
                        + "&branchId=0&langCode=" + agreementLanguage;
                }
            } else if (type == 4) {
                agreementLanguage = agreementLanguage.replace("_", "-");
                if (SysUtil.isDarkMode(getApplicationContext())) {
                    url = privacyUrl + "/asm/agrFile/getHtmlFile?agrNo=1072&country=" + regionCountryCode
                        + "&branchId=0&langCode=" + agreementLanguage + "&themeName=dark";
                } else {
                    url = privacyUrl + "/asm/agrFile/getHtmlFile?agrNo=1072&country=" + regionCountryCode
                        + "&branchId=0&langCode=" + agreementLanguage;
                }
            } else if (type == 6) {
                // Types 6 and 7 take their base from the "user_club_privacy" meta-data and append
                // a fixed query, so region, language and dark mode are not applied; type 7 differs
                // by agreement number and branchId=1.
                url = MetaDataUtil.getMetaData("user_club_privacy")
                    + "agrNo=1281&country=cn&branchId=0&langCode=zh-cn";
            } else if (type == 7) {
                url = MetaDataUtil.getMetaData("user_club_privacy")
                    + "agrNo=1282&country=cn&branchId=1&langCode=zh-cn";
            } else if (type == 16001 || type == 16002) {
                if (!TextUtils.isEmpty(intentLanguage)) {
                    LogUtil.info(TAG, "agreement intentLanguage is " + intentLanguage);
                    agreementLanguage = intentLanguage;
                }
                agreementLanguage = agreementLanguage.replace("_", "-");
                if (SysUtil.isDarkMode(getApplicationContext())) {
                    url = privacyUrl + "/asm/agrFile/getHtmlFile?agrNo=" + agreementNo + "&country=" + regionCountryCode
                        + "&branchId=0&langCode=" + agreementLanguage + "&themeName=dark";
                } else {
                    url = privacyUrl + "/asm/agrFile/getHtmlFile?agrNo=" + agreementNo + "&country=" + regionCountryCode
                        + "&branchId=0&langCode=" + agreementLanguage;
                }
            } else if (type == 20000 || type == 20001 || type == 20002) {
                agreementLanguage = agreementLanguage.replace("_", "-");
                if (SysUtil.isDarkMode(getApplicationContext())) {
                    url = privacyUrl + "/asm/agrFile/getHtmlFile?agrNo=" + agreementNo + "&country=cn&branchId=0&" +
                        "langCode=" + agreementLanguage + "&themeName=dark";
                } else {
                    url = privacyUrl + "/asm/agrFile/getHtmlFile?agrNo=" + agreementNo + "&country=cn&branchId=0&" +
                        "langCode=" + agreementLanguage;
                }
            } else {
                // Unknown types clear url, so the check below shows a toast instead of loading;
                // the client then blocks all navigation because url is empty.
                url = "";
            }
            if (TextUtils.isEmpty(url)) {
                LogUtil.error(TAG, "agreement visit fail.");
                ToastUtil.showToast(this, "url is null");
            } else {
                webView.loadUrl(url);
            }
        } else {
            LogUtil.info(TAG, "language is ：----》" + agreementLanguage);
            // When isPrivacyMoreRequired is true this loads the same remote 1023 page as native
            // type 2; otherwise it loads a bundled asset page.
            if (PrivacyUtilForMore.isPrivacyMoreRequired(mContext)) {
                agreementLanguage = agreementLanguage.replace("_", "-");
                if (SysUtil.isDarkMode(getApplicationContext())) {
                    url = privacyUrl + "/asm/agrFile/getHtmlFile?agrNo=1023&country=" + regionCountryCode
                        + "&branchId=0&langCode=" + agreementLanguage + "&themeName=dark";
                } else {
                    url = privacyUrl + "/asm/agrFile/getHtmlFile?agrNo=1023&country=" + regionCountryCode
                        + "&branchId=0&langCode=" + agreementLanguage;
                }
            } else {
                // The background colour is set only for the asset page.
                webView.setBackgroundColor(getColor(R.color.magic_color_bg_cardview));
                // The appendPath placeholder becomes a language folder: the five listed codes map
                // to their hyphenated form, and every other language falls back to zh-cn. For
                // example fr_fr loads the zh-cn file.
                url = "file:///android_asset/privacy/1023/cn/b0/20250230/appendPath/agrFile.html"
                    .replace("appendPath",
                        "en_gb".equals(agreementLanguage) ? "en-gb" :
                            "zh_hk".equals(agreementLanguage) ? "zh-hk" :
                                "zh_tw".equals(agreementLanguage) ? "zh-tw" :
                                    "bo_cn".equals(agreementLanguage) ? "bo-cn" :
                                        "ug_cn".equals(agreementLanguage) ? "ug-cn" : "zh-cn");
                // Long presses are consumed only on the asset page.
                webView.setOnLongClickListener(v -> consumeLongClick(v));
            }
            webView.loadUrl(url);
            // Set after loadUrl in both sub-branches, including the remote 1023 case.
            webViewClient.setLoadNative(true);
            LogUtil.info(TAG, "load native source");
        }
    }

    @Override
    public void finish() {
        // The back icon and the cancel button both call finish, so each press steps back one
        // WebView page; the activity closes only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.finish();
        }
    }

    /**
     * For the cancel button id this reports the click and calls finish; any other id only passes
     * through the instrumentation enter and exit calls.
     */
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.cancel_tms_service) {
            HAUtil.reportClickEvent("010001352", null, "cancel_tms_service");
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Decides for each navigation request whether the WebView loads it or whether it is handed to
     * another app.
     */
    public class WebViewClint extends HiWebViewClient {
        public WebViewClint() {
            super(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            String requestUrl;
            // A missing request URL becomes an empty string, which the first check below rejects.
            if (request.getUrl() != null) {
                requestUrl = request.getUrl().toString();
            } else {
                requestUrl = "";
            }

            // Reapplied on every request so a followed link cannot run with file, content or
            // geolocation access switched back on.
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setGeolocationEnabled(false);

            // Returning true cancels the navigation; this applies when either the request or the
            // page URL is empty.
            if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(url)) {
                LogUtil.info(TAG, "agreement url is null.");
                return true;
            } else if (TextUtils.equals(requestUrl, url) || (!TextUtils.isEmpty(privacyUrl)
                    && requestUrl.startsWith(privacyUrl)) || isHonorUrl(requestUrl)) {
                webView.getSettings().setDomStorageEnabled(true);
                return false;
            } else {
                // Any other link goes to an external ACTION_VIEW activity and is cancelled inside
                // the WebView.
                Uri uri = Uri.parse(requestUrl);
                Intent browseIntent = new Intent(Intent.ACTION_VIEW, uri);
                IntentHelper.startActivity(AgreementDetailActivity.this.mContext, browseIntent,
                        AboutAgreementDetailActivity.class.getSimpleName());
                return true;
            }
        }
    }


    /**
     * Parses the string with java.net.URL, lower-cases the host and checks whether it contains the
     * substring in the check anywhere. A MalformedURLException leaves the host empty, so the
     * result is false. A file URL has an empty host and also returns false.
     */
    public final boolean isHonorUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String host = "";
        try {
            URL urlObj = new URL(url);
            host = urlObj.getHost();
            host = host.toLowerCase();
        } catch (MalformedURLException e) {
            LogUtil.warn(TAG, "isHonorUrl exception:" + e.getMessage());
        }

        return host.contains("honor");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override keeps the super call between the begin and end instrumentation
        // calls.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture instrumentation sees every touch before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

}
