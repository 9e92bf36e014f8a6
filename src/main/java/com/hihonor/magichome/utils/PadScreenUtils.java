/*
 * Decides whether the device should show pages as a half-screen panel, and sizes that panel from a
 * dp column grid. isHalfScreenAllowed rules out fold devices and listed models, then accepts a
 * large screen layout or a diagonal over 7 inches. getScreenType maps the screen width in dp to
 * one of four layout types. getColumnOffsets combines that type with margin and spacing tables
 * indexed by a level to give column edges, and getColumnWidth turns those into a width.
 * applyHalfScreenWindow uses that width, with the screen and status bar heights, to resize, place
 * and round the activity window.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.hihonor.magichome.library.util.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * 判断设备类型信息，返回对应的尺寸
 */
public class PadScreenUtils {
    private static final String TAG = "HalfScreenUtils";

    /**
     * 不支持半屏的特殊机型名称
     */
    public static final List<String> halfScreenModels = Arrays.asList(
        "ARS-AL00", "ARS-TL00", "EVR-AL00", "EVR-TL00", "MCN-AL00",
        "MCN-TL00", "ARE-AL10", "ARE-TL00", "ARE-AL00", "EVR-AN00",
        "EVR-N29", "RVL-AL09", "NX616J", "V1821", "V1813", "SKW-H0", "RLI-AL00"
    );

    /**
     * 是否可以使用半屏ui
     * <p>
     *      是否可以使用半屏的判断逻辑如下：
     *              如果是折叠屏或特殊机型，则直接返回false
     *              否则屏幕布局为large及以上，或物理屏幕大于7.0英寸，则认为是pad
     * </p>
     */
    public static boolean isHalfScreenAllowed(Context context) {
        // Fold devices and listed models are ruled out before any size test, so a large fold
        // screen still gets false.
        if (isFoldDevice() || isSpecialModel()) {
            return false;
        }
        // Either test suffices; the layout test runs first and short-circuits the physical-size
        // test.
        return isPadByScreenLayout(context) || isPadByDisplaySize(context);
    }

    /**
     * 以英寸为单位判断物理屏幕尺寸是否大于7.0英寸
     *
     * @param context context
     */
    public static boolean isPadByDisplaySize(Context context) {
        if (context == null) {
            return false;
        }
        // The service is type-checked rather than cast directly, so a missing or unexpected
        // service yields false instead of an exception.
        final Object wmService = context.getSystemService(Context.WINDOW_SERVICE);
        if (!(wmService instanceof WindowManager)) {
            return false;
        }
        Display display = ((WindowManager) wmService).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        double x = 0;
        double y = 0;

        // A zero dpi would make the division below infinite, so it is treated as not a pad.
        if (dm.xdpi == 0 || dm.ydpi == 0) {
            return false;
        }
        // Diagonal in inches by Pythagoras: 1600x2560 px at 320 dpi on both axes gives 5 and 8
        // inches. sqrt(25 + 64) ≈ 9.43 exceeds 7.0, so the result is true.
        x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        double PAD_MIN_INCH = 7.0;
        if (screenInches > PAD_MIN_INCH) { // 物理尺寸至少要大于7.0英寸
            LogUtil.logInfo(TAG, "device is pad");
            return true;
        }
        return false;
    }


    /**
     * 根据屏幕布局尺寸判断是否为pad
     *
     * @param context context
     */
    public static boolean isPadByScreenLayout(Context context) {
        if (context == null || context.getResources() == null || context.getResources().getConfiguration() == null) {
            return false;
        }
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // Masks the size bits of screenLayout and compares against SIZE_LARGE, so large and xlarge
        // layouts count as pad while normal and small do not.
        boolean result = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        LogUtil.logInfo(TAG, "check device type is pad, isPadScreen:" + result);
        return result;
    }

