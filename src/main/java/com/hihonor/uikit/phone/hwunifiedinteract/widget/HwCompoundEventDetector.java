/*
 * Exposes the hwunifiedinteract compound event detector under the phone package. Its constructor
 * only forwards the context.
 */
package com.hihonor.uikit.phone.hwunifiedinteract.widget;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 复合手势事件分发类
 */
public class HwCompoundEventDetector
    extends com.hihonor.uikit.hwunifiedinteract.widget.HwCompoundEventDetector {

    public HwCompoundEventDetector(@NonNull Context context) {
        super(context);
    }
}
