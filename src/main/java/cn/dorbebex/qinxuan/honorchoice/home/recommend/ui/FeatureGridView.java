/*
 * Grid that sizes itself to its full content height and swallows drag gestures, so it can sit
 * inside a scrolling parent without scrolling on its own.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class FeatureGridView extends GridView {

    public FeatureGridView(Context context) {
        super(context);
    }

    public FeatureGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeatureGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consuming every move event stops the grid from scrolling, while down and up events still
        // reach the superclass, so taps and item clicks keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重新计算高度
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
