/*
 * Layout helpers for scrolling views with blurred bars. The scroll checks count an extra reserved
 * height as scrollable range. A lookup gives the navigation bar height from resources. Padding
 * setters touch the view only when a value actually changes. Each padding setter then sets
 * clipToPadding on a ViewGroup to the opposite of blur support, letting children draw into the
 * padding when blur is supported and clipping them otherwise.
 */
package com.hihonor.magichome.blur;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public class HnBlurTopAndBottomBarHelper {
    public static boolean canNestedScrollVertically(NestedScrollView nestedScrollView, int direction, int reserveHeight) {
        int scrollY = nestedScrollView.computeVerticalScrollOffset();
        // The range is the largest possible offset, content height minus visible extent; e.g.
        // range 2000 and extent 800 with reserveHeight 100 gives 1300.
        int scrollRange = nestedScrollView.computeVerticalScrollRange() - nestedScrollView.computeVerticalScrollExtent();
        // 预留高度计入可滚动范围
        scrollRange += reserveHeight;

        // Zero means nothing can scroll in either direction.
        if (scrollRange == 0) {
            return false;
        }

        if (direction < 0) {
            return scrollY > 0;
        } else {
            // The -1 treats an offset one pixel short of the end as already at the end; with range
            // 1300, an offset of 1299 returns false.
            return scrollY < scrollRange - 1;
        }
    }

    /**
     * Same calculation as canNestedScrollVertically, using the RecyclerView's own scroll metrics.
     */
    public static boolean canRecyclerScrollVertically(RecyclerView recyclerView, int direction, int reserveHeight) {
        int scrollY = recyclerView.computeVerticalScrollOffset();
        int scrollRange = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        // 预留高度计入可滚动范围
        scrollRange += reserveHeight;

        if (scrollRange == 0) {
            return false;
        }

        if (direction < 0) {
            return scrollY > 0;
        } else {
            return scrollY < scrollRange - 1;
        }
    }

    /**
     * 直接从资源文件获取导航栏高度。
     *
     * @param context 上下文
     * @return 屏幕底部虚拟导航栏的高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Reads a fixed dimension resource rather than the window insets of the running device.
        return context.getResources().getDimensionPixelSize(R.dimen.navigationbar_height);
    }

    public static void setBottomPadding(@NonNull View view, int bottomPadding) {
        // An unchanged value skips both setPadding and the clipToPadding update.
        if (bottomPadding != view.getPaddingBottom()) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setClipToPadding(!SimpleHnBlurSwitch.isBlurSupported(view.getContext()));
            }
        }
    }

    public static void setVerticalPadding(@NonNull View view, int topPadding, int bottomPadding) {
        if (topPadding != view.getPaddingTop() || bottomPadding != view.getPaddingBottom()) {
            view.setPadding(view.getPaddingLeft(), topPadding, view.getPaddingRight(), bottomPadding);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setClipToPadding(!SimpleHnBlurSwitch.isBlurSupported(view.getContext()));
            }
        }
    }

    public static void setTopPadding(@NonNull View view, int topPadding) {
        if (topPadding != view.getPaddingTop()) {
            view.setPadding(view.getPaddingLeft(), topPadding, view.getPaddingRight(), view.getPaddingBottom());
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setClipToPadding(!SimpleHnBlurSwitch.isBlurSupported(view.getContext()));
            }
        }
    }
}
