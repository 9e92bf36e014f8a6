/*
 * Resizes a content view so it stays above the soft keyboard. It compares the window's visible
 * frame with the root view height and writes the result into contentLayoutParams.height.
 * KeyboardLayoutListener drives it on each layout pass and fills defaultHeight first, which is the
 * value restored when the keyboard is gone.
 */
package com.hihonor.magichome.utils;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * SoftHideKeyBoardUtil软键盘util
 *
 */
public class SoftHideKeyBoardUtil {
    public boolean needsResize;

    public int bottomOffset;

    public int lastVisibleHeight;

    public FrameLayout.LayoutParams contentLayoutParams;

    public int defaultHeight;

    public View contentView;

    public final int getVisibleFrameHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    public final void adjustContentHeight() {
        int visibleHeight = getVisibleFrameHeight();
        // Work is skipped unless the visible height changed since the last pass, so requestLayout
        // is not issued on every layout callback.
        if (visibleHeight != lastVisibleHeight) {
            int rootDecorHeight = contentView.getRootView().getHeight();
            int hiddenHeight = rootDecorHeight - visibleHeight;
            // More than a quarter of the root height hidden counts as keyboard shown. Example:
            // root 2400 and visible 1400 give hidden 1000 > 600, so height becomes 1400 +
            // bottomOffset; otherwise defaultHeight is restored.
            if (hiddenHeight > rootDecorHeight >> 2) {
                contentLayoutParams.height = rootDecorHeight - hiddenHeight + bottomOffset;
            } else {

                contentLayoutParams.height = defaultHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }
}
