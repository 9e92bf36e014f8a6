/*
 * Positions a HiPopupWindow relative to an anchor view, in a start variant and an end variant.
 * When SysUtil.shouldOffsetPopup is true, both variants compute the same horizontal offset from
 * the popup's measured width and two dimension resources, plus a 10 dp vertical offset, and differ
 * only in the show call they make. Otherwise both set the 10 dp vertical offset and call
 * showAboveOrBelow.
 */
package com.hihonor.magichome.familyspace.helper;

import android.content.Context;
import android.view.View;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.HiPopupWindow;

public class PopupWindowUtils {

    /**
     * 弹框与锚点View的start对齐
     *
     * @param context    上下文
     * @param popWindows 弹框
     * @param anchorView 锚点View
     */
    public static void alignPopupStart(Context context, HiPopupWindow popWindows, View anchorView) {
        if (SysUtil.shouldOffsetPopup(context)) {
            int verticalOffset = UxUtils.dpToPx(context.getResources(), 10);
            int screenAirGap = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_large_2);
            int popMenuScreenAirGap = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2);
            // For example, a 600 px popup with a 24 px large gap and a 16 px middle gap gives -600
            // + 48 + 16 = -536 px, shifting the popup left by most of its width.
            int horizontalOffset = -popWindows.measureWidth() + (2 * screenAirGap) + popMenuScreenAirGap;
            popWindows.showAtOffset(anchorView, horizontalOffset, verticalOffset);
        } else {

            // Without the offset condition, showAboveOrBelow places the popup with the same 10 dp
            // vertical gap.
            popWindows.setVerticalOffset(UxUtils.dpToPx(context.getResources(), 10));
            popWindows.showAboveOrBelow(anchorView);
        }
    }

    /**
     * 弹框与锚点View的end对齐
     *
     * @param context    上下文
     * @param popWindows 弹框
     * @param anchorView 锚点View
     */
    public static void alignPopupEnd(Context context, HiPopupWindow popWindows, View anchorView) {
        if (SysUtil.shouldOffsetPopup(context)) {
            int verticalOffset = UxUtils.dpToPx(context.getResources(), 10);
            int screenAirGap = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_large_2);
            int popMenuScreenAirGap = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2);
            int horizontalOffset = -popWindows.measureWidth() + (2 * screenAirGap) + popMenuScreenAirGap;
            // Uses the same offsets as alignPopupStart, but passes them to showVertically instead
            // of showAtOffset.
            popWindows.showVertically(anchorView, horizontalOffset, verticalOffset);
        } else {
            popWindows.setVerticalOffset(UxUtils.dpToPx(context.getResources(), 10));
            popWindows.showAboveOrBelow(anchorView);
        }
    }
}
