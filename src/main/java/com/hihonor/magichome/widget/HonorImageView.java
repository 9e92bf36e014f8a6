/*
 * An AppCompatImageView subclass that adds no behaviour; all three constructors pass straight to
 * the parent, so code and XML inflation build it exactly like the base image view.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 应用内通用图片控件（卡片图标、电量图标等）
 */
public class HonorImageView extends AppCompatImageView {
    public HonorImageView(Context context) {
        super(context);
    }

    public HonorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HonorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
