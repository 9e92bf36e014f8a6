/*
 * Base landing-page activity for ads: it inflates a fixed layout, binds the close and refresh
 * buttons and the progress bar in initWidget, then hands over to the subclass hooks
 * initExtraWidgets and initData. Loading is reported through onProgressChanged and through the
 * nested client, which shows the bar when a page starts and hides it when the page finishes. A
 * nonzero result passed to setLoadLayoutVisibility plays a short fake progress run and then swaps
 * in the retry/error layout. Retry and refresh both resize the content area from the inherited
 * topOffset.
 */
package com.hihonor.adsdk.base.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.ResourceUtils;
import com.hihonor.adsdk.common.util.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class BaseAdWebActivity extends BaseAdActivity {

    private static final String TAG = "BaseAdWebActivity";

    protected ImageView closeButton;

    protected ImageView refreshButton;

    protected ProgressBar progressBar;

    protected ScrollView scrollView;

    /**
     * initWidget never assigns this field. It only gets the retry click listener if it is already
     * non-null after initExtraWidgets.
     */
    protected FrameLayout retryLayout;

    /**
     * Also not assigned in initWidget. getContentLayout returns it to the container, and
     * setContentHeight resizes it.
     */
    protected FrameLayout contentLayout;

    protected FrameLayout bottomLayout;


    /**
     * Runs last in initWidget, after every widget is bound and the bottom margin is adjusted.
     */
    public abstract void initData();

    /**
     * Runs after the close button, refresh button and progress bar are bound, but before the retry
     * listener is attached and bottomLayout is looked up.
     */
    public abstract void initExtraWidgets();

    // In landscape, lifts the bottom layout above the navigation bar.
    private void adjustBottomLayoutMargin() {
        ViewGroup.LayoutParams layoutParams;
        // Only RelativeLayout params are changed. The bottom margin is replaced outright and the
        // other three margins are zeroed.
        if (this.bottomLayout != null && ScreenUtils.getOrientation() == 2 && (layoutParams = this.bottomLayout.getLayoutParams()) != null && (layoutParams instanceof RelativeLayout.LayoutParams)) {
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, ScreenUtils.getNavigationBarHeight(this.bottomLayout));
            this.bottomLayout.setLayoutParams(layoutParams);
        }
    }

    private void onCloseClick(View view) {
        finish();
        // Each click handler here ends with this call to close the instrumentation's click
        // tracking.
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * True only for the inherited state values 2 and 4.
     */
    public boolean isStateTerminal() {
        int i = this.state;
        return i == 2 || i == 4;
    }

    private void onRetryClick(View view) {
        // Retry does not reload anything here. It only reapplies the content height.
        setContentHeight(this.topOffset);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onRefreshClick(View view) {
        float f;
        float f2;
        // One full 300 ms turn: 0→360 normally, 360→0 in right-to-left layouts.
        if (ScreenUtils.isRtl()) {
            f2 = 360.0f;
            f = 0.0f;
        } else {
            f2 = 0.0f;
            f = 360.0f;
        }

        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "rotation", f2, f);
        ofFloat.setDuration(300);
        ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator, boolean z) {
                ofFloat.cancel();
            }
        });
        ofFloat.start();
        // As with retry, refresh only reapplies the content height after starting the spin.
        setContentHeight(this.topOffset);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onProgressChanged(int i) {
        super.onProgressChanged(i);
        this.progressBar.setProgress(i);
        // Only a value of exactly 100 hides the bar. It becomes visible again through
        // setLoadLayoutVisibility or onPageStarted.
        if (i == 100) {
            this.progressBar.setVisibility(8);
        }
    }

    private void updateFakeProgress(ValueAnimator valueAnimator) {
        // The animator is built with ofInt, so the animated value is always an Integer.
        this.progressBar.setProgress(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }

    @Override
    public void setLoadLayoutVisibility(final int i) {
        Logger2.i(TAG, "setLoadLayoutVisibility isVisibility = " + (i != 0));
        // Every call resets the view to the loading look. A value of 0 stops here, and any other
        // value is treated as an error code.
        this.retryLayout.setVisibility(8);
        this.refreshButton.setVisibility(0);
        this.progressBar.setVisibility(0);
        if (i != 0) {
            // Fake progress from 0 to 95 over 400 ms. When it ends, the error layout for code i is
            // shown, so the error appears only after the bar has visibly advanced.
            final ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{0, 95});
            ofInt.setDuration(400);
            ofInt.setInterpolator(new AccelerateDecelerateInterpolator());
            ofInt.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator, boolean z) {
                    ofInt.cancel();
                    notifyError(BaseAdWebActivity.this, i);
                }
            });
            ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    BaseAdWebActivity.this.updateFakeProgress(animation);
                }


            });
            ofInt.start();
        }
    }




    private void showErrorLayout(int i) {
        this.retryLayout.setVisibility(0);
        final ImageView imageView = (ImageView) findViewById(R.id.ad_ad_common_retry_image_wlan);
        TextView textView = (TextView) findViewById(R.id.ad_ad_common_retry_text);
        // For code 31005 the retry area is not clickable, the image is hidden and the "unable to
        // open" text is shown. Any other code gives a clickable retry area with the image and the
        // "unable to get info" text.
        if (i == 31005) {
            this.retryLayout.setClickable(false);
            imageView.setVisibility(8);
            textView.setText(getText(R.string.ads_web_unable_open));
        } else {
            this.retryLayout.setClickable(true);
            imageView.setVisibility(0);
            textView.setText(getText(R.string.ads_web_unable_get_info));
        }
        // Whichever branch runs, the progress bar and refresh button are hidden while the error is
        // shown.
        this.progressBar.setVisibility(8);
        this.refreshButton.setVisibility(8);
    }

    public void setContentHeight(int i) {
        // The height is the screen height minus 56dp, minus the top offset, plus 16dp. For
        // example, a 2400 px screen at density 3 with i = 200 gives 2400 − 168 − 200 + 48 = 2080
        // px.
        int screenHeight = ((ScreenUtils.getScreenHeight() - ScreenUtils.dipToPx(56.0f)) - i) + ScreenUtils.dipToPx(16.0f);
        // Width is MATCH_PARENT (-1). One params instance is shared by both layouts, and a null
        // layout is simply skipped.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, screenHeight);
        FrameLayout frameLayout = this.retryLayout;
        if (frameLayout != null) {
            frameLayout.setLayoutParams(layoutParams);
        }
        FrameLayout frameLayout2 = this.contentLayout;
        if (frameLayout2 != null) {
            frameLayout2.setLayoutParams(layoutParams);
        }
    }

    @Override
    public AdWebContainer.AdWebContainerClient createClient() {
        return new BaseAdWebActivityClient(this);
    }

    @Override
    public String getUrl() {
        Parcelable t = this.ad;
        // The inherited ad field is typed as Parcelable and cast to BaseAd. Without an ad, the URL
        // is an empty string.
        return t != null ? ((BaseAd) t).getLandingPageUrl() : "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_honor_ads_web_common;
    }

    @Override
    public FrameLayout getContentLayout() {
        return this.contentLayout;
    }

    @Override
    public void initWidget() {
        Logger2.i(TAG, "initWidget");
        this.closeButton = (ImageView) findViewById(R.id.ad_common_web_close);
        this.closeButton.setImageResource(ResourceUtils.getCloseIconId());
        // Captured so that the anonymous listeners below route clicks to the private handlers.
        final BaseAdWebActivity baseAdWebActivity = this;
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                baseAdWebActivity.onCloseClick(view);
            }
        });
        this.refreshButton = (ImageView) findViewById(R.id.ad_common_refresh);
        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                baseAdWebActivity.onRefreshClick(view);
            }
        });
        this.progressBar = (ProgressBar) findViewById(R.id.ad_common_web_progress_bar);
        // Starts at 10 so the bar is not empty before the first progress callback arrives.
        this.progressBar.setProgress(10);
        initExtraWidgets();
        if (this.retryLayout != null) {
            this.retryLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    baseAdWebActivity.onRetryClick(view);
                }
            });
        }
        // Looked up after initExtraWidgets, then lifted above the navigation bar in landscape.
        this.bottomLayout = (FrameLayout) findViewById(R.id.ad_common_web_bottom_layout);
        adjustBottomLayoutMargin();
        initData();
    }

    /**
     * Static entry used by the fake-progress animator's end listener to reach the private
     * showErrorLayout.
     */
    public static void notifyError(BaseAdWebActivity baseAdWebActivity, int i) {
        baseAdWebActivity.showErrorLayout(i);
    }


    /**
     * Drives the progress bar from page events. If resolveActivity(host) returns null, the
     * callbacks change nothing beyond the superclass behaviour.
     */
    public static class BaseAdWebActivityClient extends AdWebContainer.AdWebContainerClient {
        public BaseAdWebActivityClient(BaseAdWebActivity baseAdWebActivity) {
            super(baseAdWebActivity);
        }

        @Override
        @CallSuper
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            BaseAdWebActivity activity = (BaseAdWebActivity) resolveActivity(host);
            if (activity != null) {
                activity.progressBar.setVisibility(0);
            }
        }

        @Override
        @CallSuper
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            BaseAdWebActivity activity = (BaseAdWebActivity) resolveActivity(host);
            if (activity != null) {
                activity.progressBar.setVisibility(8);
                // Resetting to 0 lets the next page's progress start from an empty bar.
                activity.progressBar.setProgress(0);
            }
        }
    }
}
