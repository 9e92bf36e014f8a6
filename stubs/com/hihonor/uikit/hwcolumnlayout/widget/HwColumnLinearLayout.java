// Stand-in for com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout of the UI kit SDK (not served by any
// registry): a LinearLayout that keeps the column grid of HwColumnSystem for its window; every
// column type spans the whole grid here, so it measures as its parent class.
package com.hihonor.uikit.hwcolumnlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

public class HwColumnLinearLayout extends LinearLayout implements HwColumnLayoutable {
    private final HwColumnSystem mColumnSystem;
    private int mColumnType = -1;

    public HwColumnLinearLayout(Context context) {
        this(context, null);
    }

    public HwColumnLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwColumnLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mColumnSystem = new HwColumnSystem(context);
    }

    public String getHonorWidgetName() {
        return HwColumnLinearLayout.class.getName();
    }

    public void setColumnType(int columnType) {
        mColumnType = columnType;
        mColumnSystem.v(columnType);
        requestLayout();
    }

    public int getColumnType() {
        return mColumnType;
    }

    public HwColumnSystem getColumnSystem() {
        return mColumnSystem;
    }

    @Override
    public void configureColumn(int width, int height, float density) {
        mColumnSystem.x(getContext(), width, height, density);
        requestLayout();
    }

}
