/*
 * Shows a loading, error or empty view inside one caller-supplied container, driven by a
 * PageStateController whose actions it wires to its own show and hide methods. Callers feed events
 * through dispatchEvent, which can hold back the loading view behind an RxJava timer. The timer
 * later sends SHOW_LOADING, and any other event cancels it first. Each state view is inflated once
 * on first use and then reused, so every show call fills in text, icons and listeners from the
 * current PageContext before swapping that view into the container as its only child.
 */
package com.hihonor.magichome.library.base.state;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.library.base.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CommonPageStateController {
    private static final String TAG = "CommonPageStateControll";
    public final PageStateController stateController;
    public ViewGroup container; // 状态视图容器
    /**
     * A value of 0 or less shows the loading view at once on START_LOAD. A positive value delays
     * it by that many milliseconds.
     */
    public final long delayMillis;
    /**
     * Handle of the pending delayed-loading timer. It is set to null only when a non-START_LOAD
     * event cancels it, so it may still point to a timer that has already fired.
     */
    public Disposable timeoutDisposable;
    /**
     * Each view is inflated on the first get() and the same instance is returned afterwards. Text,
     * icons and listeners set on it therefore persist between shows unless overwritten.
     */
    public final Lazy<View> loadingViewLazy
            = new LazyImpl<>(() -> createLoadingView());
    public final Lazy<View> errorViewLazy
            = new LazyImpl<>(() -> createErrorView());
    public final Lazy<View> emptyViewLazy
            = new LazyImpl<>(() -> createEmptyView());
    /**
     * 构造注入目标容器
     *
     * @param container
     * @param delayMillis 延迟显示时间
     */
    public CommonPageStateController(ViewGroup container, long delayMillis) {
        this.container = container;
        this.delayMillis = delayMillis;
        // Must run after container is assigned, because createStateController reads
        // container.getContext() and sets the container background.
        stateController = createStateController();
    }

    public final PageStateController createStateController() {
        Context context = container.getContext();
        // The card background is applied here at construction; showLoading may later replace it
        // with a transparent one.
        container.setBackgroundColor(context.getColor(R.color.magic_color_bg_cardview));
        return PageStateController.newBuilder()
                .setSuccessAction(this::hideContainer)
                .setLoadingAction((s1, s2, e, c) -> showLoading(context, s1, s2, e, c))
                .setErrorAction((s1, s2, e, c) -> showError(context, s1, s2, e, c))
                .setEmptyAction((s1, s2, e, c) -> showEmpty(context, s1, s2, e, c))
                .build();
    }

    public State getState() {
        return stateController.getState();
    }

    public final void hideContainer(State s1, State s2, Event e, PageContext context) {
        // Skips the work when s1 and s2 are the same state and the container is already hidden, as
        // on a LOAD_SUCCESS that leaves NORMAL as NORMAL.
        if (s1 == s2 && container.getVisibility() == View.GONE) {
            return;
        }
        container.setVisibility(View.GONE);
    }

    public final void showLoading(Context context, State s1, State s2, Event e, PageContext pageContext) {
        View view = loadingViewLazy.get();

        // Text is refreshed before the s1 == s2 check, so a repeated loading event with new text
        // updates the visible view without re-adding it.
        HwTextView hwTextView = view.findViewById(R.id.progress_bar_text);

        if (TextUtils.isEmpty(pageContext.loadingText)) {
            hwTextView.setText(context.getString(R.string.custom_loading));
        } else {
            hwTextView.setText(pageContext.loadingText);
        }
        if (pageContext.transparentBackground) {
            container.setBackgroundColor(context.getColor(R.color.transparent));
        }
        // With equal states the view is already the container's child, so only its content was
        // refreshed above.
        if (s1 == s2) {
            return;
        }
        // Clearing first keeps exactly one state view in the container. It also detaches the
        // reused view, since adding a view that already has a parent throws IllegalStateException.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        // Explicit MATCH_PARENT params are needed because the views are inflated with a null root,
        // which drops the layout's own root params.
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void navigateToNoNetwork(Context context, View view) {
        // Opens the ARouter route "/app/no_network"; the View parameter only lets this serve as a
        // click-listener method reference.
        ARouter.getInstance().build("/app/no_network").navigation(context);
    }

    public static void dispatchRetryClick(PageContext pageContext, View view) {
        // A context built without a retry listener makes taps on the error view do nothing.
        if (pageContext.retryListener != null) {
            pageContext.retryListener.onClick(view);
        }
    }

    public final void showError(Context context, State s1, State s2, Event e, PageContext pageContext) {
        View view = errorViewLazy.get();

        HwTextView hwTextView = view.findViewById(R.id.webView_text_message);
        if (TextUtils.isEmpty(pageContext.errorMessage)) {
            hwTextView.setText(context.getString(R.string.msg_no_network_try_again));
        } else {
            hwTextView.setText(pageContext.errorMessage);
        }

        HwImageView imageView = view.findViewById(R.id.m_error_icon);
        // Clears any tint on the image background so that a caller's errorIcon keeps its own
        // colours.
        imageView.setBackgroundTintList(null);

        if (pageContext.errorIcon != null) {
            imageView.setBackground(pageContext.errorIcon);
        } else {
            // Fallback when no errorIcon is given: the built-in icon tinted with the quaternary
            // colour and wrapped in a LayerDrawable. If the resource lookup returns null, the
            // background is cleared.
            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.icsvg_public_wlan);

            if (drawable != null) {
                drawable.setTint(context.getColor(R.color.magic_color_quaternary));
                drawable = new LayerDrawable(new Drawable[]{drawable.mutate()});
            }

            imageView.setBackground(drawable);
        }

        HwColumnLinearLayout refreshLayout = view.findViewById(R.id.qrcode_refresh_button_container);
        // hideRefreshButton true hides the whole button container; the bottom margin is then
        // adjusted either way.
        refreshLayout.setVisibility(pageContext.hideRefreshButton ? View.GONE : View.VISIBLE);
        CommonBottomMarginUtil.adjustBottomMargin(context, refreshLayout);

        // Listeners are replaced on every call so they act on this call's context and not the one
        // captured by an earlier show.
        view.findViewById(R.id.btn_set_network).setOnClickListener(v -> navigateToNoNetwork(context, v));
        view.setOnClickListener(v -> dispatchRetryClick(pageContext, v));

        if (s1 == s2) {
            return;
        }
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void showEmpty(Context context, State s1, State s2, Event e, PageContext pageContext) {
        View view = emptyViewLazy.get();

        HwTextView hwTextView = view.findViewById(R.id.webView_text_message);
        if (TextUtils.isEmpty(pageContext.emptyMessage)) {
            hwTextView.setText(context.getString(R.string.no_data));
        } else {
            hwTextView.setText(pageContext.emptyMessage);
        }

        // With a null emptyIcon the image is left as it is, which on the reused view can be an
        // icon set by an earlier call.
        if (pageContext.emptyIcon != null) {
            HwImageView imageView = view.findViewById(R.id.webView_pic);
            imageView.setBackgroundTintList(null);
            imageView.setBackground(pageContext.emptyIcon);
        }

        // Same rule as in showLoading: an unchanged state only refreshes the content of the view
        // already shown.
        if (s1 == s2) {
            return;
        }
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final View createLoadingView() {
        // The null root means the layout's root attributes give no LayoutParams; the show methods
        // supply them when adding the view.
        return LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_progress_bar_2, null);
    }

    public final View createErrorView() {
        return LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_error, null);
    }

    public final View createEmptyView() {
        return LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_no_data, null);
    }

    /**
     * 记录延迟展示loading时的异常
     *
     * @param throwable 异常
     */
    public static void logThrowable(Throwable throwable) throws Throwable {
        // The throws clause matches RxJava's Consumer, so this can be the timer's error callback
        // by method reference.
        LogUtil.logErrorWithThrowable(TAG, "show: throwable ", throwable);
    }

    /**
     * Declared throws Throwable to fit RxJava's Action; runs on the main thread when the delay
     * timer completes.
     */
    public final void showLoadingState(PageContext context) throws Throwable {
        stateController.sendEvent(Event.SHOW_LOADING, context);
    }

    /**
     * 派发事件
     *
     * @param event
     * @param context
     */
    public void dispatchEvent(Event event, PageContext context) {
        // Only a START_LOAD arriving in NORMAL gets the delay handling; any other pair goes
        // straight to the state machine.
        if (stateController.getState() == State.NORMAL
                && event == Event.START_LOAD) {
            // Example with delayMillis 300: START_LOAD at 0 ms starts the timer. A LOAD_SUCCESS at
            // 100 ms disposes it, so no spinner appears; if the result arrives at 500 ms, loading
            // shows at 300 ms and is then replaced.
            if (delayMillis > 0) {
                // A second START_LOAD while a timer is pending restarts the delay instead of
                // stacking two timers.
                if (timeoutDisposable != null) {
                    timeoutDisposable.dispose();
                }

                // observeOn moves the delayed SHOW_LOADING onto the Android main thread, because
                // the resulting action touches views.
                timeoutDisposable = Completable.timer(delayMillis, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> showLoadingState(context), CommonPageStateController::logThrowable);
                // START_LOAD itself is still sent now; only SHOW_LOADING waits for the timer.
                stateController.sendEvent(event, context);
            } else {
                // Without a delay, SHOW_LOADING is sent in place of START_LOAD.
                stateController.sendEvent(Event.SHOW_LOADING, context);
            }
        } else {
            // Any result event cancels a pending delayed loading so it cannot appear after the
            // result. A START_LOAD outside NORMAL leaves the timer running.
            if (event != Event.START_LOAD && timeoutDisposable != null) {
                timeoutDisposable.dispose();
                timeoutDisposable = null;
            }
            stateController.sendEvent(event, context);
        }
    }

}
