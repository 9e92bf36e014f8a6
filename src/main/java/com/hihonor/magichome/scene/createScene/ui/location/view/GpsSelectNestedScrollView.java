/*
 * A nested scroll view with a spacer view above a search container. After inflation it finds the
 * spacer, the container and the search group. It sizes the spacer from the screen height and
 * passes the same height to the container as its scrollable distance. scrollToInitialPosition
 * smoothly scrolls to that offset. Touches above the search container are not handled here.
 */
package com.hihonor.magichome.scene.createScene.ui.location.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.util.ScreenUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;

public class GpsSelectNestedScrollView extends NestedScrollView {
    private static final String TAG = GpsSelectNestedScrollView.class.getSimpleName();

    public GpsSelectNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public GpsSelectNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GpsSelectNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View emptyView;
    public View searchContainerView;

    /**
     * Spacer height in px, shared by the spacer, the container's scroll limit and the initial
     * scroll offset.
     */
    public int targetHeight;

    public GpsNestedScrollContainer scrollContainer;

    public final void adjustEmptyViewHeight() {
        int displayHeight = ScreenUtils.updateScreenHeight(getContext());



        // Half the display height minus 220 dp. Example: a 2400 px display at density 3 gives 1200
        // − 660 = 540 px.
        targetHeight = displayHeight/2 - UxUtils.dpToPx(getResources(),220);

        emptyView.getLayoutParams().height = targetHeight;

        // The container's scrollable height is kept equal to the spacer so both agree on the same
        // distance.
        scrollContainer.setScrollableHeight(targetHeight);
    }

    public void scrollToInitialPosition() {
        smoothScrollTo(0, targetHeight);
    }



    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        emptyView = findViewById(R.id.view_empty);

        scrollContainer = findViewById(R.id.ll_container);
        searchContainerView = findViewById(R.id.vg_search);
        adjustEmptyViewHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Adding the scroll offset converts the touch to content coordinates. A touch above the
        // search container's top returns false, so this view does not scroll for it and the event
        // is left unconsumed.
        if (ev.getY() + getScrollY() < searchContainerView.getY()) {
            return false;
        }
        // Any exception from the base handler is logged, and the touch is then reported as not
        // handled.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            LogUtil.logError(TAG, "onTouchEvent() error:" + e.getMessage());
        }
        return false;
    }

}
