/*
 * Toggle button whose toggle() is empty, so the click path that normally calls toggle leaves the
 * checked state unchanged; the state must be set explicitly.
 */
package com.hihonor.magichome.home.helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton;

/**
 * Hw ToggleButton2
 *
 */
public class HwToggleButton2 extends HwToggleButton {
    public HwToggleButton2(@NonNull Context context) {
        super(context);
    }

    public HwToggleButton2(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwToggleButton2(@NonNull Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        // do nothing
    }
}
