package com.hihonor.uikit.phone.hwcolumnlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * 相对布局容器
 */
public class HwColumnRelativeLayout extends com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout {
    /**
     * 构造函数
     *
     * @param context 应用上下文
     */
    public HwColumnRelativeLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context 应用上下文
     * @param attrs   属性集合
     */
    public HwColumnRelativeLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context  应用上下文
     * @param attrs    属性集合
     * @param defStyle 主题属性
     */
    public HwColumnRelativeLayout(@NonNull Context context, AttributeSet attrs,
            int defStyle) {
        // Forwards all arguments unchanged; unlike HwCheckBox, no themed context is wrapped around
        // the caller's context here.
        super(context, attrs, defStyle);
    }

    @Override
    public String getHonorWidgetName() {
        // Reports this subclass's fully qualified name instead of the parent's widget name.
        return HwColumnRelativeLayout.class.getName();
    }
}
