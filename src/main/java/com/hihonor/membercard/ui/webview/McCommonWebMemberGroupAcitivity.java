/*
 * Member group web screen that adds an end button to the action bar. It sets that button's
 * visibility and the toolbar and status bar colours from the inherited endIconVisible and
 * colorAppIndex values. onCreate reads an optional growthUrl extra and registers onRefreshEvent as
 * the action listener, which re-runs updateToolbarColor through the handler on each action event.
 * Clicking the end button opens the growth URL, taken from the intent or else the cache, in a new
 * common web screen. Intercepted navigation reloads in place when the banner flag is set;
 * otherwise valid URLs open through the shared handler with a type chosen by path.
 */
package com.hihonor.membercard.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.membercard.R;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.listener.NoDoubleClickListener;
import com.hihonor.membercard.ui.view.HwActionBarCompat;
import com.hihonor.membercard.utils.BaseWebActivityUtil;
import com.hihonor.membercard.utils.McLogUtils;
import com.hihonor.membercard.utils.ToastUtils;
import com.hihonor.membercard.utils.ToolsUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
@Route(path = "/MemberCard/McCommonWebMemberGroupAcitivity")
public class McCommonWebMemberGroupAcitivity extends McCommonWebActivity {
    /**
     * Held so the anonymous click listener can use the activity as its Context.
     */
    public Activity activity = this;
    public HwImageView endButton;

    /**
     * Null until set from the intent extra or, at the first click, from the cached grade-level
     * URL. Once filled, it is reused for later clicks.
     */
    public String growthUrl;

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        McLogUtils.logFormatted("CommonWebMemberGroupAcitivity", "onResume()");
        // Cleared before reloading so a pending reload happens on only one resume.
        if (mWebView != null && showLoadingFlag) {
            McLogUtils.logFormatted("CommonWebMemberGroupAcitivity", "onResume WebView.reload()");
            showLoadingFlag = false;
            mWebView.reload();
        }
        NBSAppInstrumentation.activityResumeEndIns();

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
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean overrideUrlLoading(String url) {
        // Empty URLs return false; non-valid ones go to the parent handling.
        if (!TextUtils.isEmpty(url)) {
            if (BaseWebActivityUtil.isValidUrl(url)) {
                openUrl(url);
                return true;
            } else {
                return super.overrideUrlLoading(url);
            }
        }
        return false;
    }

    private void openUrl(String url) {
        McLogUtils.logValue("CommonWebMemberGroupAcitivity jump, isIsCurrentPageRefresh:"
                + bannerVisible);
        // With the banner flag set, the page reloads and the URL is not opened. Otherwise
        // personal-rights URLs use handler type 70 and all other valid URLs use type 82.
        if (mWebView != null && bannerVisible) {
            McLogUtils.logFormatted("CommonWebMemberGroupAcitivity", "onResume WebView.reload()");
            bannerVisible = false;
            mWebView.reload();
        } else if (url.contains("h5/myMember/personalRights")) {
            BaseWebActivityUtil.handleUrlByType(this, "", url, "IN", 70);
        } else {
            BaseWebActivityUtil.handleUrlByType(this, "", url, "IN", 82);
        }
    }

    @Override
    public void onPageFinishUi() {
        super.onPageFinishUi();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // An empty extra leaves growthUrl unchanged, so the button falls back to the cached URL.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("growthUrl"))) {
            growthUrl = intent.getStringExtra("growthUrl");
        }
        // The action command id and data are ignored; every event just schedules a colour refresh.
        setActionListener(this::onRefreshEvent);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public final void onRefreshEvent(int action, Object data) {
        // Posting runs the refresh later on the handler's looper rather than inside the listener
        // call.
        mHandler.post(this::updateToolbarColor);
    }

    @Override
    public void initActionBarButton() {
        super.initActionBarButton();
        // Looked up only after the parent call has built the action bar view it searches.
        endButton = (HwImageView) HwActionBarCompat.findCachedView(
                mActionBarView, R.id.btn_end);
        endButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Without a network connection, a toast is shown and nothing opens.
                if (!ToolsUtil.hasNetworkConnection(activity)) {
                    ToastUtils.showToastById(R.string.network_error);
                    return;
                }
                if (TextUtils.isEmpty(growthUrl)) {
                    growthUrl = CacheSingle.getCache().getGradeLevelUrl();
                }
                if (!TextUtils.isEmpty(growthUrl)) {
                    Intent intent = new Intent(activity, McCommonWebActivity.class);
                    intent.putExtra("url", growthUrl);
                    startActivity(intent);
                }
            }
        });

        // Applies the initial colours right after the button is assigned.
        updateToolbarColor();
    }

    /**
     * 根据结束按钮是否可见和配色序号刷新按钮、标题栏及状态栏颜色
     */
    public final void updateToolbarColor() {
        // Returns early until initActionBarButton has assigned endButton, so events arriving
        // before then change no colours.
        if (endButton == null) {
            return;
        }
        endButton.setVisibility(endIconVisible ? View.VISIBLE : View.GONE);
        int colorId;

        // Example: endIconVisible true with colorAppIndex 1 selects growth_webone_bg_color. An
        // index of 5, or a hidden icon, falls back to the card background colour.
        if (endIconVisible) {
            switch (colorAppIndex) {
                case 0:
                    colorId = R.color.growth_webzero_bg_color;
                    break;
                case 1:
                    colorId = R.color.growth_webone_bg_color;
                    break;
                case 2:
                    colorId = R.color.growth_webtwo_bg_color;
                    break;
                default:
                    colorId = R.color.magic_color_bg_cardview;
                    break;
            }
        } else {
            colorId = R.color.magic_color_bg_cardview;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(getResources().getColor(colorId));
        }
        // The status bar gets the same colour as the toolbar, even when no toolbar view is found.
        ToolsUtil.setStatusBarColor(this, ContextCompat.getColor(this, colorId));
    }

    @Override
    public int[] getTargetViewIds() {
        // Empty array: the base classes clear or adjust no view padding.
        return new int[0];
    }
}
