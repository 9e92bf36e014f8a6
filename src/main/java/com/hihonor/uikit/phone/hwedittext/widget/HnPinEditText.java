/*
 * Phone-package PIN edit text that subclasses the same-named base widget; its constructors forward
 * unchanged, and it overrides only the name it reports.
 */
package com.hihonor.uikit.phone.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HnPinEditText extends com.hihonor.uikit.hwedittext.widget.HnPinEditText {

    public HnPinEditText(@NonNull Context context) {
        super(context);
    }

    public HnPinEditText(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnPinEditText(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this subclass's fully qualified name,
     * com.hihonor.uikit.phone.hwedittext.widget.HnPinEditText, instead of the parent's name.
     */
    @Override
    public String getHonorWidgetName() {
        return HnPinEditText.class.getName();
    }

}
