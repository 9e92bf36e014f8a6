/*
 * Null-tolerant helpers for changing a view's layout params, size, visibility and text. The layout
 * helpers read the view's current params, change them in place, and pass the same object back
 * through setLayoutParams so the view applies the change. When the params are missing or of the
 * wrong type, they log and leave the view untouched. The visibility and text helpers do nothing
 * for a null view.
 */
package com.hihonor.adsdk.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.Logger2;

/**
 * View工具类
 */
public final class ViewUtils2 {
    private static final String TAG = "ViewUtils";

    /**
     * 更新View的布局参数
     *
     * @param view     目标View
     * @param consumer 操作LayoutParams的回调
     */
    public static void updateLayoutParams(@NonNull View view, @NonNull Action2<ViewGroup.LayoutParams> consumer) {
        Logger2.i(TAG, "Call update layout params.");
        // 检查目标View和回调是否为null
        if (view == null || consumer == null) {
            Logger2.e(TAG, "Target view or consumer is null!");
            return;
        }

        // 获取当前的布局参数
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view that has no layout params yet gets no update, and the consumer is not called.
        if (layoutParams == null) {
            Logger2.w(TAG, "Layout parameters are null! Unable to update layout params.");
            return;
        }
        // 使用回调方法操作LayoutParams
        consumer.accept(layoutParams);
        // 重新设置更新后的LayoutParams
        view.setLayoutParams(layoutParams);
    }

    /**
     * 更新View的边距
     *
     * @param view     目标View
     * @param consumer 操作LayoutParams的回调
     */
    public static void updateMargin(@NonNull View view, @NonNull Action2<ViewGroup.MarginLayoutParams> consumer) {
        Logger2.i(TAG, "Call update margin.");
        // 检查目标View和回调是否为null
        if (view == null || consumer == null) {
            Logger2.e(TAG, "Target view or consumer is null!");
            return;
        }

        // 获取当前的边距参数
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // Only MarginLayoutParams carry margins. For any other type, or for null, which fails
        // instanceof, the consumer is skipped.
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            Logger2.w(TAG, "Layout parameters are not of type MarginLayoutParams! Unable to update margin.");
            return;
        }

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        // 使用回调方法操作边距参数
        consumer.accept(marginLayoutParams);
        // 重新设置更新后的边距参数
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * 设置View的高度
     *
     * @param view   目标View
     * @param height 高度值（以像素为单位）
     */
    public static void setViewHeight(@NonNull View view, int height) {
        Logger2.i(TAG, "Call set view height = " + height + "px.");
        if (view == null) {
            Logger2.e(TAG, "Target view is null!");
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            Logger2.w(TAG, "Layout parameters are null! Unable to set height.");
            return;
        }
        // The value is stored as given, so besides a pixel size the negative constants
        // MATCH_PARENT and WRAP_CONTENT also work.
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置View的宽度
     *
     * @param view  目标View
     * @param width 宽度值（以像素为单位）
     */
    public static void setViewWidth(@NonNull View view, int width) {
        Logger2.i(TAG, "Call set view width = " + width + "px.");
        if (view == null) {
            Logger2.e(TAG, "Target view is null!");
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            Logger2.w(TAG, "Layout parameters are null! Unable to set width.");
            return;
        }
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置控件可见性
     *
     * @param view    控件
     * @param visible 是否可见
     */
    public static void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        // false maps to GONE rather than INVISIBLE, so the hidden view also gives up its layout
        // space.
        view.setVisibility(
                visible ? View.VISIBLE : View.GONE
        );
    }

    /**
     * 设置文本
     *
     * @param view 文本控件
     * @param text 文本
     */
    public static void setText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
    }

    /**
     * 判断布局方向
     *
     * @param view 控件
     * @return true表示RTL布局方向
     */
    public static boolean isRtl(@NonNull View view) {
        // Reads the resolved direction, which accounts for the view's own setting and what it
        // inherits.
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 设置控件可见性
     *
     * @param view       控件
     * @param visibility 可见性
     */
    public static void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        // Any visibility value is passed straight through, unlike setViewVisible, which only
        // chooses between VISIBLE and GONE.
        view.setVisibility(visibility);
    }
}
