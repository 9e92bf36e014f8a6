/*
 * A ListView that passes its parent an AT_MOST height spec with a very large limit. The list
 * therefore measures itself tall enough to hold all its items rather than a bounded height.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandListView_ry extends ListView {

    public ExpandListView_ry(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a practically unbounded height so every item is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public ExpandListView_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
