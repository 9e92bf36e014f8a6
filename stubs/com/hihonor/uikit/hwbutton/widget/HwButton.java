// Stand-in for com.hihonor.uikit.hwbutton.widget.HwButton of the UI kit SDK (not served by any registry):
// a plain Button.
package com.hihonor.uikit.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class HwButton extends Button {
    private CharSequence textBeforeWaiting;

    public HwButton(Context context) {
        this(context, null);
    }

    public HwButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public HwButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwButton.class.getName();
    }

    /**
     * Waiting state of a button whose action runs: while waiting the button shows the given text
     * and takes no clicks; leaving it restores the text it had before.
     */
    public void setWaitingEnable(boolean waiting, String waitingText) {
        if (waiting) {
            if (textBeforeWaiting == null) {
                textBeforeWaiting = getText();
            }
            setText(waitingText);
        } else if (textBeforeWaiting != null) {
            setText(textBeforeWaiting);
            textBeforeWaiting = null;
        }
        setEnabled(!waiting);
    }
}
