/*
 * Header shown above a pull-to-refresh list, displaying a last-updated time. It inflates its
 * layout, writes the current time into the label, and starts hidden. State callbacks show it on a
 * pull-down and hide it on None. updateTime rewrites the label only while the time display is
 * enabled, and setEnableLastTime toggles both the label's visibility and that flag.
 * translationOffset shifts the header the same way the footer's does.
 */
package com.hihonor.parentcontrol.parentaar.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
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
 * refresh header
 *
 */
public class HiRefreshHeader2 extends InternalAbstract implements RefreshHeader {
    private final String TAG = "HiRefreshHeader";

    public int translationOffset = 0;

    private final Context context;

    private final HwTextView timeText;

    /**
     * When false, updateTime leaves the label text untouched.
     */
    private boolean enableLastTime = true;

    public HiRefreshHeader2(Context context) {
        this(context, null);
    }

    public HiRefreshHeader2(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_hi_header, this);

        timeText = findViewById(R.id.tv_update);

        // Fills the label once at creation, so it shows the creation time until updateTime runs
        // again.
        updateTime();

        setVisibility(GONE);
    }

    public void updateTime() {
        if (enableLastTime) {
            // Month and day print without leading zeros, while hours use a 24-hour clock and hours
            // and minutes keep two digits.
            DateFormat format = new SimpleDateFormat("yyyy/M/d HH:mm",
                Locale.getDefault());
            // The formatted time fills the placeholder in a localized string resource.
            String time = context.getString(R.string.parent_hi_header_update, format.format(new Date()));
            timeText.setText(time);
        }
    }

    @SuppressWarnings("FIPP_NULL_ARGUMENTS")
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout,
        @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        Logger2.info(TAG, "onStateChanged, newState = " + newState);
        if (newState == RefreshState.PullDownToRefresh) {
            setVisibility(VISIBLE);
        } else if (newState == RefreshState.None) {
            setVisibility(GONE);
        }
    }

    public void setEnableLastTime(boolean enable) {
        // Disabling hides the label but keeps its last text, so re-enabling shows that old time
        // until updateTime runs.
        timeText.setVisibility(enable ? VISIBLE : GONE);
        enableLastTime = enable;
    }

    @Override
    public void setTranslationY(float translationY) {
        // Example: with translationOffset 40, a requested translation of 100 becomes 60.
        super.setTranslationY(translationY - translationOffset);
    }
}
