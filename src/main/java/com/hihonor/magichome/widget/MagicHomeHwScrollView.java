/*
 * A subclass of the UI kit's HwScrollView that adds nothing; each constructor passes straight to
 * the parent, so its scrolling comes wholly from HwScrollView.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

/**
 * 应用页面使用的滚动容器，沿用 UI 组件库滚动视图的回弹与滚动条
 */
public class MagicHomeHwScrollView extends HwScrollView {
    public MagicHomeHwScrollView(Context context) {
        super(context);
    }

    public MagicHomeHwScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicHomeHwScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
