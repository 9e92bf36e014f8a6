/*
 * Member web screen that intercepts page navigation. Valid URLs, and links carrying the store
 * marker with a JSON launchExtra query parameter, are opened through jumpToUrl; everything else
 * falls back to the parent's handling. jumpToUrl may reload the current page when the inherited
 * banner flag is set, hand recycler-route URLs to the configured web callback as a trade-in page,
 * or open other URLs through the shared URL handler. The page also reloads once on resume when the
 * inherited loading flag is set, and after a successful result for request code 18. Lifecycle and
 * input callbacks are wrapped in instrumentation hooks.
 */
package com.hihonor.membercard.ui.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.callback.McWebCall;
import com.hihonor.membercard.internal.JumpSingle;
import com.hihonor.membercard.utils.BaseWebActivityUtil;
import com.hihonor.membercard.utils.McLogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
@Route(path = "/MemberCard/McCommonWebMemberAcitivity")
public class McCommonWebMemberAcitivity extends McCommonWebActivity {

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        McLogUtils.logFormatted("CommonWebMemberAcitivity", "onResume()");
        // showLoadingFlag is cleared before reloading, so a pending reload happens on only one
        // resume.
        if (mWebView != null && showLoadingFlag) {
            McLogUtils.logFormatted("CommonWebMemberAcitivity", "onResume WebView.reload()");
            showLoadingFlag = false;
            mWebView.reload();
        }
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean overrideUrlLoading(String url) {
        // A null or empty URL returns false, leaving the load to the WebView.
        if (!TextUtils.isEmpty(url)) {
            if (BaseWebActivityUtil.isValidUrl(url)) {
                jumpToUrl(url);
                return true;
            } else if (url.contains("mallapp://store.example")) {
                try {
                    Uri uri = Uri.parse(url);
                    String childUrl;
                    String paramsStr = uri.getQueryParameter("launchExtra");
                    if (TextUtils.isEmpty(paramsStr)) {
                        return super.overrideUrlLoading(url);
                    }
                    JSONObject jsonObject = new JSONObject(paramsStr);
                    // getString throws JSONException when the key is absent, and the catch below
                    // turns that into the parent fallback.
                    childUrl = jsonObject.getString("url");
                    if (TextUtils.isEmpty(childUrl)) {
                        return super.overrideUrlLoading(url);
                    }
                    jumpToUrl(childUrl);
                    return true;
                } catch (JSONException ignore) {
                    return super.overrideUrlLoading(url);
                }
            } else {
                return super.overrideUrlLoading(url);
            }
        }
        return false;
    }

    public final void jumpToUrl(String url) {
        // When the banner flag is set, the current page is reloaded and the requested URL is not
        // opened. The flag is cleared so the next navigation opens normally.
        if (mWebView != null && bannerVisible) {
            McLogUtils.logFormatted("CommonWebMemberAcitivity", "onResume WebView.reload()");
            bannerVisible = false;
            mWebView.reload();
        } else {
            McLogUtils.logValue("jump to new McCommonWebMemberAcitivity");
            if (url.contains("shop.example/cn/m/recycler/route")) {
                McWebCall callback = McSingle.getConfig().getWebCall();
                // With no web callback configured, recycler-route URLs are dropped without opening
                // anything.
                if (callback != null) {
                    callback.openPage(
                            this,
                            "TradeInPage",
                            JumpSingle.newWebParam().put("url", url));
                }
            } else {
                BaseWebActivityUtil.handleUrlByType(this, "", url, "IN", 82);
            }
        }
    }

    @Override
    public void onPageFinishUi() {
        super.onPageFinishUi();
    }

    /**
     * 请求码为18且结果为RESULT_OK时重新加载页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        McLogUtils.logFormatted("CommonWebMemberAcitivity",
                "onActivityResult requestCode = " + requestCode + " -resultCode = " + resultCode);
        // Only request code 18 with RESULT_OK reloads; other results leave the page as it is.
        if (requestCode == 18
                && RESULT_OK == resultCode && mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int[] getTargetViewIds() {
        // An empty array means no view has its horizontal padding cleared or adjusted by the base
        // classes.
        return new int[0];
    }
}
