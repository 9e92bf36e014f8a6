/*
 * Header view for a SmartRefreshLayout that shows a last-updated line stamped with the current
 * time. It is hidden until the layout reports a pull-down and hidden again when the layout goes
 * idle. refreshLastTime writes the stamp at construction and whenever an owner calls it or reset.
 * enableLastTime gates both that stamp and, through setEnableLastTime, the label's visibility, and
 * offsetY is subtracted from every translation the layout sets.
 */
package com.hihonor.magichome.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.library.widget.R;
import com.hihonor.magichome.utils.LogUtil;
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
 * 自定义下拉刷新Header
 *
 */
public class HiRefreshHeader extends InternalAbstract implements RefreshHeader {

    public Context context;

    public HwTextView lastTimeText;

    public String tag = getClass().getSimpleName();
    /**
     * Field initializers run before the constructor body, so this is already true when the
     * constructor calls refreshLastTime.
     */
    public boolean enableLastTime = true;

    /**
     * 偏移
     */
    public int offsetY = 0;

    public HiRefreshHeader(Context context) {
        this(context, null);
    }

    public HiRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.refresh_layout_hi_header, this);

        lastTimeText = findViewById(R.id.tv_update);
        refreshLastTime();
        //下拉之前,设置Header为GONE
        setVisibility(View.GONE);
    }

    /**
     * 刷新上次更新时间
     */
    public void refreshLastTime() {
        // When disabled the label keeps its last text; re-enabling does not restamp it until the
        // next call.
        if (!enableLastTime) {
            return;
        }
        // Month and day get no leading zero while hour and minute do; the formatted time fills the
        // argument of the hi_header_update string.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/M/d HH:mm", Locale.getDefault());
        String strtTime = dateFormat.format(new Date());
        String str = context.getString(R.string.hi_header_update, strtTime);
        lastTimeText.setText(str);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
            @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);

        LogUtil.logInfo(tag, "onStateChanged, newState = " + newState);

        // Other states, including refreshing, leave visibility unchanged, so the header stays
        // shown until the layout returns to None.
        if (newState == RefreshState.PullDownToRefresh) {
            //下拉时,设置Header可见
            setVisibility(View.VISIBLE);
        } else if (newState == RefreshState.None) {
            //恢复为GONE
            setVisibility(View.GONE);
        }
    }

    /**
     * 刷新结束后复位:记下本次更新时间,Header恢复为GONE
     */
    public void reset() {
        refreshLastTime();
        setVisibility(View.GONE);
    }

    /**
     * 显示或隐藏最后一次刷新时间
     *
     * @param enable true则显示,否则隐藏
     */
    public void setEnableLastTime(boolean enable) {
        lastTimeText.setVisibility(enable ? VISIBLE : GONE);
        enableLastTime = enable;
    }

    @Override
    public void setTranslationY(float translationY) {
        // A requested translation of 80 with offsetY 20 places the header at 60.
        super.setTranslationY(translationY - offsetY);
    }
}
