/*
 * Static helpers that link a scrollable content view to a blur pattern and keep it scrolling in
 * step. The attach methods reject a null view or one that is already bound. They then call
 * bindScrollableView, which records the view on the pattern and routes its scroll and overscroll
 * events into the pattern's blur controller. syncScroll scrolls a view by a delta and, if the
 * watched child edge moved by less than that, scrolls again by the remainder. The other helpers
 * read system bar sizes, display rotation, padding saved in view tags, and the vertical scroll
 * range through reflection.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;
import com.hihonor.uikit.hnlogger.widget.HnLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Help pattern container and content view.
 *
 */
public class HnPatternHelper {
    /**
     * Tag keys under which saveOriginPadding stores the first padding seen on each side. Read them
     * back with getIntTag.
     */
    public static final int ORIGIN_PADDING_LEFT_KEY = R.id.view_origin_paddingleft;
    public static final int ORIGIN_PADDING_TOP_KEY = R.id.view_origin_paddingtop;
    public static final int ORIGIN_PADDING_RIGHT_KEY = R.id.view_origin_paddingright;
    public static final int ORIGIN_PADDING_BOTTOM_KEY = R.id.view_origin_paddingbottom;
    private static final String TAG = "HnPatternHelper";
    /**
     * Resolved once when the class loads. It is null if the lookup failed, and
     * computeVerticalScrollRangeOf then returns -1.
     */
    public static Method computeVerticalScrollRangeMethod;
    static {
        try {
            computeVerticalScrollRangeMethod = View.class.getDeclaredMethod("computeVerticalScrollRange");
        } catch (NoSuchMethodException exception) {
            computeVerticalScrollRangeMethod = null;
            HnLogger.warning(TAG, "NoSuchMethodException computeVerticalScrollRange");
        }
    }

    /**
     * Returns the edge a scroll of the given sign is measured against: the bottom for a negative
     * direction, the top otherwise. Integer.MIN_VALUE marks a missing child so that syncScroll can
     * stop.
     */
    public static int getEdgePosition(View view, int direction) {
        if (view == null) {
            return Integer.MIN_VALUE;
        }
        if (direction < 0) {
            return view.getBottom();
        }
        return view.getTop();
    }

    /**
     * Attach a blur controller to blur a recycler view.
     *
     * @param view view
     * @param pattern HnBlurBasePattern
     * @return boolean
     */
    public static boolean attachRecyclerView(View view, HnBlurBasePattern pattern) {
        // The parameter is a plain View, so the type is checked here. The other attach methods
        // need no such check because their signatures already fix the type.
        if (!(view instanceof RecyclerView)) {
            HnLogger.error(TAG, "The view is not RecyclerView, view = " + view);
            return false;
        }
        // Returns false for a null view or pattern, or for a view that is already bound, so
        // listeners are never registered twice.
        if (!isDifferentScrollableView(view, pattern)) {
            return false;
        }
        bindScrollableView(view, pattern);
        return true;
    }


    public static void bindScrollableView(View scrollableView, HnBlurBasePattern pattern) {
        // Direct update is switched on before the view is recorded and before any listeners are
        // set.
        final HnBlurController controller = pattern.getBlurController();
        controller.setDirectUpdate(true);
        pattern.setScrollableView(scrollableView);
        // WebView is skipped because HnWebViewScrollListener feeds its scroll positions to the
        // controller. For any other view this replaces a scroll change listener already set on it,
        // since View keeps only one.
        if (!(scrollableView instanceof WebView)) {
            scrollableView.setOnScrollChangeListener(
                (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    onScrollChanged(controller, view, scrollX, scrollY, oldScrollX, oldScrollY);
                });
        }
        // For content views that report overscroll themselves, the end of an overscroll and each
        // overscroll step pass zero offsets to the controller. The start of an overscroll is
        // ignored.
        if (scrollableView instanceof HnBlurContentInterface) {
            ((HnBlurContentInterface)scrollableView).setViewOverScrollListenerForScrollBar(new HnOnOverScrollListener() {
                @Override
                public void onOverScrollStart() {
                }

                @Override
                public void onOverScrollEnd() {
                    controller.onScrollChanged(scrollableView, 0, 0, 0, 0);
                }

                @Override
                public void onOverScrolled(float velocity) {
                    controller.onScrollChanged(scrollableView, 0, 0, 0, 0);
                }
            });
        }
    }

