/*
 * Shows a WebView with a thin horizontal progress bar added as its own child. The constructor
 * builds the bar and installs ProgressChromeClient. That client shows the bar and updates it while
 * the page loads, and hides it at 100. onScrollChanged moves the bar with the scroll offsets so it
 * stays at the top of the visible area.
 */
package com.hihonor.honorid.lite.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.hihonor.honorid.lite.utils.LiteUtil;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.dorbebex.openSdk.R;

/**
 * 带进度条的WebView（用来显示加载网页的进度）
 *
 */
public class ProgressWebView extends WebView {
    /**
     * 进度条
     */
    public ProgressBar progressBar;

    public ProgressWebView(Context context) {
        // The WebView gets a themed context while the bar is created with the plain context it was
        // given.
        super(new ContextThemeWrapper(context, R.style.Custom_WebView_Theme_Holo));
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // The bar spans the full width and is 3 dp high, converted to pixels for the device.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LiteUtil.dpToPx(
                context, 3.0F));
        progressBar.setLayoutParams(layoutParams);
        // If the drawable cannot be loaded, the error is only logged and the bar keeps its default
        // look.
        try {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.web_progress_bar_states);// 获取Drawable
            progressBar.setProgressDrawable(drawable);// 设置progress显示效果
        } catch (Exception exception) {
            Logger2.error("ProgressWebView", "ProgressWebView exception :" + exception.getMessage(), true);
        }
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The bar's x and y are set to the current scroll offsets, so as the content scrolls it is
        // placed at the visible top-left rather than scrolling away.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * WebView辅助类
     */
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only exactly 100 hides the bar; a value of 40, for example, makes it visible if
            // needed and sets it to 40.
            if (newProgress == 100) {
                // WebView加载进度完毕，隐藏WebView的进度条控件
                progressBarOf(ProgressWebView.this).setVisibility(View.GONE);
            } else {
                // WebView正在加载，显示WebView的进度条控件
                if (progressBarOf(ProgressWebView.this).getVisibility() != View.VISIBLE) {
                    progressBarOf(ProgressWebView.this).setVisibility(View.VISIBLE);
                }
                // 设置进度值
                progressBarOf(ProgressWebView.this).setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    public static ProgressBar progressBarOf(ProgressWebView progressWebView) {
        return progressWebView.progressBar;
    }
}
