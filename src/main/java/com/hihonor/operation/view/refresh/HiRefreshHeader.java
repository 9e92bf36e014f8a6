/*
 * Supplies the pull-down header for a SmartRefreshLayout. It inflates a layout with a single text
 * line showing when the content was last refreshed, starts hidden, and shows or hides itself as
 * the layout moves between a pull-down and idle. The timestamp is written once at construction and
 * again whenever refreshUpdateTime is called, which the refresh helper does on each automatic
 * refresh.
 */
package com.hihonor.operation.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.hihonor.operation.R;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * RefreshLayout header
 */
public class HiRefreshHeader extends InternalAbstract implements RefreshHeader {
    public String logTag = getClass().getSimpleName();
    public Context context;
    public HwTextView textView;
    /**
     * When false, refreshUpdateTime leaves the text untouched, so the last written time stays on
     * screen.
     */
    public boolean showUpdateTime = true;

    /**
     * HiRefreshHeader class
     *
     * @param context context
     */
    public HiRefreshHeader(Context context) {
        this(context, null);
    }

    /**
     * HiRefreshHeader class
     *
     * @param context context
     * @param attrs attrs
     */
    public HiRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.refresh_layout_hi_header, this);
        textView = findViewById(R.id.tv_update);
        // Field initializers run before this constructor body, so showUpdateTime is still true
        // here and the text always gets a first timestamp.
        refreshUpdateTime();
        // header默认隐藏，有需要的时候再显示出来
        setVisibility(GONE);
    }

    /**
     * refreshUpdateTime
     */
    public void refreshUpdateTime() {
        // 更新一次刷新时间
        if (showUpdateTime) {
            // The pattern gives an unpadded month and day with a zero-padded 24-hour time, built
            // with the device's default locale.
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy/M/d HH:mm", Locale.getDefault());
            // The formatted time is passed as the format argument of the hi_header_update string
            // resource.
            String format = context.getString(R.string.hi_header_update, simpleDateFormat.format(new Date()));
            textView.setText(format);
        }
    }

    @Override
    public void onStateChanged(
        @NonNull RefreshLayout refreshLayout,
        @NonNull RefreshState oldState,
        @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        OpLog.info(logTag, "onStateChanged, newState =" + newState);
        // Same rule as the footer: PullDownToRefresh shows, None hides, and all other states,
        // including the refresh itself, leave visibility as it is.
        if (newState == RefreshState.PullDownToRefresh) {
            // 开始下拉，显示指示语
            setVisibility(VISIBLE);
        } else if (newState == RefreshState.None) {
            // 回到空闲状态时隐藏指示语
            setVisibility(GONE);
        }
    }
}