    public static void onScrollChanged(HnBlurController controller, View view, int scrollX, int scrollY,
            int oldScrollX, int oldScrollY) {
        controller.onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    /**
     * Sync scroll the scrollable view.
     *
     * @param view view
     * @param direction direction
     */
    public static void syncScroll(View view, int direction) {
        // Worked case: direction is 10 and the first child's top is 0. If the top only reaches 4
        // after the first scroll, delta is (0 - 4) + 10 = 6 and the view is scrolled by 6 more.
        View scrollChild = getScrollChild(view, direction);
        int lastEdge = getEdgePosition(scrollChild, direction);
        scrollViewBy2(view, direction);
        int newEdge = getEdgePosition(scrollChild, direction);
        HnLogger.info(TAG, "lastPos = " + lastEdge + " newPos = " + newEdge + " delta = " + direction);
        // Stops when there is no child to measure, or when the edge moved by exactly the requested
        // amount.
        if (newEdge == Integer.MIN_VALUE || (newEdge - lastEdge) == direction) {
            return;
        }
        // Scroll again by the part of the delta that was not applied.
        int delta = (lastEdge - newEdge) + direction;
        // The remainder is applied only for a zero or positive direction.
        if (direction >= 0) {
            // Content views that implement the blur interface take the remainder at once. Other
            // views get it posted to the UI thread queue, so it runs after the current pass.
            if (view instanceof HnBlurContentInterface) {
                scrollViewBy2(view, delta);
            } else {
                view.post(() -> scrollViewDelayed(view, delta));
           }
        }
    }

    /**
     * Picks the child whose edge syncScroll watches: the last child for a negative direction, the
     * first otherwise. Returns null for views that are not groups and for empty groups.
     */
    public static View getScrollChild(@NonNull View view, int direction) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup)view;
        int childCount = viewGroup.getChildCount();
        if (childCount <= 0) {
            return null;
        }
        int index = 0;
        if (direction < 0) {
            index = childCount - 1;
        }
        return viewGroup.getChildAt(index);
    }

    public static boolean isDifferentScrollableView(View newView, HnBlurBasePattern pattern) {
        if (newView == null || pattern == null) {
            return false;
        }
        return pattern.getScrollableView() != newView;
    }

    /**
     * Attach a blur controller to blur a list view.
     *
     * @param listView listView
     * @param pattern HnBlurBasePattern
     * @return boolean
     */
    public static boolean attachListView(AbsListView listView, HnBlurBasePattern pattern) {
        if (!isDifferentScrollableView(listView, pattern)) {
            return false;
        }
        bindScrollableView(listView, pattern);
        return true;
    }

    /**
     * Attach a blur controller to blur a scroll view.
     *
     * @param scrollView scrollView
     * @param pattern HnBlurBasePattern
     * @return boolean
     */
    public static boolean attachScrollView(ScrollView scrollView, HnBlurBasePattern pattern) {
        if (!isDifferentScrollableView(scrollView, pattern)) {
            return false;
        }
        bindScrollableView(scrollView, pattern);
        return true;
    }

    public static boolean attachNestedScrollView(NestedScrollView nestedScrollView, HnBlurBasePattern pattern) {
        if (!isDifferentScrollableView(nestedScrollView, pattern)) {
            return false;
        }
        bindScrollableView(nestedScrollView, pattern);
        return true;
    }

    public static void scrollViewDelayed(View view, int delta) {
        scrollViewBy2(view, delta);
    }

    /**
     * Unlike the attach methods, this only records the view on the pattern and adds no listeners.
     */
    public static boolean setScrollableIfChanged(View newView, HnBlurBasePattern pattern) {
        if (!isDifferentScrollableView(newView, pattern)) {
            return false;
        }
        pattern.setScrollableView(newView);
        return true;
    }

    /**
     * Compares the sides one at a time and returns true at the first difference.
     */
    public static boolean isPaddingChanged(View view, int newPaddingLeft, int newPaddingTop, int newPaddingRight,
            int newPaddingBottom) {
        if (view.getPaddingLeft() != newPaddingLeft) {
            return true;
        }
        if (view.getPaddingTop() != newPaddingTop) {
            return true;
        }
        if (view.getPaddingRight() != newPaddingRight) {
            return true;
        }
        return view.getPaddingBottom() != newPaddingBottom;
    }

    public static int getNavigationBarHeight(Context context) {
        // Looks up the platform dimension by name. getIdentifier returns 0 when it is absent,
        // which gives a height of 0.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * A missing tag, a stored 0 and a tag of any non-Integer type all yield 0.
     */
    public static int getIntTag(View view, int key) {
        Object tag = view.getTag(key);
        if (tag instanceof Integer) {
            return (int) tag;
        } else {
            return 0;
        }
    }

    /**
     * Falls back to ROTATION_0 when there is no context or no window manager.
     */
    public static int getDisplayRotation(Context context) {
        if (context != null) {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                return wm.getDefaultDisplay().getRotation();
            }
        }
        return Surface.ROTATION_0;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * Calls View's protected method by reflection; the call dispatches to any subclass override,
     * so each view reports its own range. Returns -1 for a null view, an unresolved method, a
     * non-Integer result or a failed call.
     */
    public static int computeVerticalScrollRangeOf(View view) {
        if (view == null || computeVerticalScrollRangeMethod == null) {
            return -1;
        }
        try {
            // Access is set on every call because the method is protected.
            computeVerticalScrollRangeMethod.setAccessible(true);
            Object result = computeVerticalScrollRangeMethod.invoke(view);
            if (result instanceof Integer) {
                return (int) result;
            }
        } catch (IllegalAccessException exception) {
            HnLogger.warning(TAG, "IllegalAccessException computeVerticalScrollRange");
        } catch (InvocationTargetException exception) {
            HnLogger.warning(TAG, "InvocationTargetException computeVerticalScrollRange");
        }
        return -1;
    }

    public static void logDebug(String tag, String msg) {
        HnLogger.debug(tag, msg);
    }

    /**
     * Save origin padding values of the container view that use blur pattern.
     *
     * @param view
     */
    public static void saveOriginPadding(View view) {
        // Each side is written only while its tag is empty. The first call therefore fixes the
        // origin values, and later padding changes do not overwrite them. A side that other code
        // tagged earlier is also kept.
        if (view == null) {
            HnLogger.error(TAG, "saveViewOriginPadding: view is null");
            return;
        }
        Object originLeft = view.getTag(ORIGIN_PADDING_LEFT_KEY);
        if (originLeft == null) {
            view.setTag(ORIGIN_PADDING_LEFT_KEY, view.getPaddingLeft());
            HnLogger.info(TAG, "saveViewOriginPadding: left" + view.getPaddingLeft() + ", view=" + view);
        }
        Object originTop = view.getTag(ORIGIN_PADDING_TOP_KEY);
        if (originTop == null) {
            view.setTag(ORIGIN_PADDING_TOP_KEY, view.getPaddingTop());
            HnLogger.info(TAG, "saveViewOriginPadding: top" + view.getPaddingTop() + ", view=" + view);
        }
        Object originRight = view.getTag(ORIGIN_PADDING_RIGHT_KEY);
        if (originRight == null) {
            view.setTag(ORIGIN_PADDING_RIGHT_KEY, view.getPaddingRight());
            HnLogger.info(TAG, "saveViewOriginPadding: right" + view.getPaddingRight() + ", view=" + view);
        }
        Object originBottom = view.getTag(ORIGIN_PADDING_BOTTOM_KEY);
        if (originBottom == null) {
            view.setTag(ORIGIN_PADDING_BOTTOM_KEY, view.getPaddingBottom());
            HnLogger.info(TAG, "saveViewOriginPadding: right" + view.getPaddingBottom() + ", view=" + view);
        }
    }

    /**
     * Negates the delta before scrolling, so a positive delta asks scrollViewBy or scrollListBy
     * for a negative amount. The blur interface is checked first, and views of any other type are
     * not scrolled.
     */
    public static void scrollViewBy2(View view, int delta) {
        if (view instanceof HnBlurContentInterface) {
            ((HnBlurContentInterface) view).scrollViewBy(0, -delta);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(-delta);
        }
    }
}
