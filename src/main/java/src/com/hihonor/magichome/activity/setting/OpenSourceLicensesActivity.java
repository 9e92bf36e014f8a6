/*
 * Displays the bundled open-source license page in a WebView set up as a static viewer. Wide
 * viewport, JavaScript, caching, images, geolocation, content and file access and DOM storage are
 * all turned off before the page loads. Dark rendering is chosen by API level. On levels below 33
 * the app-cache switch is reached by reflection through handleWebSettings_setAppCacheEnabled.
 */
package com.hihonor.magichome.activity.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.lang.reflect.Method;

public class OpenSourceLicensesActivity extends BaseActivity {
    /**
     * An android_asset URL; assets stay loadable even with setAllowFileAccess(false), because that
     * setting covers only file-system access.
     */
    public final String licenseUrl = "file:///android_asset/open_source_license.html";

    @Override
    public int getResId() {
        return R.layout.activity_open_source_licensers;
    }

    @Override
    public void initView() {
        WebView webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // A static setting that applies to every WebView in the process; remote debugging is on
        // only when the build reports a test channel.
        WebView.setWebContentsDebuggingEnabled(BuildConfigUtil.getInstance().isTestChannel());

        settings.setUseWideViewPort(false);
        settings.setJavaScriptEnabled(false);
        // Below 33 the app cache is switched off reflectively; from 33 on, the cache mode is set
        // to never use the cache instead.
        if (Build.VERSION.SDK_INT < 33) {
            handleWebSettings_setAppCacheEnabled(settings, false);
        } else {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // With network images blocked and automatic image loading off, no images are loaded and
        // the page shows only text.
        settings.setBlockNetworkImage(true);
        settings.setLoadsImagesAutomatically(false);
        settings.setNeedInitialFocus(false);
        settings.setGeolocationEnabled(false);
        settings.setAllowContentAccess(false);
        settings.setDomStorageEnabled(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        webView.setHorizontalScrollBarEnabled(false);

        // From 33 the WebView may darken the page algorithmically; on 29 to 32 force dark follows
        // the system dark mode; below 29 no dark setting is applied.
        if (Build.VERSION.SDK_INT >= 33) {
            webView.getSettings().setAlgorithmicDarkeningAllowed(true);
        } else {
            boolean isNightMode = SysUtil.isDarkMode(getApplicationContext());
            if (Build.VERSION.SDK_INT >= 29) {
                if (isNightMode) {
                    webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
                } else {
                    webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
                }
            }
        }
        // Loaded last, once every setting above is in place.
        webView.loadUrl(licenseUrl);
    }

    @Override
    public void initData() {
        // do nothing
    }

    // setAppCacheEnabled no longer exists from API 33 on, so it is called reflectively
    private void handleWebSettings_setAppCacheEnabled(WebSettings settings, boolean enabled) {
        if (settings == null) {
            return;
        }
        // Repeats the caller's level check, so from 33 on the helper does nothing no matter who
        // calls it.
        if (Build.VERSION.SDK_INT >= 33) {
            return;
        }
        try {
            Class<?> webSettingsClass = Class.forName("android.webkit.WebSettings");
            Method setAppCacheEnabledMethod = webSettingsClass.getDeclaredMethod("setAppCacheEnabled", boolean.class);
            setAppCacheEnabledMethod.setAccessible(true);
            // Any failure, including the method being absent, is caught as Throwable and logged,
            // so the page still loads.
            setAppCacheEnabledMethod.invoke(settings, enabled);
        } catch (Throwable tr) {
            LogUtil.logErrorWithCause(TAG, tr);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
}
