/*
 * Works out one bottom margin from the navigation mode and the navigation bar height and writes it
 * into the view's margin layout params. The four other public methods each just call
 * setBottomMargin. Only views whose params already carry margins are changed, and a new layout is
 * requested only when the value differs.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

/**
 * 页面底部按钮区域适配安全区：底部外边距让开导航栏，避免导航条遮挡按钮
 */
public class CommonBottomMarginUtil {
    private static final String TAG = "CommonBottomMarginUtil";

    /**
     * 手势导航时按钮离屏幕底边的基础间距，单位 dp
     */
    private static final int GESTURE_BASE_MARGIN_DP = 16;

    /**
     * 三键导航时按钮离导航栏的基础间距，单位 dp
     */
    private static final int BUTTON_BASE_MARGIN_DP = 24;

    private CommonBottomMarginUtil() {
    }

    /**
     * 设置底部区域的下外边距：基础间距加导航栏高度。视图或上下文为空、布局参数不支持外边距时不处理
     *
     * @param context 上下文
     * @param view    底部区域
     */
    public static void setBottomMargin(Context context, View view) {
        if (context == null || view == null) {
            LogUtil.logWarn(TAG, "setBottomMargin, context or view is null");
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Null params fail this check too.
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            LogUtil.logWarn(TAG, "setBottomMargin, layout params do not support margins");
            return;
        }
        boolean gesture = SysUtil.isGestureNavigation(context);
        int baseDp = gesture ? GESTURE_BASE_MARGIN_DP : BUTTON_BASE_MARGIN_DP;
        // Rounded down; gesture mode at density 3 gives 48 px, and with a 63 px navigation bar the
        // margin becomes 111 px.
        int base = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, baseDp,
                context.getResources().getDisplayMetrics());
        int margin = base + SysUtil.getNavigationBarHeight(context);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        // An unchanged value skips setLayoutParams and the relayout it requests, so repeated calls
        // cost little.
        if (marginParams.bottomMargin != margin) {
            marginParams.bottomMargin = margin;
            view.setLayoutParams(marginParams);
        }
    }

    public static void adjustBottomMargin(Context context, View view) {
        setBottomMargin(context, view);
    }

    public static void applyBottomMargin(Context context, View view) {
        setBottomMargin(context, view);
    }

    public static void adaptBottomMargin(Context context, View view) {
        setBottomMargin(context, view);
    }

    public static void a(Context context, View view) {
        setBottomMargin(context, view);
    }
}
