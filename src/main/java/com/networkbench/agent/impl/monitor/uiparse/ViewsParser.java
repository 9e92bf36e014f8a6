/*
 * Flattens the view trees under the given root views into a list of leaf views, depth first, with
 * children in index order. Each leaf is also passed to onViewParsed, which does nothing here and
 * can be overridden to act on every leaf. getVisibleViews filters that leaf list by each view's
 * own visibility flag.
 */
package com.networkbench.agent.impl.monitor.uiparse;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.networkbench.agent.impl.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewsParser {
    private static final String TAG = "NBSAgent.NBSViewsParser";
    private List<View> rootViews;
    private List<WindowManager.LayoutParams> layoutParams;

    /**
     * Only the leaf's own flag is checked, so a VISIBLE leaf inside a GONE parent is still
     * included.
     */
    private List<View> getVisibleViews() {
        List<View> rootViewList = new ArrayList<>();
        List<View> allViews = getAllViews();

        for (View view : allViews) {
            if (null != view && view.getVisibility() == View.VISIBLE) {
                rootViewList.add(view);
            }
        }
        return rootViewList;
    }

    public void onViewParsed(View parsedView) {

    }


    /**
     * rootViews must not be null, or the loop throws; null entries inside it just add nothing.
     * Every call walks the trees again and fires onViewParsed again for each leaf.
     */
    public List<View> getAllViews() {
        List<View> viewList = new ArrayList<>();

        for (View rootView : rootViews) {
            List<View> collectViews = collectViews(rootView);
            viewList.addAll(collectViews);
        }
        return viewList;
    }

    private List<View> collectViews(View currentView) {
        List<View> viewList = new ArrayList<View>();
        if (null == currentView) {
            LogUtil.debug(TAG, "parser error, currentView == null");
            return viewList;
        }

        // ViewGroups are never added themselves, only their leaf descendants; an empty ViewGroup
        // contributes nothing.
        if (currentView instanceof ViewGroup) {
            final ViewGroup currentGroup = (ViewGroup) currentView;
            int childCount = currentGroup.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                final View childView = currentGroup.getChildAt(i);
                viewList.addAll(collectViews(childView));
            }
        } else {
            viewList.add(currentView);
            onViewParsed(currentView);
        }
        return viewList;
    }

    //创建一个和屏幕一样大小的 Bitmap
    private Bitmap createScreenBitmap(final int screenWidth, final int screenHeight) {
        // ARGB_8888 takes 4 bytes per pixel, so 1080 x 1920 is 8,294,400 bytes.
        final Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    public ViewsParser(List<View> rootViews, List<WindowManager.LayoutParams> layoutParams) {
        this.rootViews = rootViews;
        this.layoutParams = layoutParams;
    }
}
