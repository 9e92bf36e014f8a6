package com.dorbebex.kidswatch.app.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.hwbutton.widget.HwButton;

/**
 * The watch pages' button: the UI kit's HwButton under the module's own name.
 */
public class WatchButton extends HwButton {
    public WatchButton(Context context) {
        super(context);
    }

    public WatchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
