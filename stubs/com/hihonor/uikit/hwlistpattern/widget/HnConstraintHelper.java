// Stand-in for com.hihonor.uikit.hwlistpattern.widget.HnConstraintHelper of the UI kit SDK (not served
// by any registry): a ConstraintHelper that names the trailing views of a list item (constraint_referenced_ids),
// the ones HnConstraintLayoutParamsManager moves below the text at narrow width.
package com.hihonor.uikit.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintHelper;

public class HnConstraintHelper extends ConstraintHelper {
    public HnConstraintHelper(Context context) {
        super(context);
    }

    public HnConstraintHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnConstraintHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
