/*
 * Defers column configuration of a column-layoutable view until the activity's content frame has
 * been laid out, then passes it the frame's measured width and height and the screen density. The
 * global-layout listener removes itself on its first callback, so each call configures the view
 * once.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLayoutable;

/**
 * ColumnLayout util
 *
 */
public class ColumnLayoutUtils {
    private static final String TAG = "r0";

    /**
     * Configure column layout
     *
     * @param activity activity
     * @param view     ColumnLayoutable view
     */
    public static void configureColumnLayout(Activity activity, HwColumnLayoutable view) {
        // A null activity or view stops here, before any listener is registered, so nothing is
        // configured later.
        if (activity == null || view == null) {
            Logger2.error(TAG, "view is null");
            return;
        }

        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null) {
            Logger2.error(TAG, "content is null");
            return;
        }

        ViewTreeObserver observer = content.getViewTreeObserver();
        // Width and height read before the first layout pass would be zero, which is why the work
        // waits for this callback.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so that later layout passes do not configure the
                // view again.
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                Logger2.info(getTag(), "start configuring column layout");
                view.configureColumn(content.getWidth(), content.getHeight(), displayMetrics.density);
            }
        });
    }

    public static String getTag() {
        return TAG;
    }
}
