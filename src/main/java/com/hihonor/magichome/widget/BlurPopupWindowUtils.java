/*
 * Builds a popup window by reflection on the platform's HwPopupWindow class when that class loads
 * and yields a PopupWindow, and otherwise builds a plain PopupWindow. Blur is asked of the
 * HnBlurSwitch check only on the reflected path, and is switched on through a reflected
 * setBlurEnabled call. The callback gets the final blur flag, which is false on the fallback path.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;

/**
 * Creates the popup windows of the app's menus: the system's blurring HwPopupWindow where the
 * device has it and can blur, else a plain PopupWindow. The callback is told whether blur is on.
 */
public class BlurPopupWindowUtils {
    private static final String TAG = "BlurPopupWindowUtils";
    private static final String HW_POPUP_WINDOW = "com.hihonor.android.widget.HwPopupWindow";

    /**
     * 模糊支持结果回调
     */
    public interface CallBack {
        void onResult(boolean isSupportBlur);
    }

    public static PopupWindow createPopupWindow(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes, CallBack callBack) {
        // Same as the blur variant with dark mode off.
        return createPopupWindowWithBlur(context, attrs, defStyleAttr, defStyleRes, false, callBack);
    }

    public static PopupWindow createPopupWindowWithBlur(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes, boolean isDarkModel, CallBack callBack) {
        Object instance = null;
        try {
            Class<?> clazz = Class.forName(HW_POPUP_WINDOW);
            instance = HwReflectUtil.getConstructedInstance(clazz,
                new Class[] {Context.class, AttributeSet.class, int.class, int.class},
                new Object[] {context, attrs, defStyleAttr, defStyleRes});
        } catch (ClassNotFoundException e) {
            LogUtil.logInfo(TAG, "HwPopupWindow not found");
        }
        boolean blur = false;
        PopupWindow popupWindow;
        if (instance instanceof PopupWindow) {
            popupWindow = (PopupWindow) instance;
            // The blur check runs only after the reflected window exists, so a device without it
            // never enables blur.
            blur = HnBlurSwitch.s(context, isDarkModel);
            if (blur) {
                HwReflectUtil.callMethod(popupWindow, "setBlurEnabled", new Class[] {boolean.class},
                    new Object[] {true}, HW_POPUP_WINDOW);
            }
        } else {
            // Gets the same four constructor arguments as the reflected window, so attributes and
            // styles apply the same way.
            popupWindow = new PopupWindow(context, attrs, defStyleAttr, defStyleRes);
        }
        if (callBack != null) {
            // Called on both paths, so the caller always learns the outcome.
            callBack.onResult(blur);
        }
        return popupWindow;
    }
}
