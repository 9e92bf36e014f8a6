package com.hihonor.uikit.phone.hwsubheader.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * HwSubHeader类
 *
 */
public class HwSubHeader extends com.hihonor.uikit.hwsubheader.widget.HwSubHeader {
    /**
     * new对象时调用
     *
     * @param context 上下文信息
     */
    public HwSubHeader(@NonNull Context context) {
        // All three constructors pass their arguments through unchanged and set no extra state
        // here.
        super(context);
    }

    /**
     * xml布局时调用
     *
     * @param context 上下文信息
     * @param attrs 属性集
     */
    public HwSubHeader(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * xml布局时调用
     *
     * @param context 上下文信息
     * @param attrs 属性集
     * @param defStyleAttr style属性
     */
    public HwSubHeader(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getHonorWidgetName() {
        // Uses this class, not the same-named parent, so the reported name carries the phone
        // package.
        return HwSubHeader.class.getName();
    }
}
