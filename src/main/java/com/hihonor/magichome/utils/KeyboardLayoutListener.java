/*
 * On each global layout pass, captures the content view's height as the default once when a resize
 * is pending, then asks the keyboard helper to adjust the content height.
 */
package com.hihonor.magichome.utils;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public SoftHideKeyBoardUtil keyboardUtil;

    @Override
    public void onGlobalLayout() {
        if (keyboardUtil.needsResize) {
            keyboardUtil.defaultHeight = keyboardUtil.contentView.getHeight();
            keyboardUtil.needsResize = false;
        }
        keyboardUtil.adjustContentHeight();
    }
}
