// Stand-in for com.hihonor.uikit.hwfloatingactionbutton.widget.HwFloatingActionsMenu of the UI kit SDK (not served by any registry): a column
// of floating action buttons; the last child toggles whether the others show.
package com.hihonor.uikit.hwfloatingactionbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class HwFloatingActionsMenu extends LinearLayout {
    private boolean mExpanded;

    public HwFloatingActionsMenu(Context context) {
        this(context, null);
    }

    public HwFloatingActionsMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwFloatingActionsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public String getHonorWidgetName() {
        return HwFloatingActionsMenu.class.getName();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            getChildAt(getChildCount() - 1).setOnClickListener(v -> toggle());
        }
        apply();
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void expand() {
        mExpanded = true;
        apply();
    }

    public void collapse() {
        mExpanded = false;
        apply();
    }

    public void toggle() {
        mExpanded = !mExpanded;
        apply();
    }

    private void apply() {
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(mExpanded ? View.VISIBLE : View.GONE);
        }
    }
}
