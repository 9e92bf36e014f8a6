/*
 * Footer view for a SmartRefreshLayout that shows either a loading text with a visible progress
 * bar or a no-data text with the bar hidden. It starts hidden, becomes visible when the layout
 * reports a pull-up, and hides again when the layout returns to idle. Owners switch its text
 * through showLoading and showNoData and may shift it through offsetY, which is subtracted from
 * every translation the layout applies.
 */
package com.hihonor.magichome.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.library.widget.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 刷新尾部视图
 *
 */
public class HiRefreshFooter extends InternalAbstract implements RefreshFooter {

    private static final String TAG = HiRefreshFooter.class.getSimpleName();

    public HwTextView noDataText;

    public HwProgressBar progressBar;

    public Context context;

    /**
     * 偏移
     */
    public int offsetY = 0;

    public HiRefreshFooter(Context context) {
        this(context, null);
    }

    public HiRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;

        // Inflating with this as the root attaches the layout's views as children, which the two
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.refresh_layout_hi_footer, this);

        noDataText = findViewById(R.id.tv_loading_update);
        progressBar = findViewById(R.id.hwProgressBar);
        //上拉之前,设置尾部view为GONE
        setVisibility(View.GONE);
    }

    /**
     * 显示Loading
     */
    public void showLoading() {
        noDataText.setText(context.getResources().getString(R.string.hi_footer_loading));
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 显示无数据
     */
    public void showNoData() {
        noDataText.setText(context.getResources().getString(R.string.hi_footer_no_data_text));
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
            @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);

        LogUtil.logInfo(TAG, "onStateChanged,newState =" + newState);

        // Only these two states change visibility; any other state, such as loading, leaves it as
        // it was, so the footer stays shown from the pull until the layout goes idle.
        if (newState == RefreshState.PullUpToLoad) {
            //上拉时,设置Footer可见
            setVisibility(View.VISIBLE);
        } else if (newState == RefreshState.None) {
            //恢复为GONE
            setVisibility(View.GONE);
        }
    }

    @Override
    public void setTranslationY(float translationY) {
        // A requested translation of 100 with offsetY 30 places the footer at 70; offsetY is read
        // on each call, so a new value applies from the next translation.
        super.setTranslationY(translationY - offsetY);
    }
}
