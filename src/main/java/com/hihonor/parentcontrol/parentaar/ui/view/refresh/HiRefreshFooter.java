/*
 * Footer shown at the bottom of a pull-to-refresh list while more items load. It inflates its
 * layout into itself, keeps the label and progress bar, and starts hidden. The refresh layout's
 * state callbacks show it when the user pulls up and hide it again when the state returns to None.
 * Callers switch the label between a loading message with a spinner and a no-more-data message
 * without one, and translationOffset shifts the footer wherever the library positions it.
 */
package com.hihonor.parentcontrol.parentaar.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * refresh footer
 *
 */
public class HiRefreshFooter extends InternalAbstract implements RefreshFooter {
    private static final String TAG = "c";

    /**
     * Pixels subtracted from every translationY the refresh layout applies, where 0 leaves
     * positioning unchanged. RefreshController.setFooterOffset writes it directly.
     */
    public int translationOffset = 0;

    private final Context context;

    private final HwTextView loadingText;

    private final HwProgressBar progressBar;

    public HiRefreshFooter(Context context) {
        this(context, null);
    }

    public HiRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.context = context;
        // Passing this as the root attaches the inflated children to the footer, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_hi_footer, this);

        loadingText = findViewById(R.id.tv_loading_update);
        progressBar = findViewById(R.id.footer_progress_bar);

        // Stays hidden until onStateChanged sees PullUpToLoad.
        setVisibility(GONE);
    }

    /**
     * 展示加载
     */
    public void showLoading() {
        loadingText.setText(context.getResources().getString(R.string.new_downloading));
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 展示无更多数据
     */
    public void showNoData() {
        loadingText.setText(context.getResources().getString(R.string.parent_hi_footer_no_data_text));
        progressBar.setVisibility(View.GONE);
    }

    /**
     * on state changed
     *
     * @param refreshLayout refresh layout
     * @param oldState old state
     * @param newState new state
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout,
        @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States other than PullUpToLoad and None leave visibility as it is, so the footer stays
        // shown through loading until the state goes back to None.
        super.onStateChanged(refreshLayout, oldState, newState);
        Logger2.info(TAG, "onStateChanged,newState =" + newState);
        if (newState == RefreshState.PullUpToLoad) {
            setVisibility(VISIBLE);
        } else if (newState == RefreshState.None) {
            setVisibility(GONE);
        }
    }

    @Override
    public void setTranslationY(float translationY) {
        // Example: with translationOffset 40, a requested translation of 100 is applied as 60.
        super.setTranslationY(translationY - translationOffset);
    }
}
