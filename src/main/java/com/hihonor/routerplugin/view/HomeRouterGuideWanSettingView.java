/*
 * Titled input row for the guide's WAN settings. Each constructor inflates the layout into this
 * LinearLayout through initView, which caches the title, edit field, underline and warning views.
 * The public methods then set their text or visibility directly, and getTitleValue exposes the
 * edit field so callers can read or watch what the user types.
 */
package com.hihonor.routerplugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.routerplugin.R;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 中间输入框
 */
public class HomeRouterGuideWanSettingView extends LinearLayout {
    private HwTextView mSettingTitle;

    private HwEditText mSettingTitleValue;

    private View mTitleValueLine;

    private HwTextView mWarningTip;

    public HomeRouterGuideWanSettingView(@NonNull Context context) {
        super(context, null);
        initView(context);
    }

    public HomeRouterGuideWanSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public HomeRouterGuideWanSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's children to this view, so rootView is
        // this same LinearLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.home_router_guide_wan_setting, this);
        mSettingTitle = rootView.findViewById(R.id.guide_wan_setting_title);
        mSettingTitleValue = rootView.findViewById(R.id.guide_wan_setting_value);
        mTitleValueLine = rootView.findViewById(R.id.guide_wan_setting_line);
        mWarningTip = rootView.findViewById(R.id.edit_warning);
    }

    public HwEditText getTitleValue() {
        return mSettingTitleValue;
    }

    /**
     * true shows the warning; false removes it from the layout with GONE rather than INVISIBLE.
     */
    public void isWarningTipVisible(boolean result) {
        mWarningTip.setVisibility(result ? VISIBLE : View.GONE);
    }

    public void setSettingTitle(String settingTitle) {
        mSettingTitle.setText(settingTitle);
    }

    public void setSettingTitleValue(String settingTitleValue) {
        mSettingTitleValue.setText(settingTitleValue);
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE, which is passed on unchanged.
     */
    public void setVisibleLine(int visibleLine) {
        mTitleValueLine.setVisibility(visibleLine);
    }

    public void setWarningTip(String warningTip) {
        mWarningTip.setText(warningTip);
    }
}