    /**
     * 添加内圆角效果
     *
     * @param context Context
     * @param targetView View
     */
    public static void applyRoundedOutline(Context context, View targetView) {
        // The view asks for its outline when needed, so the outline follows its current size and
        // padding. The rounded rectangle sits inside the padding with a 24 dp radius.
        targetView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (view == null || outline == null) {
                    return;
                }
                // 设置圆角矩形
                outline.setRoundRect(
                        view.getPaddingLeft(),  // 内圆角左边距
                        view.getPaddingTop(),   // 内圆角上边距
                        view.getWidth() - view.getPaddingRight(),       // 内圆角右边距
                        view.getHeight() - view.getPaddingBottom(), // 内圆角下边距
                        dpToPx(context, 24f));    // 圆角半径
            }
        });
        // 启用裁剪以应用圆角效果
        targetView.setClipToOutline(true);
    }

    /**
     * Alias of dipToPixels.
     */
    public static int dpToPx(Context context, float dp) {
        return dipToPixels(context, dp);
    }

    public static int dipToPixels(Context context, float value) {
        if (context == null) {
            return (int) value;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return (int) value;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return (int) value;
        }
        // Rounds half up for positive values: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
        // Without a context, resources or metrics, the dp value is returned truncated and
        // unscaled.
        return (int) (value * displayMetrics.density + 0.5f);
    }

    /**
     * 获取夜间模式
     *
     * @param context context
     * @return nightMode
     */
    public static int getNightMode2(Context context) {
        // Starts from MODE_NIGHT_NO, so a missing UI mode service reports day mode. getNightMode
        // returns the configured mode, so auto or custom settings come back as their own
        // constants, not YES or NO.
        int nightMode = UiModeManager.MODE_NIGHT_NO;
        final Object serService = context.getSystemService(Context.UI_MODE_SERVICE);
        if (serService instanceof UiModeManager) {
            UiModeManager uiModeManager = (UiModeManager) serService;
            nightMode = uiModeManager.getNightMode();
        }

        return nightMode;
    }

    /**
     * Paints the decor view with the translucent color or white; a null activity, window or decor
     * view makes it a silent no-op.
     */
    public final void setActivityBackground(Activity activity, boolean isTranslucent) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        if (isTranslucent) {
            decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.magic_color_bg_translucent));
        } else {
            decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.magic_white));
        }
    }

    /**
     * 正对pad应用半屏模式
     *
     * @param activity Activity
     * @return 是否成功
     */
    public boolean applyHalfScreen(Activity activity) {
        // Defaults to changing the background.
        return applyHalfScreen(activity, true);
    }

    /**
     * 正对pad应用半屏模式
     *
     * @param activity Activity
     * @param isChangeBg 是否修改背景
     * @return 是否成功
     */
    public boolean applyHalfScreen(Activity activity, boolean isChangeBg) {
        if (activity == null) {
            LogUtil.logWarn(TAG, "setWindowInfo activity is null");
            return false;
        }
        // Always passes isTranslucent as false, so the early background is white when isChangeBg
        // is set.
        return applyHalfScreenWindow(activity, isChangeBg, false);
    }

    /**
     * 正对pad应用半屏模式
     *
     * @param activity Activity
     * @param isChangeBg 是否修改背景
     * @param isTranslucent 是否透明
     * @return 是否成功
     */
    public boolean applyHalfScreenWindow(Activity activity, boolean isChangeBg, boolean isTranslucent) {
        if (activity == null) {
            LogUtil.logWarn(TAG, "setWindowInfo activity is null");
            return false;
        }
        // The background change happens before the orientation check, so it applies even when the
        // method returns false in portrait.
        if (isChangeBg) {
            setActivityBackground(activity, isTranslucent);
        }
        // The half-screen layout is applied only in landscape; in portrait the window keeps its
        // normal size.
        if (!isLandscape(activity)) {
            LogUtil.logWarn(TAG, "setWindowInfo activity is not landscape");
            return false;
        }
        Window window = activity.getWindow();
        if (window == null) {
            LogUtil.logWarn(TAG, "setWindowInfo window is null");
            return false;
        }
        // Gravity END|TOP makes layoutParams.x an offset from the end edge and y an offset from
        // the top, so the panel sits at the end side below the status bar.
        window.setGravity(Gravity.END | Gravity.TOP);
        View decorView = window.getDecorView();
        if (decorView == null) {
            LogUtil.logWarn(TAG, "setWindowInfo decorView is null");
            return false;
        }
        // On the landscape path this replaces the color set earlier: dark mode uses the tertiary
        // color, otherwise white.
        if (isChangeBg) {
            if (isDarkMode(activity)) {
                decorView.setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.magic_color_tertiary));
            } else {
                decorView.setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.magic_white));
            }
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            LogUtil.logWarn(TAG, "setWindowInfo attributes is null");
            return false;
        }
        // Width comes from the 4-column grid at spacing level 1, and height is the screen height
        // minus the status bar minus 24 dp. x is a 24 dp margin and y is the status bar height;
        // the helpers below carry worked numbers.
        layoutParams.width = getHalfScreenWidth(activity);
        layoutParams.height = getHalfScreenHeight(activity);
        layoutParams.x = getHorizontalMargin(activity);
        layoutParams.y = getVerticalMargin(activity);
        window.setAttributes(layoutParams);
        // The window background goes translucent and the content behind is dimmed at 0.2, so the
        // rounded decor view shows as the panel. Touching outside it finishes the activity.
        window.setBackgroundDrawableResource(R.color.magic_color_bg_translucent);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.2f);
        applyRoundedOutline(activity, decorView);
        activity.setFinishOnTouchOutside(true);
        LogUtil.logInfo(TAG, "setWindowInfo success");
        return true;
    }

    /**
     * 设置透明度
     *
     * @param activity Activity
     */
    public void makeTranslucent(Activity activity) {
        if (activity == null) {
            return;
        }
        // From API 30 setTranslucent is public; older versions take the reflective path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        } else {
            convertToTranslucentCompat(activity);
        }
    }

    /**
     * 通过反射将Activity转换为透明
     *
     * @param activity Activity
     */
    public final void convertToTranslucentCompat(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // Reads the activity's options through a non-public method to pass them on, then
            // locates the nested listener type by its simple name, since it cannot be referenced
            // directly.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                    break;
                }
            }
            Method convertToTranslucent =
                    Activity.class.getDeclaredMethod(
                            "convertToTranslucent",
                            translucentConversionListenerClazz, ActivityOptions.class);
            // Invoked with a null listener, so no completion callback is received; the listed
            // reflection exceptions are only logged.
            convertToTranslucent.invoke(activity, null, options);
        } catch (NoSuchMethodException
                 | IllegalAccessException
                 | InvocationTargetException
                 | IllegalArgumentException
                 | SecurityException e) {
            LogUtil.logError(TAG, "convertActivityToTranslucentAfterL error");
        }
    }

    /**
     * 暗黑模式
     *
     * @param context Context
     * @return true为开启
     */
    public static boolean isDarkMode(Context context) {
        // Android 9 and below always report false.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return false;
        }
        // Only an explicit MODE_NIGHT_YES counts, so auto mode returns false.
        return getNightMode2(context) == UiModeManager.MODE_NIGHT_YES;
    }

    /**
     * 判断是否为折叠屏
     *
     * @return boolean
     */
    public static boolean isFoldDevice() {
        // Reads two fold-display properties with "unknown" as the default; if either yields
        // anything else, the device counts as foldable.
        String hwFoldableDisplay = RefSystemProperties.get("ro.config.hw_fold_disp", "unknown");
        String mscFoldableDisplay = RefSystemProperties.get("msc.config.fold_disp", "unknown");
        if (TextUtils.equals(hwFoldableDisplay, "unknown") && TextUtils.equals(mscFoldableDisplay, "unknown")) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isLandscape(Context context) {
        if (context == null || context.getResources() == null) {
            LogUtil.logError(TAG, "context invalid");
            return false;
        }
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        if(mConfiguration == null) {
            return false;
        }
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Only ORIENTATION_LANDSCAPE gives true; portrait and undefined give false.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true; //横屏
        }
        return false;
    }

    /**
     * Returns a fresh DisplayMetrics. When the context is null, or no window manager or display is
     * available, it comes back unfilled.
     */
    public static DisplayMetrics getScreenMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (context != null) {
            if (context.getSystemService(Context.WINDOW_SERVICE) instanceof WindowManager) {
                WindowManager wm =
                        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if(wm==null){
                    return metrics;
                }
                Display display = wm.getDefaultDisplay();
                if(display == null){
                    return metrics;
                }
                display.getMetrics(metrics);
            }
        } else {
            LogUtil.logError(TAG, "context in getScreenProperty is null.");
        }
        return metrics;
    }

    /**
     *  pad半屏
     */
    public static final String SCREEN_TYPE_PAD_HALF = "pad_small";
    /**
     * 正常屏幕
     */
    public static final String SCREEN_TYPE_NORMAL = "normal";
    /**
     * 横屏
     */
    public static final String SCREEN_TYPE_PAD_LAND = "pad_land";
    /**
     * 竖屏
     */
    public static final String SCREEN_TYPE_PAD_PORT = "pad_port";

    /**
     * Width thresholds in dp for the 4-, 8- and 12-column grids chosen by getScreenType.
     */
    private static final int WIDTH_4_COLUMN = 360;

    private static final int WIDTH_8_COLUMN = 600;

    private static final int WIDTH_12_COLUMN = 840;

    /**
     * Chooses by width in dp, widest first: 900 dp gives pad_land and 700 dp gives pad_port. 400
     * dp gives pad_small only if half screen is allowed, otherwise normal, and under 360 dp is
     * always normal. A null context returns an empty string, which getColumnOffsets treats as no
     * layout.
     */
    public static String getScreenType(Context context) {
        if (context == null) {
            return "";
        }
        final int widthDp = getScreenWidthDp(context);
        if (widthDp >= WIDTH_12_COLUMN) {
            return SCREEN_TYPE_PAD_LAND;
        } else if (widthDp >= WIDTH_8_COLUMN) {
            return SCREEN_TYPE_PAD_PORT;
        } else if (widthDp >= WIDTH_4_COLUMN && isHalfScreenAllowed(context)) {
            return SCREEN_TYPE_PAD_HALF;
        }
        return SCREEN_TYPE_NORMAL;
    }

    /**
     * Outer margin in dp for the landscape pad type, by spacing level 0 to 3, with 0 for unknown
     * levels. Level 2 is 3 dp, while levels 0, 1 and 3 are 48.
     */
    public static int getLandMargin(int level) {
        switch (level) {
            case 0:
            case 1:
                return 48;
            case 2:
                return 3;
            case 3:
                return 48;
            default:
                return 0;
        }
    }


    /**
     * Gap between columns in dp per level. An unknown level gives 0, which makes getColumnOffsets
     * return {0, 0}.
     */
    public static int getSpacing(int level) {
        switch (level) {
            case 0:
            case 3:
                return 24;
            case 1:
                return 12;
            case 2:
                return 8;
            default:
                return 0;
        }
    }

    /**
     * Outer margin in dp for the portrait pad type, per level.
     */
    public static int getPortMargin(int level) {
        switch (level) {
            case 0:
                return 12;
            case 1:
            case 3:
                return 32;
            case 2:
                return 8;
            default:
                return 0;
        }
    }

    /**
     * Outer margin for the normal type. Level 3 has no case and gives 0, so level 3 on a normal
     * screen has no margin but 24 dp spacing.
     */
    public static int getNormalMargin(int level) {
        switch (level) {
            case 0:
            case 1:
                return 32;
            case 2:
                return 8;
            default:
                return 0;
        }
    }

    /**
     * 半屏化后，可以获取半屏的具体参数
     *
     * @param context 上下文
     * @return 半屏化后的宽度
     */
    public static int getHalfScreenWidth(Context context) {
        // Spans columns 0 to 3 at spacing level 1. On a 1280 dp landscape pad the margin is 48 and
        // the spacing 12 across 12 columns. Content is 1280 - 96 - 132 = 1052, each column 87.67
        // dp, so the width is 4 × 87.67 + 3 × 12 ≈ 386.7 dp before conversion to pixels. For the
        // pad_small type the offsets are {0, 0} and the width is 0.
        float viewWidth = getColumnWidth(context, 4, 1);
        LogUtil.logInfo(TAG, "viewWidth=" + viewWidth);
        return dipToPixels(context, viewWidth);
    }


    /**
     * 半屏获取高度
     *
     * @param context 上下文
     * @return 半屏给定的高度
     */
    public static int getHalfScreenHeight(Context context) {
        // A 1600 px tall screen with a 48 px status bar at density 2.0 gives 1600 - 48 - 48 = 1504
        // px. Since the panel starts under the status bar, this leaves 24 dp below it.
        return getScreenHeight(context) - getStatusBarHeight(context)
            - dipToPixels(context, 24f);
    }

    /**
     * 适配半屏运营透出X轴坐标
     *
     * @param context 上下文
     * @return 半屏的X坐标
     */
    public static int getHorizontalMargin(Context context) {
        // Pixel offset from the end edge under the END gravity set in applyHalfScreenWindow.
        return dipToPixels(context, 24f);
    }

    /**
     * 适配半屏运营透出Y轴坐标
     *
     * @param context 上下文
     * @return 半屏的Y坐标
     */
    public static int getVerticalMargin(Context context) {
        // Top offset equals the status bar height, so the panel starts just below it.
        return getStatusBarHeight(context);
    }

    /**
     * 计算切分屏幕后的列偏移数据
     *
     * @param context 上下文
     * @param startColumn 开始列
     * @param endColumn 结束列
     * @param screenType 间距类型
     * @return 列起始位置偏移和结束位置偏移，单位dp
     */
    public static float[] getColumnOffsets(Context context, int startColumn, int endColumn, int screenType) {
        // Every invalid input returns {0, 0}: negative or reversed columns, a null context, an
        // unknown level (spacing 0), the pad_small type, or a column index past the type's column
        // count.
        if (startColumn < 0 || endColumn < 0 || startColumn > endColumn) {
            return new float[] {0, 0};
        }
        if (context == null) {
            return new float[] {0, 0};
        }
        final String type = getScreenType(context);
        if (TextUtils.isEmpty(type)) {
            return new float[] {0, 0};
        }
        int spacing = getSpacing(screenType);
        if (spacing == 0) {
            return new float[] {0, 0};
        }

        // The margin on each side depends on both the screen type and the level; the column count
        // is 12, 8 or 4 by type.
        int screenWithPadding;
        int columnCount;
        if (TextUtils.equals(SCREEN_TYPE_PAD_LAND, type)) {
            screenWithPadding = getLandMargin(screenType);
            columnCount = 12;
        } else if (TextUtils.equals(SCREEN_TYPE_PAD_PORT, type)) {
            screenWithPadding = getPortMargin(screenType);
            columnCount = 8;
        } else if (TextUtils.equals(SCREEN_TYPE_NORMAL, type)) {
            screenWithPadding = getNormalMargin(screenType);
            columnCount = 4;
        } else {
            return new float[] {0, 0};
        }
        if (startColumn >= columnCount || endColumn >= columnCount) {
            return new float[] {0, 0};
        }
        // Content width in dp after both margins and all gaps. Each column is content /
        // columnCount, and perWidth adds one gap to step from one column start to the next. On a
        // 360 dp normal screen at level 1, content is 360 - 64 - 36 = 260, each column 65, step
        // 77.
        int screenWidth =
            getScreenWidthDp(context) - screenWithPadding * 2 - spacing * (columnCount - 1);
        float perWidth = screenWidth * 1f / columnCount + spacing;
        // startX is the distance from the left edge to the start of startColumn; endX is the
        // distance from the end of endColumn to the right edge. In the example, columns 0 to 3
        // give {32, 32}, so getColumnWidth returns 360 - 64 = 296 dp.
        float startX = startColumn * perWidth + screenWithPadding;
        float endX = (columnCount - endColumn - 1) * perWidth + screenWithPadding;
        return new float[] {startX, endX};
    }

    /**
     * 获取宿主资源id
     *
     * @param context 上下文
     * @param name resource名称
     * @param defType resource类型
     * @return 0: 找不到或context为空; > 0: 正常
     */
    public static int getResourceIdFromHost(Context context, String name, String defType) {
        // Resolves the id through Resources.getIdentifier, found by reflection, in the context's
        // own package. Any result other than a nonzero Integer, including null from the reflective
        // call, is reported as 0.
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return 0;
        }
        Class[] argsTypes =
                new Class[]{String.class, String.class, String.class};
        Method getIdentifier =
                ReflectionUtils.findMethod(Resources.class, "getIdentifier", argsTypes);
        if (getIdentifier == null) {
            return 0;
        }

        Object ref =
                ReflectionUtils.invokeMethod(
                        resources, getIdentifier, name, defType, context.getPackageName());
        if (ref instanceof Integer && !ref.equals(0)) {
            return (int) ref;
        }
        LogUtil.logWarn(TAG, "getResourceIdFromHost: resource not found");
        return 0;
    }

    /**
     * 获取状态栏高度
     * Status bar height
     *
     * @param context context
     * @return statusBarHeight
     */
    public static int getStatusBarHeight(Context context) { //获取状态栏高度
        // Looks up the framework dimen status_bar_height by reflection; a null context or
        // resources, a missing method or an id of 0 all give 0.
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return 0;
        }
        int statusBarHeight = 0;
        Class[] argsTypes =
                new Class[]{String.class, String.class, String.class};
        Method getIdentifier =
                ReflectionUtils.findMethod(Resources.class, "getIdentifier", argsTypes);
        if (getIdentifier == null) {
            return 0;
        }

        Object ref =
                ReflectionUtils.invokeMethod(
                        resources, getIdentifier, "status_bar_height", "dimen", "android");
        if (ref instanceof Integer && !ref.equals(0)) {
            int resourceId = (int) ref;
            // getDimensionPixelOffset truncates the dimension to whole pixels.
            statusBarHeight = resources.getDimensionPixelOffset(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 屏幕高度
     *
     * @param context 上下文
     * @return 高度
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        if (context.getResources() == null) {
            return 0;
        }
        // Height in pixels from getScreenMetrics, which stays unfilled when no window manager or
        // display is available.
        DisplayMetrics displayMetrics = getScreenMetrics(context);
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 宽度
     */
    public static int getScreenWidthDp(Context context) {
        if (context == null) {
            return 0;
        }
        if (context.getResources() == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = getScreenMetrics(context);
        // Converts pixels to dp with half-up rounding: 1080 px at density 3.0 gives 360 dp, while
        // 1080 px at 2.75 gives 392.7, plus 0.5, cast to 393. If the metrics stay unfilled, 0 / 0
        // is NaN and the int cast turns it into 0.
        return (int) (displayMetrics.widthPixels / displayMetrics.density + 0.5f);
    }

    /**
     * 获取默认的边距
     * @param context 上下文
     * @return 默认边距
     */
    public static int getDefaultMargin(Context context) {
        // Fixed 24 dp in pixels, the same amount used for the panel's end offset and bottom gap.
        return dipToPixels(context, 24f);
    }

    /**
     * 获取一个列的宽度，主要针对横向运营多列适配提供
     *
     * @param context 上下文
     * @param columnCount 列数量
     * @param spacing 间距类型
     * @return 列的宽度，单位dp
     */
    public static float getColumnWidth(Context context, int columnCount, int spacing) {
        // Width in dp spanned by the first columnCount columns: the screen width minus the outer
        // offsets of column 0 and column columnCount - 1.
        if (context == null) {
            return 0;
        }
        if (columnCount <= 0) {
            return 0f;
        }
        float[] columnOffsets = getColumnOffsets(context, 0, columnCount - 1, spacing);
        // Either offset equal to 0, which is what every failure in getColumnOffsets returns, gives
        // 0.
        if (columnOffsets[0] == 0 || columnOffsets[1] == 0) {
            return 0f;
        }
        return getScreenWidthDp(context) - columnOffsets[0] - columnOffsets[1];

    }

    /**
     * 特殊机型不支持半屏
     */
    public static boolean isSpecialModel() {
        // Matches by substring, so any model string containing a listed name, such as one with a
        // suffix, counts; an empty model never matches.
        String pdModel = Build.MODEL;
        if (TextUtils.isEmpty(pdModel)) {
            return false;
        }
        for (String modelName : halfScreenModels) {
            if (pdModel.contains(modelName)) {
                return true;
            }
        }
        return false;
    }
}
