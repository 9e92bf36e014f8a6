/*
 * Exposes the hwunifiedinteract generic event detector under the phone package. Its constructor
 * only forwards the context.
 */
package com.hihonor.uikit.phone.hwunifiedinteract.widget;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 通用事件检测器
 */
public class HwGenericEventDetector
    extends com.hihonor.uikit.hwunifiedinteract.widget.HwGenericEventDetector {

    public HwGenericEventDetector(@NonNull Context context) {
        super(context);
    }
}
