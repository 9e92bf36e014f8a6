/*
 * Shrinks the home popup when its content would reach too close to the bottom of the screen,
 * checking on every layout change of the content view. The check uses the anchor position and size
 * captured when the listener was created.
 */
package com.hihonor.magichome.activity.home;

import android.view.View;

class AdjustPositionListener implements View.OnLayoutChangeListener {
    public final HomePopMenu popMenu;
    public final int screenHeight;
    public final int[] location;
    public final int anchorHeight;
    public final int margin; // 适配屏幕

    public AdjustPositionListener(HomePopMenu popMenu, int screenHeight, int[] location, int anchorHeight, int margin) {
        this.popMenu = popMenu;
        this.screenHeight = screenHeight;
        this.location = location;
        this.anchorHeight = anchorHeight;
        this.margin = margin;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int contentHeight = v.getHeight();
        int offset = screenHeight - location[1] - anchorHeight;
        // Example: screen 2400, anchor top 200, anchor height 100 gives offset 2100. With margin
        // 240 and content 1900, 200 ≤ 240, so the height becomes 2100 − 240 = 1860.
        if (offset - contentHeight <= margin) {
            HomePopMenu.getPopupWindow(popMenu).update(v.getWidth(), offset - margin);
        }
    }
}
