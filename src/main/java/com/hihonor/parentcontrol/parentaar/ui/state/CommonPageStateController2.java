/*
 * Shows loading, error and empty pages inside a caller-supplied ViewGroup, and hides the container
 * on success. transitionTo is the entry point. It forwards a PageEvent and its PageStateInfo to a
 * PageStateMachine whose four actions are wired in buildStateMachine. Each action fills its page
 * view from the info, falls back to built-in strings and icons, and swaps that view into the
 * container. A positive loading delay holds the loading page behind an RxJava timer that any later
 * non-start event cancels, so quick results never show it. View work runs on the main thread, and
 * the timer result is observed there.
 */
package com.hihonor.parentcontrol.parentaar.ui.state;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.activity.NetworkCheckGuideActivity;
import com.hihonor.parentcontrol.parentaar.utils.LazyProvider;
import com.hihonor.parentcontrol.parentaar.utils.Provider2;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 页面状态控制器,在指定容器中展示加载、错误和空数据页面,
 * 可以指定加载页面的延时时间
 */
@NBSInstrumented
public class CommonPageStateController2 {
    
    /**
     * Delay before the loading page appears after START_LOAD from NORMAL; zero or a negative value
     * shows it at once.
     */
    private final long loadingDelayMs;

    private ViewGroup container;
    /**
     * Pending delayed-loading timer. A delayed START_LOAD disposes and replaces it, and any other
     * event disposes it and sets it to null.
     */
    private Disposable timerDisposable;

    /**
     * The three page views come from the inflate methods below; the show methods read them through
     * get().
     */
    private final Provider2<View> loadingView = new LazyProvider<>(this::inflateLoadingView);
    private final Provider2<View> errorView = new LazyProvider<>(this::inflateErrorView);
    private final Provider2<View> emptyView = new LazyProvider<>(this::inflateEmptyView);

    private final PageStateMachine stateMachine;

    /**
     * Sets the card background once, then binds one action per target page. The lambdas capture
     * the container's Context, so later callbacks reuse it.
     */
    private PageStateMachine buildStateMachine() {
        final Context context = container.getContext();
        container.setBackgroundColor(context.getColor(R.color.magic_color_bg_cardview));

        return PageStateMachine.newBuilder()
                .setSuccessAction((from, to, event, data) -> hideContainer(from, to, event, data))
                .setLoadingAction((f, t, e, d) -> showLoadingState(context, f, t, e, d))
                .setErrorAction((f, t, e, d) -> showErrorState(context, f, t, e, d))
                .setEmptyAction((f, t, e, d) -> showEmptyState(context, f, t, e, d))
                .build();
    }

    /**
     * container must be non-null and assigned before the machine is built, because
     * buildStateMachine reads it straight away.
     */
    public CommonPageStateController2(ViewGroup container, long loadingDelayMs) {
        this.container = container;
        this.loadingDelayMs = loadingDelayMs;
        stateMachine = buildStateMachine();
    }

