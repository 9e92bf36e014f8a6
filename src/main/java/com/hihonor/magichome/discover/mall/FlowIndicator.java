/*
 * Adds nothing to FloorTemplateIndicator; its two constructors, one for code and one for layout
 * inflation with attributes, pass their arguments straight through.
 */
package com.hihonor.magichome.discover.mall;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.hihonor.magichome.operation.template.FloorTemplateIndicator;

/**
 * 发现页轮播的圆点指示器，即运营楼层的指示器（同一组 FlowIndicator 属性）
 */
public class FlowIndicator extends FloorTemplateIndicator {
    public FlowIndicator(Context context) {
        super(context);
    }

    public FlowIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
