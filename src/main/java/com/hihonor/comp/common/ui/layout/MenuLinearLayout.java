/*
 * A LinearLayout with no layout logic of its own. The one-argument constructor serves code, and
 * the two-argument constructor serves XML inflation and also runs a styled-attribute lookup.
 */
package com.hihonor.comp.common.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.routerplugin.R;

public class MenuLinearLayout extends LinearLayout {

    /**
     * Created from code there is no AttributeSet, so the attribute lookup is skipped.
     */
    public MenuLinearLayout(@NonNull Context context) throws NullPointerException {
        super(context);
    }

    public MenuLinearLayout(@NonNull Context context, AttributeSet attrs) throws NullPointerException {
        super(context, attrs);
        attrsForSetVisibility(context, attrs);
    }

    private void attrsForSetVisibility(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.common_ui_setting_attrs);
        typedArray.recycle();
    }

}
