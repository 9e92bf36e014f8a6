/*
 * A general web page screen reached through the router path "/web/common". ARouter-bound extras
 * supply the URL, whether the app bar and its close icon are shown, the title, and a shortcut
 * source. initView configures the app bar and WebView settings and exposes a JavaScript bridge,
 * and initData sets the web client and loads the URL. Back presses walk the web history, or jump
 * to the main page for the two shortcut sources. The lifecycle overrides wrap their base calls
 * with performance instrumentation, and onDestroy tears the WebView down.
 */
package com.hihonor.magichome.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.base.BaseMvvmActivity;
import com.hihonor.magichome.databinding.ActivityCmomonWebBinding;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.utils.WBUtils;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.webview.HiJavascriptInterface;
import com.hihonor.magichome.widget.webview.HiWebViewClient;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@Route(path = "/web/common", name = "通用h5界面")
@NBSInstrumented
public class CommonWebActivity extends BaseMvvmActivity<ActivityCmomonWebBinding> {
    private static final String TAG = "CommonWebActivity";

    @Autowired(name = "web_url")
    public String webUrl;

    @Autowired(name = "is_show_toolbar")
    public boolean isShowToolbar;

    @Autowired(name = "is_show_toolbar_right")
    public boolean isShowToolbarRight;

    @Autowired(name = "toolbar_name")
    public String toolbarName;

    @Autowired(name = "shortcut_desk_source")
    public String shortcutDeskSource;

    @Override
    public int getResId() {
        return R.layout.activity_cmomon_web;
    }

    @Override
    public void initData() {
        super.initData();
        // finish() does not return early, so the client setup and loadUrl below still run with the
        // empty URL before the activity closes.
        if (TextUtils.isEmpty(webUrl)) {
            LogUtil.info(TAG, "initData: WebUrl is null");
            finish();
        }
        binding.webview.setWebViewClient(new HiWebViewClient(false));
        LogUtil.info(TAG, "initData: mWebUrl, mIsShowToolbar:" + isShowToolbar);
        binding.webview.loadUrl(webUrl);
    }

    @Override
    public void initView() {
        super.initView();
        LogUtil.debug(TAG, "mWebUrl:" + webUrl);
        // Each of the two known shortcut sources replaces any passed toolbar_name with a localized
        // title. Other values leave the title as passed.
        if (StringUtil.isNotEmpty(shortcutDeskSource)) {
            if ("shortcuts_hide_func".equals(shortcutDeskSource)) {
                toolbarName = getString(R.string.shortcut_short_hidden_function);
            } else if ("shortcuts_prompt_sound".equals(shortcutDeskSource)) {
                toolbarName = getString(R.string.shortcut_prompt_sound);
            }
        }

        HonorAppBar appBar = binding.appBar;
        // When the bar is hidden, the WebView's top margin is set to the status bar height. When
        // the bar is shown, the margin is zero.
        if (isShowToolbar) {
            ViewUtils.setVisible(appBar, true);
            applyToolbarTopMargin(false);
        } else {
            ViewUtils.setVisible(appBar, false);
            applyToolbarTopMargin(true);
        }
        if (appBar.getBackIcon() != null) {
            appBar.getBackIcon().setOnClickListener(v -> {
                // Each click handler is bracketed by enter and exit instrumentation calls.
                NBSActionInstrumentation.onClickEventEnter(v);
                // The back action runs only when the clicked view is the titlebar_back view.
                if (v.getId() == R.id.titlebar_back) {
                    onBackPressed();
                }
                NBSActionInstrumentation.onClickEventExit();
            });
        }
        // 显示右侧 x 图标
        if (isShowToolbarRight) {
            appBar.setOkIconVisibility(true);
            appBar.setOkIconDrawable(ContextCompat.getDrawable(this,
                            R.drawable.icsvg_public_toolbar_cancel_black),
                    v -> {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    });
        } else {
            appBar.setOkIconVisibility(false);
        }
        if (!TextUtils.isEmpty(toolbarName)) {
            appBar.setTitleText(toolbarName);
        }
        WBUtils.applyWebViewTheme(binding.webview, mContext);
        WebSettings settings = binding.webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        // The bridge object is exposed to page scripts under the name "honorhome". JavaScript was
        // enabled just above.
        binding.webview.addJavascriptInterface(new HiJavascriptInterface(this), "honorhome");
    }

    @Override
    public void onBackPressed() {
        LogUtil.info(TAG, "webActivity onBackPressed");
        // For the two shortcut entry points, back clears the task up to the main page and closes
        // this screen instead of walking the web history.
        if (StringUtil.isNotEmpty(shortcutDeskSource)
                && ("shortcuts_hide_func".equals(shortcutDeskSource)
                || "shortcuts_prompt_sound".equals(shortcutDeskSource))) {
            LogUtil.info(TAG, "onBackPressed goBack main");
            ARouter.getInstance().build("/HomePage/main")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
            finish();
            return;
        }
        // Otherwise back steps through the WebView history and leaves the screen only when there
        // is no history left.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        // The Begin and End calls bracket super so the instrumentation covers the base class's
        // lifecycle work.
        NBSAppInstrumentation.activityStartBeginIns(this);

        super.onStart();


        NBSAppInstrumentation.activityStartEndIns();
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
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);

        super.onCreate(savedInstanceState);


        NBSAppInstrumentation.activityCreateEndIns();
    }
    /**
     * true sets the WebView's top margin to the status bar height, and false sets it to 0. The
     * cast requires the parent layout to supply MarginLayoutParams.
     */
    public final void applyToolbarTopMargin(boolean show) {
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) binding.webview.getLayoutParams();
        layoutParams.topMargin = show ? SysUtil.getStatusBarHeight(this) : 0;
        binding.webview.setLayoutParams(layoutParams);
    }


    @Override
    public void onDestroy() {
        // The WebView is removed from its parent first, because WebView.destroy expects the view
        // to be detached from the view hierarchy. Loading, JavaScript, history and child views are
        // cleared before destroy is called.
        ViewParent parent = binding.webview.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(binding.webview);
        }
        binding.webview.stopLoading();
        binding.webview.getSettings().setJavaScriptEnabled(false);
        binding.webview.clearHistory();
        binding.webview.removeAllViews();
        binding.webview.destroy();
        super.onDestroy();
    }
}
