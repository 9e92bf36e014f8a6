// Stand-in for com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout of the UI kit SDK (not served by any
// registry): a FrameLayout that keeps the column grid of HwColumnSystem for its window; every
// column type spans the whole grid here, so it measures as its parent class.
package com.hihonor.uikit.hwcolumnlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

public class HwColumnFrameLayout extends FrameLayout implements HwColumnLayoutable {
    private final HwColumnSystem mColumnSystem;
    private int mColumnType = -1;

    public HwColumnFrameLayout(Context context) {
        this(context, null);
    }

    public HwColumnFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwColumnFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mColumnSystem = new HwColumnSystem(context);
    }

    public String getHonorWidgetName() {
        return HwColumnFrameLayout.class.getName();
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
