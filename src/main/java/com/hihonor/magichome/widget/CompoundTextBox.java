package com.hihonor.magichome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A check box with its text, the selection mark of a device in the folder and device lists.
 */
public class CompoundTextBox extends CheckBox {
    public CompoundTextBox(Context context) {
        super(context);
    }

    public CompoundTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
