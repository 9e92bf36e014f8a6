/*
 * Draws a row of equal-width text tabs over a ViewPager, with a filled triangle along the bottom
 * edge that follows paging and an unread count after each title. setTabItemTitles builds the tabs,
 * and setViewPager binds the pager and forwards its callbacks to an optional PageChangeListener.
 * onSizeChanged sizes the triangle from the view width. refreshTitles, highLight and scroll all
 * read the shared titles, per-tab counts and triangle offset.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 任务页签：每个标题一个tab，下方三角形随ViewPager滑动，tab标题后显示未读数
 */
public class ViewPagerIndicator extends LinearLayout {
    private static final int COLOR_NORMAL = Color.GRAY;

    private static final int COLOR_SELECTED = Color.BLACK;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Unread counts keyed by tab index. An index that was never set reads as 0.
     */
    private final SparseIntArray messages = new SparseIntArray();

    private Path triangle;

    private int triangleWidth;

    private int triangleHeight;

    private int initTranslationX;

    private float translationX;

    /**
     * Number of tabs taken to fit across the width. The triangle geometry and the scroll offset
     * divide the width by it, so setVisibleTabCount keeps it at least 1.
     */
    private int visibleTabCount = 4;

    private List<String> titles;

    private ViewPager viewPager;

    private PageChangeListener pageChangeListener;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        paint.setColor(COLOR_SELECTED);
        paint.setStyle(Paint.Style.FILL);
    }

    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setVisibleTabCount(int count) {
        visibleTabCount = Math.max(1, count);
    }

    public void setTabItemTitles(List<String> datas) {
        titles = datas;
        // Old tabs are removed before the rebuild. A null list leaves the indicator empty and also
        // clears the stored titles.
        removeAllViews();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            // The index is captured on each pass, so each click listener selects its own page.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(COLOR_NORMAL);
            // Zero width with weight 1 shares the row equally among all the tabs.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            addView(tab, lp);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
        }
        refreshTitles();
    }

    /**
     * The pager must not be null. After registering the listener, the code sets the highlight and
     * triangle position directly, so they are correct at once whatever callbacks the pager fires
     * for pos.
     */
    public void setViewPager(ViewPager pager, int pos) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scroll(position, positionOffset);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                highLight(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        pager.setCurrentItem(pos);
        highLight(pos);
        scroll(pos, 0);
    }

    /**
     * 按当前宽度重新计算三角形
     */
    public void initTriangle() {
        // Example: width 1080 with 4 visible tabs gives tabWidth 270, triangleWidth 45,
        // triangleHeight 22 and initTranslationX 135 - 22 = 113, which centres the triangle under
        // the first tab.
        int tabWidth = getWidth() / visibleTabCount;
        triangleWidth = tabWidth / 6;
        triangleHeight = triangleWidth / 2;
        initTranslationX = tabWidth / 2 - triangleWidth / 2;
        triangle = new Path();
        // The path starts on its base, and its apex points up at negative y, so the triangle rises
        // from the translated baseline.
        triangle.moveTo(0, 0);
        triangle.lineTo(triangleWidth, 0);
        triangle.lineTo(triangleWidth / 2f, -triangleHeight);
        triangle.close();
        invalidate();
    }

    /**
     * 设置某个tab的未读数，0表示没有
     */
    public void setHasMessage(int index, int number) {
        // Negative counts are stored as 0, so they never lower the total or show in a title.
        messages.put(index, Math.max(0, number));
        refreshTitles();
    }

    /**
     * Sums every stored count, including counts for indexes that have no tab.
     */
    public int getAllMessageNumber() {
        int all = 0;
        for (int i = 0; i < messages.size(); i++) {
            all += messages.valueAt(i);
        }
        return all;
    }

    private void refreshTitles() {
        if (titles == null) {
            return;
        }
        for (int i = 0; i < getChildCount() && i < titles.size(); i++) {
            // Example: title "A" with count 3 shows as "A(3)". Tabs without a title, and titles
            // without a tab, are left untouched.
            int number = messages.get(i);
            ((TextView) getChildAt(i)).setText(number > 0 ? titles.get(i) + "(" + number + ")" : titles.get(i));
        }
    }

    private void highLight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private void scroll(int position, float offset) {
        // The offset is one tab width per page plus the swipe fraction. Example: width 1080, 4
        // tabs, position 1 and offset 0.5 give 405 pixels.
        translationX = getWidth() / (float) visibleTabCount * (position + offset);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The triangle depends on the width, so it is rebuilt on each size change. Before the
        // first layout it is null and dispatchDraw skips it.
        initTriangle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (triangle == null) {
            return;
        }
        canvas.save();
        // The triangle is drawn after the children, so it lies on top. Its baseline sits one pixel
        // below the view's height.
        canvas.translate(initTranslationX + translationX, getHeight() + 1);
        canvas.drawPath(triangle, paint);
        canvas.restore();
    }
}
