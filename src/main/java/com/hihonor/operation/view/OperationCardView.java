/*
 * Card view that adds nothing to HwCardView: each constructor and each of the attach, detach and
 * visibility overrides passes straight to the parent.
 */
package com.hihonor.operation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hwcardview.widget.HwCardView;

/**
 * 运营卡片视图
 */
public class OperationCardView extends HwCardView {

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public OperationCardView(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public OperationCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param attrs    属性集
     * @param defStyle 默认样式
     */
    public OperationCardView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onAttachedToWindow() {
        // Only delegates to the parent; code for this card's attach can be added here.
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Only delegates to the parent, like the attach override.
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Only delegates; visibility changes behave exactly as in HwCardView.
        super.onVisibilityChanged(changedView, visibility);
    }
}
