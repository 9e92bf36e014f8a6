/*
 * Adjusts how an Android window is laid out around a display cutout and answers whether the device
 * has one. The public entry adapter drops a null window and passes the CutOutMode value to
 * adapterP, which maps it onto the platform layoutInDisplayCutoutMode field. The adapterO paths
 * instead toggle flags through reflection, choosing add or clear by mode, and log rather than
 * throw when a class or method is missing. Each isNotch check uses a single detection route:
 * window insets, a reflected helper, a system property, a package-manager feature or a reflected
 * feature query. setWindowNotch combines adapter with ALWAYS and further window flags for an
 * edge-to-edge layout.
 */
package com.dorbebex.kidswatch.app.core.util.notch;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.hihonor.framework.common.SafeBase64;
import com.hihonor.magichome.utils.OSUtils;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class NotchAdapterUtils {
    private static final String TAG = "NotchAdapterUtils";

    /**
     * Base64-encoded names of the reflected methods, class and helper used by adapterOWithEMUI and
     * isNotchOnEMUI. Each one is passed through base64ToString before use.
     */
    private static final String EM_UI_ADD_FLAGS = "YWRkSHdGbGFncw==";
    private static final String EM_UI_CLEAR_FLAGS = "Y2xlYXJId0ZsYWdz";

    private static final String EM_UI_LAYOUT_PARAM_CLASS = "Y29tLmh1YXdlaS5hbmRyb2lkLnZpZXcuTGF5b3V0UGFyYW1zRXg=";

    private static final String EM_UI_NOTCH_CLASS = "Y29tLmh1YXdlaS5hbmRyb2lkLnV0aWwuSHdOb3RjaFNpemVVdGls=";

    private static final String EM_UI_NOTCH_METHOD = "aGFzTm90Y2hPbkh1YXdlaQ===";

    /**
     * 全面屏UI适配入口
     *
     * @param window 适配的窗口
     * @param mode 白名单模式
     */
    public static void adapter(Window window,
        @CutOutMode int mode) {
        if (window == null) {
            return;
        }
        // Routes to adapterP, which writes the platform cutout field introduced in API 28 (P).
        adapterP(window, mode);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void adapterO(Window window, @CutOutMode int mode) {
        if (window == null) {
            return;
        }
        // Picks a reflection path from the OS checks. The isMagicOs case shares the
        // adapterOWithEMUI path, and on any other OS nothing is changed.
        if (OSUtils.isMiui()) {
            adapterOWithMIUI(window, mode);
        } else if (OSUtils.isEmui()) {
            adapterOWithEMUI(window, mode);
        } else if (OSUtils.isMagicOs()) {
            adapterOWithEMUI(window, mode);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void adapterOWithEMUI(Window window,
        @CutOutMode int mode) {
        if (window == null) {
            return;
        }
        // The method name defaults to the add variant, which is what SHORT_EDGES and ALWAYS
        // receive.
        String methodName = base64ToString(EM_UI_ADD_FLAGS);

        if (mode == CutOutMode.NEVER) {
            methodName = base64ToString(EM_UI_CLEAR_FLAGS);
        } else if (mode == CutOutMode.DEFAULT) {
            boolean isNotchScreen =
                (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) > 0;
            methodName = isNotchScreen ? base64ToString(
                EM_UI_ADD_FLAGS) : base64ToString(EM_UI_CLEAR_FLAGS);
        }

        final int FLAG_NOTCH_SUPPORT = 0x00010000;
        // The reflected class is constructed from the window's current attributes. The decoded add
        // or clear method is then called on that instance with FLAG_NOTCH_SUPPORT.
        Object[] param = new Object[] {window.getAttributes()};
        try {
            final Class<?> layoutParamsExCls = Class.forName(base64ToString(EM_UI_LAYOUT_PARAM_CLASS));
            final Constructor<?> constructor = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            final Object layoutParamsExObj = constructor.newInstance(param);

            Method method;
            method = layoutParamsExCls.getMethod(methodName, int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (Exception e) {
            Console.log.e(TAG, new Object[] {"e.message = " + e.getMessage()});
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void adapterOWithMIUI(Window window, int mode) {
        if (window == null) {
            return;
        }

        /**
         * 其中FLAG_NOTCH_PORTRAIT和FLAG_NOTCH_HORIZONTAL是Xiaomi提供的两个常量
         * 定义为
         * FLAG_NOTCH_PORTRAIT = 0x100;
         * FLAG_NOTCH_HORIZONTAL = 0x200;
         */
        int FLAGS_NOTCH_PORTRAIT =
            CutOutMode.ALWAYS == mode ? (0x100 | 0x200 | 0x400) : (0x100 | 0x200);

        // The flag mask is 0x700 (0x100|0x200|0x400) for ALWAYS and 0x300 for any other mode.
        // addExtraFlags is used for SHORT_EDGES and ALWAYS and clearExtraFlags for NEVER, while
        // DEFAULT follows FLAG_TRANSLUCENT_STATUS as in adapterOWithEMUI.
        String methodName = "addExtraFlags";
        if (mode == CutOutMode.NEVER) {
            methodName = "clearExtraFlags";
        } else if (mode == CutOutMode.DEFAULT) {
            boolean isNotchScreen =
                (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) > 0;
            methodName = isNotchScreen ? "addExtraFlags" : "clearExtraFlags";
        }
        try {
            // The method is looked up on Window by reflection. Where it does not exist, the
            // NoSuchMethodException is logged and the window is not changed.
            Method method = Window.class.getMethod(methodName, new Class[] {int.class});
            method.invoke(window, FLAGS_NOTCH_PORTRAIT);
        } catch (Exception e) {
            Console.log.e(TAG, new Object[] {"e.message = " + e.getMessage()});
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private static void adapterP(Window window,
        @CutOutMode int mode) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();

        // The comparison works because the CutOutMode values equal the platform constants (DEFAULT
        // 0, SHORT_EDGES 1, NEVER 2, ALWAYS 3). For example, ALWAYS (3) maps to SHORT_EDGES and
        // DEFAULT (0) stays DEFAULT, while NEVER (2) or an unknown value such as 7 falls through
        // to NEVER.
        int layoutModeFlag = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER; // 默认禁用
        if (mode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT) {
            layoutModeFlag = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        } else if (mode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            || mode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS) {
            layoutModeFlag = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // setAttributes is needed after changing the field so that the window applies the new
        // layout parameters.
        attributes.layoutInDisplayCutoutMode = layoutModeFlag;
        window.setAttributes(attributes);
    }

    public static String base64ToString(String param) {
        return SafeBase64.decode(param, 0).toString();
    }

    /**
     * 是否是刘海屏手机
     *
     * @param window 需要适配刘海屏手机的窗口
     * @return true：是刘海屏手机 false：非刘海屏手机
     */
    public static boolean isNotch(Window window) {
        DisplayCutout displayCutout = null;
        // getRootWindowInsets returns null until the decor view is attached. Calling this before
        // the window is shown therefore reports false even on a device with a cutout.
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (windowInsets != null) {
            displayCutout = windowInsets.getDisplayCutout();
        }
        return displayCutout != null;
    }

    /**
     * 华为手机刘海屏适配
     *
     * @param context 上下文
     * @return 是否是刘海屏
     */
    public static boolean isNotchOnEMUI(Context context) {
        boolean ret = false;
        if (context == null) {
            return ret;
        }

        try {
            ClassLoader classLoader = context.getClassLoader();
            Class notchSizeUtilClass = classLoader.loadClass(base64ToString(EM_UI_NOTCH_CLASS));
            Method methodHasNotch = notchSizeUtilClass.getMethod(base64ToString(EM_UI_NOTCH_METHOD));
            // The reflected method is called with the Class object as its receiver, which invoke
            // ignores for a static method. A missing class or method, or a null result at
            // unboxing, ends in the catch and returns the default false.
            ret = (boolean) methodHasNotch.invoke(notchSizeUtilClass);
        } catch (Exception e) {
            Console.log.e(TAG, new Object[] {"e.message = " + e.getMessage()});
        }

        return ret;
    }

    /**
     * 小米手机刘海屏适配
     *
     * @return 是否是刘海屏
     */
    public static boolean isNotchOnMIUI() {
        final String NOTCH_IN_SCREEN_GESTURE_KEY = "ro.miui.notch";
        final String GESTURE_NOTCH_SHOW_VALUE = "1";
        // Comparing from the constant's side means a null property value yields false instead of
        // throwing.
        return GESTURE_NOTCH_SHOW_VALUE.equals(OSUtils.getSystemProperty(NOTCH_IN_SCREEN_GESTURE_KEY));
    }

    /**
     * OPPO手机刘海屏适配
     *
     * @param context 上下文
     * @return 是否是刘海屏
     */
    public static boolean isNotchOnOPPO(Context context) {
        if (context == null) {
            return false;
        }
        // Only the feature declared to the package manager is checked, so no window or insets are
        // needed.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * VIVO手机刘海屏适配
     *
     * @param context 上下文
     * @return 是否是刘海屏
     */
    public static boolean isNotchOnVIVO(Context context) {
        boolean ret = false;
        if (context == null) {
            return ret;
        }

        try {
            ClassLoader classLoader = context.getClassLoader();
            Class ftFeatureCls = classLoader.loadClass("android.util.FtFeature");
            Method method = ftFeatureCls.getMethod("isFeatureSupport", new Class[] {int.class});
            // The value 0x20 is passed unchanged. As in isNotchOnEMUI, the Class is the receiver
            // and any failure leaves the result false.
            ret = (boolean) method.invoke(ftFeatureCls, new Object[] {0x20});
        } catch (Exception e) {
            Console.log.e(TAG, new Object[] {"e.message = " + e.getMessage()});
        }

        return ret;
    }

    public static void setWindowNotch(Window window) {
        // ALWAYS goes through adapter to adapterP, which sets the SHORT_EDGES cutout mode before
        // the full-screen flags below are applied.
        adapter(window, CutOutMode.ALWAYS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                |WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // The platform ignores setStatusBarColor while FLAG_TRANSLUCENT_STATUS is set or
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is absent. Clearing this flag lets the transparent
        // color take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();

        // Lays content out behind the status and navigation bars and hides the status bar.
        // IMMERSIVE_STICKY lets the bars reappear briefly on a swipe without clearing these flags.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // Removes any padding on the decor view so that content starts at the very edge of the
        // window.
        decorView.setPadding(0, 0, 0, 0);
    }
}
