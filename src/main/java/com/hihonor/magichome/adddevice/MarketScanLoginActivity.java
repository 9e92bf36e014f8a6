/*
 * Shows a web login page whose URL arrives in the launching intent, and hands the device on to
 * AddDeviceConnectingActivity once that page navigates to a URL containing "loginSuccess.html".
 * initView finds the web view and app bar, and initData then reads the intent extras and loads the
 * page. If the web view was not found first, initData logs and loads nothing. The inner
 * WebViewClint records each navigated URL in the activity's currentUrl and reads the device fields
 * that initData stored to build the next intent.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.webview.HiWebView;
import com.hihonor.magichome.widget.webview.HiWebViewClient;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MarketScanLoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MarketScanLoginActivity.class.getSimpleName();

    public HonorAppBar appBar;
    public HiWebView webView;
    public WebViewClint webViewClient;

    public String currentUrl;
    public String loginUrl;
    public String devType;
    public String nodeId;
    public String deviceName;

    @Override
    public int getResId() {
        return R.layout.activity_market_scan_login;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The page URL travels under the key "qrcode_intent_key"; the other three extras are only
        // forwarded once login succeeds.
        loginUrl = IntentHelper.getStringSafe(intent, "qrcode_intent_key");
        devType = IntentHelper.getStringSafe(intent, "devType");
        nodeId = IntentHelper.getStringSafe(intent, "nodeId");
        deviceName = IntentHelper.getStringSafe(intent, "DEVICE_NAME");
        if (webView == null) {
            LogUtil.logError(TAG, "mHiWebView is null");
            return;
        }
        if (loginUrl == null) {
            LogUtil.logError(TAG, "loginUrl is null");
            return;
        }
        webView.setVisibility(View.VISIBLE);
        // JavaScript is enabled for the login page, while content, file and geolocation access are
        // turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setGeolocationEnabled(false);
        // A color value of 0 is fully transparent, so the layout behind shows through the page.
        webView.setBackgroundColor(0);
        webViewClient = new WebViewClint();
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(loginUrl);
    }

    @Override
    public void initView() {
        // mContext is set here because the inner client later uses it to build the follow-up
        // intent and to look up the sub-model ID.
        mContext = MarketScanLoginActivity.this;

        appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setTitle(R.string.magic_link_scan_code);
            appBar.setAppBarListener(this);
        }
        // The back icon is wired to this activity's onClick, where only the titlebar_back ID
        // finishes the page.
        if (appBar != null && appBar.getBackIcon() != null) {
            appBar.getBackIcon().setOnClickListener(this);
        }
        webView = findViewById(R.id.market_scan_login);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.titlebar_back) {
            HAUtil.reportViewClickWithName("010002651", null, "titlebar_back");
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public class WebViewClint extends HiWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // If the request has no URL, currentUrl keeps the value from the previous navigation.
            if (request.getUrl() != null) {
                currentUrl = request.getUrl().toString();
            }

            // The same access restrictions set in initData are reapplied to the view on every
            // navigation.
            view.getSettings().setAllowContentAccess(false);
            view.getSettings().setAllowFileAccessFromFileURLs(false);
            view.getSettings().setAllowFileAccess(false);
            view.getSettings().setGeolocationEnabled(false);

            // The requested URL is loaded here directly; the method's return value is still left
            // to HiWebViewClient.
            view.loadUrl(currentUrl);

            // The login page redirects to loginSuccess.html once done; continue with connecting the device.
            if (currentUrl != null && currentUrl.contains("loginSuccess.html")) {
                Intent intent1 = new Intent(MarketScanLoginActivity.this.mContext, AddDeviceConnectingActivity.class);
                intent1.putExtra("devType", devType);
                intent1.putExtra("nodeId", nodeId);
                intent1.putExtra("DEVICE_NAME", deviceName);
                // nodeId is passed to BleDeviceManager as a MAC address to find the device's
                // sub-model ID.
                intent1.putExtra("subModelId",
                        BleDeviceManager.getInstance(MarketScanLoginActivity.this.mContext)
                                .getDeviceSubModelIdByMac(nodeId));
                IntentHelper.startActivitySafe(MarketScanLoginActivity.this, intent1, TAG);
                // Finishing removes the login page, so back from the connecting screen does not
                // return here.
                finish();
            }

            return super.shouldOverrideUrlLoading(view, request);
        }
    }
}
