/*
 * Keeps a web layout sized to the part of the window that the soft keyboard leaves visible. attach
 * paints the content background black or white depending on dark mode, then builds a helper. The
 * helper's global-layout listener calls adjustLayoutHeight on every layout pass. That method
 * compares the visible height with the last one seen and, when it has changed, sets the layout's
 * height and requests a new layout.
 */
package com.hihonor.honorid.lite.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hihonor.honorid.lite.utils.LiteUtil;
import com.dorbebex.openSdk.R;

/**
 * KeyboardLayoutHelper 解决软键盘弹出遮挡问题
 *
 */
public class KeyboardLayoutHelper {

    public View contentView;

    public RelativeLayout.LayoutParams layoutParams;

    /**
     * Visible height seen on the previous adjustment; it starts at 0, so the first layout pass
     * always resizes the layout.
     */
    public int webViewHeight;

    public KeyboardLayoutHelper(Activity activityParam, boolean isFullScreen) {
        FrameLayout content = activityParam.findViewById(android.R.id.content);
        // Requires the activity's content view to already hold a child that contains
        // R.id.layout_web; otherwise this line throws.
        this.contentView = content.getChildAt(0).findViewById(R.id.layout_web);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleGlobalLayout(KeyboardLayoutHelper.this, isFullScreen);
            }
        });
        // The cast requires layout_web's parent to be a RelativeLayout; the listener reads this
        // field only on later layout passes.
        this.layoutParams = (RelativeLayout.LayoutParams)this.contentView.getLayoutParams();
    }

    public static void handleGlobalLayout(KeyboardLayoutHelper keyboardLayoutHelper, boolean isFullScreen) {
        keyboardLayoutHelper.adjustLayoutHeight(isFullScreen);
    }

    /**
     * Sets the content background for the current theme and resizes the web layout when the keyboard shows.
     */
    public static void attach(Activity activityParam, boolean isFullScreen) {
        if (LiteUtil.isHonorDarkMode(activityParam)) {
            activityParam.findViewById(android.R.id.content).setBackgroundColor(Color.BLACK);
        } else {
            activityParam.findViewById(android.R.id.content).setBackgroundColor(Color.WHITE);
        }
        new KeyboardLayoutHelper(activityParam, isFullScreen);
    }

    public final int getVisibleHeight(boolean isFullScreen) {
        Rect rect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);
        // With isFullScreen false the top is taken as 0, so the height counts from the screen top
        // to the bottom of the visible frame.
        int visibleRootTop = isFullScreen ? rect.top : 0;
        return rect.bottom - visibleRootTop;
    }

    public final void adjustLayoutHeight(boolean isFullScreen) {
        int visibleHeight = getVisibleHeight(isFullScreen);
        if (visibleHeight != this.webViewHeight) {
            int contentHeight = this.contentView.getRootView().getHeight();
            int keyboardHeight = contentHeight - visibleHeight;
            // A gap over a quarter of the root height counts as a keyboard: with root 2000 and
            // visible 1200 the gap is 800 > 500, so the height becomes 1200; with visible 1900 the
            // gap of 100 restores the full 2000.
            if (keyboardHeight > contentHeight / 4) {
                this.layoutParams.height = contentHeight - keyboardHeight;
            } else {
                this.layoutParams.height = contentHeight;
            }
            this.contentView.requestLayout();
            this.webViewHeight = visibleHeight;
        }
    }
}
