/*
 * Data-binding adapters that set text alignment and line limits, load rounded device logos, and
 * swap a container between error, loading, no-network, no-data and hidden states. bindViewStatus
 * clears the container and inflates one status layout chosen by the bound ViewStatus. It then
 * wires click listeners that route back into the same LoadDataStatus through retry, or open
 * NoNetworkActivity. Each click handler brackets its work with NBSActionInstrumentation enter and
 * exit calls, so the instrumentation sees the click.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.NoNetworkActivity;
import com.hihonor.magichome.mvvm.base.LoadDataStatus;
import com.hihonor.magichome.mvvm.base.LoadDataStatus.ViewStatus;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BindingAdapterHelper {
    private static final String TAG = "BindingAdapterHelper";

    /**
     * 转换text
     *
     * @param textView HwTextView
     * @param text     Text
     */
    @BindingAdapter("dealTextMirror")
    public static void applyTextMirror(HwTextView textView, Integer text) {
        // A missing view means there is nothing to bind, so the adapter returns before reading any
        // locale state.
        if (textView == null) {
            return;
        }

        // Only the layout direction decides alignment: END for right-to-left locales, START
        // otherwise.
        if (SysUtil.isRtl()) {
            textView.setGravity(Gravity.END);
        } else {
            textView.setGravity(Gravity.START);
        }
    }

    /**
     * 转换text
     *
     * @param textView HwTextView
     * @param text     Text
     */
    @BindingAdapter("dealTextLine")
    public static void applyTextLineLimit(HwTextView textView, Integer text) {
        if (textView == null) {
            return;
        }

        // Non-Chinese languages are always capped at two lines; only Chinese uses the bound value.
        // For example, with a bound 3, Chinese text shows three lines and English text shows two.
        if (!UxUtils.isZhLanguage(textView.getContext())) {
            textView.setMaxLines(2);
        } else {
            textView.setMaxLines(text);
        }
    }

    /**
     * 加载显示设备的logo
     *
     * @param imageView 显示设备的控件
     * @param deviceLogo 设备的logo，url
     */
    @BindingAdapter("loadLogoImage")
    public static void loadLogoImage(HwImageView imageView, String deviceLogo) {
        if (imageView == null) {
            LogUtil.logWarn(TAG, "loadLogoImage--->imageView is null");
            return;
        }

        Context context = imageView.getContext();
        // The corner radius is read as a pixel offset from the dimension resource, so it scales
        // with screen density before being passed to RoundedCorners.
        int radius = context.getResources().getDimensionPixelOffset(R.dimen.iconCornerRadius);
        // The same drawable serves as both placeholder and error image, so a slow load and a
        // failed load look identical; dontAnimate skips Glide's transition when the image arrives.
        Glide.with(context).load(deviceLogo)
            .dontAnimate().transform(new RoundedCorners(radius))
            .placeholder(R.drawable.default_load_failed)
            .error(R.drawable.default_load_failed)
            .into(imageView);
    }

    /**
     * 根据ViewStatus
     *
     * @param viewGroup        FrameLayout
     * @param loadDataStatus   LoadDataStatus<T>
     * @param viewStatusObject ViewStatus
     * @param <T>              T
     */
    @BindingAdapter(value = {"bindViewData", "bindViewStatusAdapter"})
    public static <T> void bindViewStatus(ViewGroup viewGroup, LoadDataStatus<T> loadDataStatus,
        ViewStatus viewStatusObject) {
        if (viewGroup == null) {
            LogUtil.logInfo(TAG, "viewGroup is null");
            return;
        }

        if (loadDataStatus == null) {
            LogUtil.logInfo(TAG, "loadDataStatus is null");
            return;
        }

        // The status is logged before the container is cleared, so the log shows which branch the
        // binding takes.
        LogUtil.logInfo(TAG, "bindViewStatusAdapter status " + viewStatusObject);
        Context context = viewGroup.getContext();
        // Clearing first keeps exactly one status layout in the container; without it each rebind
        // would stack another inflated layout.
        viewGroup.removeAllViews();
        // Enum identity comparison lets a null status fall through every branch to the hide case
        // at the end.
        if (ViewStatus.ERROR == viewStatusObject) {
            ViewUtils.setVisibility(viewGroup, View.VISIBLE);
            // Because inflate is given a parent, it attaches the layout and returns the parent
            // itself, so the lookup and the click listener below act on the whole container.
            View serverErrorView = LayoutInflater.from(context).inflate(R.layout.layout_server_error, viewGroup);
            HwTextView textView = (HwTextView) ViewUtils.findView(serverErrorView, R.id.webView_text_message);
            // The message text depends only on whether LoadDataStatus carries an error message,
            // empty or null.
            if (StringUtil.isNullOrEmpty(loadDataStatus.getErrorMsg())) {
                // 点击重试
                ViewUtils.setText(textView, context.getString(R.string.try_reloard));
            } else {
                ViewUtils.setText(textView, context.getString(R.string.three_devs_list_load_fail));
            }
            // Tapping anywhere in the container asks the LoadDataStatus to retry with the status
            // that produced this layout.
            ViewUtils.setOnClickListener(serverErrorView, v -> onErrorRetryClick(
                loadDataStatus, viewStatusObject, v));
        } else if (ViewStatus.LORDING == viewStatusObject) {
            ViewUtils.setVisibility(viewGroup, View.VISIBLE);
            // The loading layout gets no click listener, so taps during loading trigger nothing.
            View loadingView = LayoutInflater.from(context).inflate(R.layout.layout_progress_loading, viewGroup);
            HwTextView textView = (HwTextView) ViewUtils.findView(loadingView, R.id.progress_bar_text);

            // 自定义弹窗中，数据加载中
            ViewUtils.setText(textView, context.getString(R.string.custom_loading));
        } else if (ViewStatus.NO_NETWORK == viewStatusObject) {
            ViewUtils.setVisibility(viewGroup, View.VISIBLE);
            View noNetWorkView = LayoutInflater.from(context).inflate(R.layout.layout_no_network, viewGroup);
            HwTextView textView = (HwTextView) ViewUtils.findView(noNetWorkView, R.id.webView_text_message);

            // 点击重试
            ViewUtils.setText(textView, context.getString(R.string.try_reloard));
            // The settings button sits inside the no-network layout; it gets its own bottom margin
            // and a separate listener that opens NoNetworkActivity instead of retrying.
            View viewBtn = ViewUtils.findView(noNetWorkView, R.id.btn_set_network);

            CommonBottomMarginUtil.setBottomMargin(context, viewBtn);
            ViewUtils.setOnClickListener(noNetWorkView, v ->
                onNoNetworkRetryClick(loadDataStatus, viewStatusObject, v));
            ViewUtils.setOnClickListener(viewBtn, v -> onSetNetworkClick(context, v));
        } else if (ViewStatus.NO_DATA == viewStatusObject) {
            // 没有数据
            ViewUtils.setVisibility(viewGroup, View.VISIBLE);
            View noDataView = LayoutInflater.from(context).inflate(R.layout.layout_no_data, viewGroup);
            HwTextView textView = (HwTextView) ViewUtils.findView(noDataView, R.id.webView_text_message);
            ViewUtils.setText(textView, context.getString(R.string.no_data));
        } else {
            // Any other status, null included, hides the container; the earlier removeAllViews has
            // already emptied it.
            ViewUtils.setVisibility(viewGroup, View.GONE);
        }
    }

    /**
     * The enter/exit pair wraps the retry call so the instrumentation records this click. The
     * status is passed back so retry knows which state it is leaving.
     */
    public static void onNoNetworkRetryClick(LoadDataStatus loadDataStatus, ViewStatus viewStatusObject, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        {
            // 点击重试
            loadDataStatus.retry(viewStatusObject);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public static void onErrorRetryClick(LoadDataStatus loadDataStatus, ViewStatus viewStatusObject, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        {
            // 点击重试
            loadDataStatus.retry(viewStatusObject);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A click handler that opens NoNetworkActivity from the context captured at bind time; the tag
     * passed to startActivitySafe identifies the caller.
     */
    public static void onSetNetworkClick(Context context, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        {
            Intent intent = new Intent(context, NoNetworkActivity.class);
            IntentHelper.startActivitySafe(context, intent, "BindingAdapterHelper");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