    /**
     * Inflating with a null root drops the layout's own root params, so each show method adds the
     * view with explicit MATCH_PARENT params.
     */
    private View inflateLoadingView() {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.layout_msg_loading, null);
    }

    private View inflateErrorView() {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.layout_msg_error, null);
    }

    private View inflateEmptyView() {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.layout_no_msg_data, null);
    }

    private void showErrorState(Context context, PageStatus from, PageStatus to, PageEvent e, PageStateInfo info) {
        View errorView = this.errorView.get();
        // The error and empty layouts share the webView_text_message id. A null or empty
        // errorMessage falls back to the network-connect string.
        HwTextView errorMessageView = errorView.findViewById(R.id.webView_text_message);
        if (TextUtils.isEmpty(info.errorMessage)) {
            errorMessageView.setText(context.getString(R.string.error_net_connect));
        } else {
            errorMessageView.setText(info.errorMessage);
        }
        HwImageView errorIconView = errorView.findViewById(R.id.m_error_icon);
        // Clearing the tint list keeps a caller's icon in its own colours; the default icon is
        // tinted directly instead.
        errorIconView.setBackgroundTintList(null);
        if (info.errorIcon != null) {
            errorIconView.setBackground(info.errorIcon);
        } else {
            // Default icon is the WLAN vector, tinted with the quaternary colour and wrapped in a
            // one-layer LayerDrawable. If it cannot load, the background becomes null.
            Drawable errorIcon = AppCompatResources.getDrawable(context, R.drawable.icsvg_public_wlan);
            if (errorIcon != null) {
                errorIcon.setTint(context.getColor(R.color.magic_color_quaternary));
                errorIcon = new LayerDrawable(new Drawable[] { errorIcon.mutate() });
            }
            errorIconView.setBackground(errorIcon);
        }

        HwColumnLinearLayout columnLinearLayout = errorView.findViewById(R.id.refresh_button_container);
        // When hideRefreshButton is true the whole button row is GONE, not merely invisible.
        columnLinearLayout.setVisibility(info.hideRefreshButton ? View.GONE : View.VISIBLE);
        // The set-network button always opens the guide; a tap elsewhere on the page runs the
        // caller's listener, if any.
        errorView.findViewById(R.id.btn_set_network).setOnClickListener((view) -> openNetworkCheckGuide(context, view));
        errorView.setOnClickListener((view) -> invokeClickListener(info, view));
        
        // When both statuses match, for example a repeated LOAD_FAIL while in ERROR, the text,
        // icon and listeners above are refreshed but the container is not rebuilt.
        if (from == to) {
            return;
        }
        // Clearing first keeps exactly one page view in the container when switching pages.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        container.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showEmptyState(Context context, PageStatus from, PageStatus to, PageEvent event, PageStateInfo info) {
        View emptyView = this.emptyView.get();
        HwTextView emptyViewMessage = emptyView.findViewById(R.id.webView_text_message);
        if (TextUtils.isEmpty(info.emptyMessage)) {
            emptyViewMessage.setText(context.getString(R.string.msg_no_data));
        } else {
            emptyViewMessage.setText(info.emptyMessage);
        }
        // Without a caller icon, the icon view's current background is kept as it is.
        if (info.emptyIcon != null) {
            HwImageView emptyIconView = emptyView.findViewById(R.id.webView_pic);
            emptyIconView.setBackgroundTintList(null);
            emptyIconView.setBackground(info.emptyIcon);
        }

        if (from == to) {
            return;
        }
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        container.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void hideContainer(PageStatus from, PageStatus to, PageEvent event, PageStateInfo info) {
        // Success only hides the container and leaves the last page view attached. The early
        // return skips only a repeated success while already hidden.
        if (from == to && container.getVisibility() == View.GONE) {
            return;
        }
        container.setVisibility(View.GONE);
    }

    private void showLoadingState(Context context, PageStatus from, PageStatus to, PageEvent event, PageStateInfo info) {
        View loadingView = this.loadingView.get();
        HwTextView loadingMessageView = loadingView.findViewById(R.id.progress_bar_text);
        if (TextUtils.isEmpty(info.loadingMessage)) {
            loadingMessageView.setText(context.getString(R.string.new_downloading));
        } else {
            loadingMessageView.setText(info.loadingMessage);
        }

        // Replaces the card colour set in buildStateMachine with transparent.
        if (info.transparentBackground) {
            container.setBackgroundColor(context.getColor(R.color.transparent));
        }

        if (from == to) {
            return;
        }
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        container.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Starts the guide with the container's Context, then reports the end of the click to the NBS
     * instrumentation.
     */
    private static void openNetworkCheckGuide(Context context, View view) {
        context.startActivity(new Intent(context, NetworkCheckGuideActivity.class));
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A null clickListener makes the tap do nothing apart from the instrumentation call.
     */
    private static void invokeClickListener(PageStateInfo info, View view) {
        if (info.clickListener != null) {
            info.clickListener.onClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void transitionTo(PageEvent event, PageStateInfo data) {
        // The delay applies only when leaving NORMAL; a START_LOAD from ERROR or EMPTY goes
        // straight to the machine.
        if (stateMachine.getState() == PageStatus.NORMAL && event == PageEvent.START_LOAD) {
            if (loadingDelayMs > 0) {
                if (timerDisposable != null) {
                    // Disposing the old timer means repeated START_LOAD calls restart the delay
                    // instead of stacking several SHOW_LOADING events.
                    timerDisposable.dispose();
                }
                // Example with 500 ms: START_LOAD at 0 schedules SHOW_LOADING for 500. A
                // LOAD_SUCCESS at 200 disposes the timer, so the loading page never appears; with
                // no result by 500, it shows.
                timerDisposable = Completable.timer(loadingDelayMs, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> showLoadingDelayed(data),
                                throwable -> logLoadError(throwable)
                        );
                // START_LOAD also reaches the machine immediately, with the same data the timer
                // reuses later.
                stateMachine.handleEvent(event, data);
            } else {
                // With no delay, START_LOAD becomes SHOW_LOADING so the loading page shows at
                // once.
                stateMachine.handleEvent(PageEvent.SHOW_LOADING, data);
            }
        } else {
            // Any other event, including a direct SHOW_LOADING, cancels a pending timer so a late
            // tick cannot replace the new page. A START_LOAD outside NORMAL leaves the timer
            // running.
            if (event != PageEvent.START_LOAD && timerDisposable != null) {
                timerDisposable.dispose();
                timerDisposable = null;
            }
            stateMachine.handleEvent(event, data);
        }
    }

    private void showLoadingDelayed(PageStateInfo data) throws Throwable {
        stateMachine.handleEvent(PageEvent.SHOW_LOADING, data);
    }

    /**
     * A timer error is only logged and no page change follows.
     */
    private static void logLoadError(Throwable throwable) throws Throwable {
        Logger2.error("CommonPageStateController", "show: throwable " + throwable.getMessage());
    }
}
