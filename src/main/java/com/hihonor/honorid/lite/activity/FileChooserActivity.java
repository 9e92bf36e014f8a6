package com.hihonor.honorid.lite.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hihonor.honorid.lite.config.Configuration2;
import com.hihonor.honorid.lite.result.PermissionStateResult;
import com.hihonor.honorid.lite.result.Result;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.utils.LiteUtil;
import com.hihonor.honorid.lite.utils.log.Logger2;

/**
 * Base of the sign-in pages: holds the page's WebView, lets the page pick files, adds the
 * JavaScript bridge and the account cookie, and styles the status bar.
 */
public class FileChooserActivity extends Activity {

    private static final String TAG = "FileChooserActivity";

    /**
     * Request code of the file picker started for the page.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 1001;

    /**
     * Name under which the page finds the bridge.
     */
    public static final String JS_BRIDGE_NAME = "honorIdLite";

    public WebView webView;

    public ValueCallback<Uri[]> filePathCallback;

    /**
     * The permission callback of the page's configuration; none by default.
     */
    public ResultCallback<PermissionStateResult> getPermissionCallback() {
        return null;
    }

    /**
     * The callback that the bridge reports to; none by default.
     */
    public LiteJs.LiteJsCallback getJsBridgeConfig() {
        return null;
    }

    /**
     * Lets the page keep its cookies and hands it the extra information given at init.
     */
    public void setAccountCookie(Context context, String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        String extraInfo = LiteUtil.getExtraInfo();
        if (!TextUtils.isEmpty(extraInfo)) {
            cookieManager.setCookie(url, "extraInfo=" + extraInfo);
        }
    }

    public void addJsBridge(Configuration2 config, Result result) {
        if (webView == null) {
            return;
        }
        LiteJs liteJs = new LiteJs(this, config, result);
        liteJs.setCallback(getJsBridgeConfig());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(liteJs, JS_BRIDGE_NAME);
    }

    /**
     * Opens the system picker when the page asks for a file.
     */
    public void setupWebChromeClient() {
        if (webView == null) {
            return;
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                    FileChooserParams params) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                try {
                    startActivityForResult(params.createIntent(), REQUEST_CODE_FILE_CHOOSER);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Logger2.error(TAG, "no file chooser: " + e.getMessage(), true);
                    filePathCallback = null;
                    return false;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILE_CHOOSER && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    /**
     * Paints the page background, behind and inside the web view, in the colour given.
     */
    public void setColorRes(int colorRes) {
        int color = getResources().getColor(colorRes, getTheme());
        getWindow().getDecorView().setBackgroundColor(color);
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }

    /**
     * Dark status bar icons on the light page, light ones in dark mode.
     */
    public void applyStatusBarStyle() {
        View decorView = getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (LiteUtil.isHonorDarkMode(this)) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
