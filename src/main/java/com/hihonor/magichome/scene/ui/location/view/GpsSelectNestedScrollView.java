/*
 * A scroll view whose content starts with a blank spacer, placing the search area lower on screen,
 * and which can scroll that spacer away. After inflation, the spacer height and the container's
 * extra scroll height are both set to scrollTarget, and scrollToTarget scrolls exactly that far.
 * Touches above the search bar are not consumed.
 */
package com.hihonor.magichome.scene.ui.location.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.hihonor.crowdtestsdk.task.util.ScreenUtil;
import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.UxUtils;

public class GpsSelectNestedScrollView extends NestedScrollView {


    public View searchBar;
    public View emptyView;
    public GpsNestedScrollContainer container;
    public int scrollTarget;

    public GpsSelectNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public GpsSelectNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GpsSelectNestedScrollView(@NonNull Context context,
                                     @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 设置顶部空白区域高度和容器的可滚动高度
     */
    public final void adjustHeight() {

        // Half the screen height minus 220 dp. For example, a 2400 px screen with 220 dp equal to
        // 660 px gives 1200 - 660 = 540 px.
        scrollTarget =
                ScreenUtil.getScreenHeight(getContext()) / 2
                        - UxUtils.dpToPx(getResources(), 220);
        int h = scrollTarget;
        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        // The spacer's layout params are changed in place during inflation, so the new height
        // takes effect in the first layout pass.
        layoutParams.height = h;
        container.setScrollableHeight(h);
    }

    /**
     * 平滑滚动到目标位置
     */
    public void scrollToTarget() {
        smoothScrollTo(0, scrollTarget);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        emptyView = findViewById(R.id.view_empty);
        container = findViewById(R.id.ll_container);
        searchBar = findViewById(R.id.vg_search);
        adjustHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Adding the scroll offset lets the touch be compared with the search bar's position in
        // the scrolled content. Returning false above the bar lets views beneath this one handle
        // the touch.
        float y = ev.getY() + getScrollY();
        if (y < searchBar.getY()) {
            //搜索栏上方区域
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
