/*
 * When the watched view attaches to a window, calls blur methods by reflection on a window-manager
 * extension class, passing the view stored in the view field rather than the attached view
 * argument. fullBlur picks a blur progress of 1 or 0.01. The mask colour is always enabled, and a
 * blur mode is set only when fullBlur is false.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.view.View;

import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;

class BlurStateListener implements View.OnAttachStateChangeListener {
    public View view;

    public boolean fullBlur;

    @Override
    public void onViewAttachedToWindow(View view) {
        HwReflectUtil.callMethod(null, "setBlurProgress", new Class[] { View.class, float.class },
            new Object[] { this.view, fullBlur ? 1f : 0.01f }, "com.hihonor.android.view.WindowManagerEx");
        HwReflectUtil.callMethod(null, "setMaskColorEnabled", new Class[] { View.class, boolean.class },
            new Object[] { this.view, true }, "com.hihonor.android.view.WindowManagerEx");
        if (!fullBlur) {
            HwReflectUtil.callMethod(null, "setBlurMode", new Class[] { View.class, int.class },
                new Object[] { this.view, 1 }, "com.hihonor.android.view.WindowManagerEx");
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
