/*
 * Supplies the pull-up footer for a SmartRefreshLayout. It inflates a layout holding a progress
 * bar and a text line, starts hidden, and follows the layout's state callbacks to show itself
 * during a pull-up and hide again when the layout returns to idle. Two methods switch the text and
 * spinner between a loading look and a no-more-data look, and the refresh helper calls them after
 * each refresh or load result.
 */
package com.hihonor.operation.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.hihonor.operation.R;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * RefreshLayout footer
 */
public class HiRefreshFooter extends InternalAbstract implements RefreshFooter {
    public String logTag = getClass().getSimpleName();
    public Context context;
    public HwTextView textView;
    public HwProgressBar progressBar;

    /**
     * HiRefreshFooter
     *
     * @param context context
     */
    public HiRefreshFooter(Context context) {
        this(context, null);
    }

    /**
     * HiRefreshFooter
     *
     * @param context context
     * @param attrs attrs
     */
    public HiRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children directly to the footer, so
        // the findViewById calls below must come after it or they find nothing.
        layoutInflater.inflate(R.layout.refresh_layout_hi_footer, this);
        textView = findViewById(R.id.tv_loading_update);
        progressBar = findViewById(R.id.hwProgressBar);
        // footer默认隐藏，有需要的时候再显示出来
        setVisibility(GONE);
    }

    /**
     * showLoading
     */
    public void showLoading() {
        // Loading look: loading text with the spinner visible; this is the look restored after
        // each refresh or reset.
        textView.setText(context.getResources().getString(R.string.hi_footer_loading));
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * showNoMoreData
     */
    public void showNoMoreData() {
        // No-more-data look: the spinner is set to GONE rather than merely hidden, so the text
        // alone takes the row.
        textView.setText(context.getResources().getString(R.string.hi_footer_no_data_text));
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onStateChanged(
        @NonNull RefreshLayout refreshLayout,
        @NonNull RefreshState oldState,
        @NonNull RefreshState newState) {
        // The library's base handling runs first; visibility is adjusted only after it.
        super.onStateChanged(refreshLayout, oldState, newState);
        OpLog.info(logTag, "onStateChanged,newState = " + newState);
        // Only two states change visibility: PullUpToLoad shows the footer and None hides it.
        // Every other state, such as the load itself, keeps the current visibility, so the footer
        // stays visible from the pull until the layout goes idle.
        if (newState == RefreshState.PullUpToLoad) {
            // 显示加载更多
            setVisibility(VISIBLE);
        } else if (newState == RefreshState.None) {
            // 回到空闲状态时隐藏加载更多
            setVisibility(GONE);
        }
    }
}
