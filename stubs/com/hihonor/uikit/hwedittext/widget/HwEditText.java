// Stand-in for com.hihonor.uikit.hwedittext.widget.HwEditText of the UI kit SDK (not served by any registry):
// a plain EditText.
package com.hihonor.uikit.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.hihonor.uikit.hwunifiedinteract.widget.HwKeyEventDetector;

public class HwEditText extends EditText {
    private HwKeyEventDetector mKeyEventDetector;

    public HwEditText(Context context) {
        this(context, null);
    }

    public HwEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public HwEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwEditText.class.getName();
    }

    /** Builds the detector that receives this field's key events; phone builds return their own. */
    public HwKeyEventDetector createKeyEventDetector() {
        return new HwKeyEventDetector(getContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mKeyEventDetector == null) {
            mKeyEventDetector = createKeyEventDetector();
        }
        return mKeyEventDetector.onKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
