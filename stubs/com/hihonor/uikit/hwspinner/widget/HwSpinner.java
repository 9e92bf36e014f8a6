// Stand-in for com.hihonor.uikit.hwspinner.widget.HwSpinner of the UI kit SDK (not served by any
// registry): a drop-down Spinner.
package com.hihonor.uikit.hwspinner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class HwSpinner extends Spinner {
    private boolean columnEnabled;

    public HwSpinner(Context context) {
        this(context, null);
    }

    public HwSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.spinnerStyle);
    }

    public HwSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, MODE_DROPDOWN);
    }

    public String getHonorWidgetName() {
        return HwSpinner.class.getName();
    }

    /** Whether the drop-down follows the kit's column grid; the stand-in keeps the platform's width. */
    public void setColumnEnabled(boolean enabled) {
        columnEnabled = enabled;
    }
}
