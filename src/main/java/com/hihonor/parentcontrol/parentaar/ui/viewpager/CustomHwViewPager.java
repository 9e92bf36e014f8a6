/*
 * View pager whose height follows the page at the current position. Callers register page views by
 * position with addPageView and select one with setCurrentPage. onMeasure measures the selected
 * view with unbounded height and forces the pager to exactly that height. setCurrentPage also
 * writes the last measured height into the layout params, which must be LinearLayout params or
 * null.
 */
package com.hihonor.parentcontrol.parentaar.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 可以自动适应大小的ViewPager
 *
 */
public class CustomHwViewPager extends HwViewPager {
    /**
     * Keyed by page position. Registering the same position again replaces the earlier view.
     */
    private HashMap<Integer, View> pageViews;

    /**
     * Height from the latest measurement of the current page. It starts at 0, so the pager has no
     * height until a registered page has been measured.
     */
    private int currentHeight = 0;

    private int currentPosition;

    public CustomHwViewPager(Context context) {
        super(context);
        pageViews = new LinkedHashMap<Integer, View>();
    }

    public CustomHwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageViews = new LinkedHashMap<Integer, View>();
    }

    public void addPageView(int position, View view) {
        pageViews.put(position, view);
    }

    /**
     * 设置当前的页面展示
     *
     * @param position 位置
     */
    public void setCurrentPage(int position) {
        this.currentPosition = position;
        // Compares the number of registered views with the position. Example: with 3 views,
        // position 2 passes and position 3 is skipped.
        if (pageViews.size() > currentPosition) {
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) getLayoutParams();
            if (para == null) {
                para = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        currentHeight);
            } else {
                // Uses the height measured for the page shown before. The new page's height
                // applies when onMeasure runs after setLayoutParams requests a layout.
                para.height = currentHeight;
            }
            setLayoutParams(para);
        }
    }

    /**
     * 测绘
     *
     * @param widthMeasureSpec widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pageViews.size() > currentPosition) {
            View view = pageViews.get(currentPosition);
            view.measure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            currentHeight = view.getMeasuredHeight();
        }
        // EXACTLY forces the pager to the cached height. If no page matches the position, the
        // previous height stays in use.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec
                        .makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY));
    }
}
