/*
 * Exposes the hwunifiedinteract key event detector under the phone package. Its constructor only
 * forwards the context.
 */
package com.hihonor.uikit.phone.hwunifiedinteract.widget;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Key操作事件监听器
 */

public class HwKeyEventDetector
    extends com.hihonor.uikit.hwunifiedinteract.widget.HwKeyEventDetector {

    public HwKeyEventDetector(@NonNull Context context) {
        super(context);
    }
}
