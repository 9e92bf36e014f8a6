/*
 * Creates a popup window by building com.hihonor.android.widget.HwPopupWindow through reflection
 * with the caller's style arguments. If that class is absent, or construction does not produce a
 * PopupWindow, it returns a plain PopupWindow instead. The reflected window gets blur turned on
 * when HnBlurSwitch.r returns true, then receives the HwSpinner popup background from the uikit
 * style.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.PopupWindow;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;
import com.hihonor.uikit.hwspinner.R;

/**
 * BlurPopupWindowUtils
 *
 */
public class BlurPopupWindowUtils2 {
    /**
     * 创建模糊背景的PopupWindow
     *
     * @param context       context
     * @param attrs         attrs
     * @param defStyleAttr  defStyleAttr
     * @param defStyleRes   defStyleRes
     * @return popupWindow
     */
    public static PopupWindow createBlurPopupWindow(Context context,
                                                    AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Stays null when the class cannot be loaded, which leads to the plain PopupWindow below.
        Object classInstance = null;
        try {
            Class clazz = Class.forName("com.hihonor.android.widget.HwPopupWindow");
            classInstance = HwReflectUtil.getConstructedInstance(clazz,
                new Class[] {Context.class, AttributeSet.class, int.class, int.class},
                new Object[] {context, attrs, defStyleAttr, defStyleRes});
        } catch (ClassNotFoundException e) {
            Logger2.error("BlurPopupWindowUtils", "ClassNotFoundException");
        }
        // instanceof is also false for a null result, so a failed construction falls back here
        // too.
        if (!(classInstance instanceof PopupWindow)) {
            return new PopupWindow(context, attrs, defStyleAttr, defStyleRes);
        }
        if (HnBlurSwitch.r(context)) {
            setDropdownBlur((PopupWindow) classInstance, true);
        }
        PopupWindow popupWindow = (PopupWindow) classInstance;
        // The background comes from the Widget_Magic_HwSpinner style, not from attrs. The plain
        // fallback window does not get this background.
        TypedArray ta = context.obtainStyledAttributes(null, R.styleable.HwSpinner,
            0, R.style.Widget_Magic_HwSpinner);
        popupWindow.setBackgroundDrawable(ta.getDrawable(R.styleable.HwSpinner_hwPopupBackground));
        // Recycling returns the TypedArray to the system, so it must be read before this line.
        ta.recycle();
        return popupWindow;
    }

    private static void setDropdownBlur(PopupWindow popWindow, boolean enabled) {
        Logger2.info("BlurPopupWindowUtils", "setDropdownBlurEnabled");
        // setBlurEnabled is invoked by reflection because it is not part of the platform
        // PopupWindow API.
        HwReflectUtil.callMethod(popWindow, "setBlurEnabled", new Class[] {boolean.class},
            new Object[] {enabled}, "com.hihonor.android.widget.HwPopupWindow");
    }
}
