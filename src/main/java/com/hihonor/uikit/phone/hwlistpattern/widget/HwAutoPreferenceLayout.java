/*
 * Phone-package auto preference layout that subclasses the same-named base widget; its three
 * constructors forward unchanged to the parent, and only the reported widget name is overridden.
 */
package com.hihonor.uikit.phone.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HwAutoPreferenceLayout extends com.hihonor.uikit.hwlistpattern.widget.HwAutoPreferenceLayout {
    public HwAutoPreferenceLayout(@NonNull Context context) {
        super(context);
    }

    public HwAutoPreferenceLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwAutoPreferenceLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Gives com.hihonor.uikit.phone.hwlistpattern.widget.HwAutoPreferenceLayout, naming this
     * subclass instead of the parent class.
     */
    @Override
    public String getHonorWidgetName(){
        return HwAutoPreferenceLayout.class.getName();
    }
}
