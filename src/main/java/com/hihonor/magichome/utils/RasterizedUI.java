/*
 * Provides a single grid-layout helper for the whole process, created by init from the application
 * and returned by getInstance. The constructor captures display size and density once, into final
 * fields. The span-count and gutter getters turn the value returned by columnSystem.t() into a
 * size by comparing it with 8 and 12. Each caches its result in a field that starts at -1 to mean
 * "not computed", and some fields are shared between getters. The scale helpers turn design values
 * into pixels as value × scale × density.
 */
package com.hihonor.magichome.utils;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLayoutable;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 栅格化管理类
 */
public final class RasterizedUI {

    private static final String TAG = "RasterizedUI";

    /**
     * Null until init runs, so getInstance callers, applyColumnPadding included, depend on init
     * having been called first.
     */
    public static RasterizedUI instance;

    /**
     * 屏幕密度
     */
    public final float density;

    /**
     * 屏幕高度
     */
    public final int screenHeight;

    /**
     * 屏幕宽度
     */
    public final int screenWidth;

    /**
     * HwColumnSystem组件
     */
    public final HwColumnSystem columnSystem;
    /**
     * The getters compare the value of totalColumnCount against these two constants: 8, 12, or
     * anything else.
     */
    public final int smallColumnCount = 8;
    public final int largeColumnCount = 12;
    /**
     * 栅格化间隔宽度
     */
    public int gutterWidth = -1;
    /**
     * Written only by refreshSpanCount in this class.
     */
    public int spanCount = -1;
    public int gridSpanCount = -1;

    /**
     * 列表界面 grid支持的spanCount
     */
    public int listSpanCount = -1;

    /**
     * 快速编辑界面列数
     */
    public int compactSpanCount = -1;

    public int tabletSpanCount = -1;

    /**
     * Shared by getMainPageSpanCount and getDeployMainPageSpanCount, which give different values
     * for 12 columns (4 and 6); the first call fixes the value for both.
     */
    public int mainPageSpanCount = -1;
    /**
     * 系统缓存spanCount
     */
    public int spanCountCache = -1;
    /**
     * app使用Context
     */
    public Context context;

    /**
     * 构造函数
     *
     * @param application App的application对象
     */
    public RasterizedUI(Application application) {
        // The application context is kept so later calls can reach system services without an
        // Activity.
        this.context = application;
        columnSystem = new HwColumnSystem(application);
        columnSystem.v(3);
        columnSystem.w(application);
        // Metrics are read once, from the default display; because the fields are final, they keep
        // these values after rotation or window changes.
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The stored width is the display width plus twice o(); for example 1080 + 2 × 24 = 1128
        // px.
        screenWidth = outMetrics.widthPixels + columnSystem.o() * 2;
        screenHeight = outMetrics.heightPixels;
        density = outMetrics.density;
    }

    /**
     * 获取单例
     *
     * @return RasterizedUI
     */
    public static RasterizedUI getInstance() {
        return instance;
    }

    /**
     * 初始化
     *
     * @param application App的application对象
     */
    public static void init(Application application) {
        instance = new RasterizedUI(application);
    }

    /**
     * 获取栅格化间隔宽度
     *
     * @return 栅格化间隔宽度
     */
    public int getGutterWidth() {
        // Computed on the first call: 8 or 12 columns give r()*6, anything else r()*4, truncated
        // to int.
        if (gutterWidth < 0) {
            int totalColumnCount = columnSystem.t();
            if (totalColumnCount == largeColumnCount || totalColumnCount == smallColumnCount) {
                gutterWidth = (int) (columnSystem.r() * 6f);
            } else {
                gutterWidth = (int) (columnSystem.r() * 4f);
            }
        }
        return gutterWidth;
    }

    /**
     * 获取屏幕密度
     *
     * @return 屏幕密度
     */
    public float getDensity() {
        return density;
    }

    /**
     * 获取主页一行显示的列数
     *
     * @return spanCount
     */
    public int getMainPageSpanCount() {
        // If spanCountCache is still negative, refreshSpanCount runs first; mainPageSpanCount is
        // then set to 4 for 8 or 12 columns and 2 otherwise.
        if (spanCountCache < 0) {
            refreshSpanCount(context);
        }
        if (spanCountCache < 0) {
            int totalColumnCount = columnSystem.t();
            if (totalColumnCount == smallColumnCount) {
                mainPageSpanCount = 4;
            } else if (totalColumnCount == largeColumnCount) {
                mainPageSpanCount = 4;
            } else {
                mainPageSpanCount = 2;
            }
        }

        return mainPageSpanCount;
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 获取HwColumnSystem组件
     *
     * @return columnSystem HwColumnSystem
     */
    public HwColumnSystem getColumnSystem() {
        return columnSystem;
    }

    /**
     * grid支持的列数
     *
     * @return 支持的列数
     */
    public int getGridSpanCount() {
        // Cached on the first call: 12 columns give 4, 8 give 3, anything else 2.
        if (gridSpanCount < 0) {
            int totalColumnCount = columnSystem.t();
            if (totalColumnCount == largeColumnCount) {
                gridSpanCount = 4;
            } else if (totalColumnCount == smallColumnCount) {
                gridSpanCount = 3;
            } else {
                gridSpanCount = 2;
            }
        }
        return gridSpanCount;
    }

    /**
     * 动态设置headGrid grid的spanCount(列数)
     * 小折叠/平板:4
     * 全折叠/双折叠:6
     * phone/pad:2
     *
     * @return 支持的列数
     */
    public int getDeployMainPageSpanCount() {
        // Refreshes first when mainPageSpanCount is unset. Then 8 columns give 4 and 12 give 6;
        // any other count gives 2, or 4 on a fold device whose screen is spread.
        if (mainPageSpanCount < 0) {
            refreshSpanCount(context);
        }
        if (mainPageSpanCount < 0) {
            int totalColumnCount = columnSystem.t();
            if (totalColumnCount == smallColumnCount) {
                //小折 8
                mainPageSpanCount = 4;
            } else if (totalColumnCount == largeColumnCount) {
                mainPageSpanCount = 6;
            } else {
                mainPageSpanCount = 2;
                if (DensityUtils.isFoldDevice() && DensityUtils.isScreenSpread(context)) {
                    LogUtil.logInfo(TAG, "refreshSpanCount getMainPageSpanCount is matex deploy");
                    mainPageSpanCount = 4;
                }
            }
        }
        return mainPageSpanCount;
    }

    /**
     * 获取列表的列数
     *
     * @return 列数
     */
    public int getListSpanCount() {
        // Cached on the first call: 12 columns give 6, 8 give 4, anything else 3.
        if (listSpanCount < 0) {
            int totalColumnCount = columnSystem.t();
            if (totalColumnCount == largeColumnCount) {
                listSpanCount = 6;
            } else if (totalColumnCount == smallColumnCount) {
                listSpanCount = 4;
            } else {
                listSpanCount = 3;
            }
        }
        return listSpanCount;
    }

    /**
     * 获取大屏场景的栅格化间隔宽度
     *
     * @return 间隔宽度
     */
    public int getWideGutterWidth() {
        // Unlike getGutterWidth, only 12 columns get the ×6 factor here, and 8 columns get ×4.
        if (gutterWidth < 0) {
            int totalColumnCount = columnSystem.t();
            if (totalColumnCount == largeColumnCount) {
                gutterWidth = (int) (columnSystem.r() * 6f);
            } else {
                gutterWidth = (int) (columnSystem.r() * 4f);
            }
        }
        return gutterWidth;
    }

    /**
     * 获取快速编辑界面的列数
     *
     * @return 列数
     */
    public int getCompactSpanCount() {
        // Cached on the first call: 8 columns give 2, 12 give 3, anything else 1.
        if (compactSpanCount < 0) {
            int totalColumnCount = columnSystem.t();
            if (totalColumnCount == smallColumnCount) {
                //小折 8
                compactSpanCount = 2;
            } else if (totalColumnCount == largeColumnCount) {
                // 大折 12  平板/全折 10
                compactSpanCount = 3;
            } else {
                compactSpanCount = 1;
            }
        }
        return compactSpanCount;
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * 判断屏幕是否为长屏
     *
     * @return boolean
     */
    public boolean isLongScreen() {
        // Fewer than 8 columns always counts as not long.
        if (columnSystem.t() < 8) { //栅格化大于小折显示12 8
            return false;
        }
        // Reads live metrics rather than the stored screen fields, so the current orientation and
        // window size apply.
        Display display = ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Long side over short side must exceed 1.4: 2400×1080 gives about 2.22 (long), and
        // 2200×2480 gives about 1.13 (not long).
        return (float) Math.max(metrics.widthPixels, metrics.heightPixels)
                / Math.abs(Math.min(metrics.widthPixels, metrics.heightPixels)) > 1.4;
    }

    /**
     * 判断屏幕是否为小屏
     *
     * @return boolean
     */
    public boolean isSmallScreen() {
        return columnSystem.t() < 8;
    }

    /**
     * 外部调用更新栅格化设置
     * 横竖屏切换过后，reset
     *
     * @param context Context
     */
    public void refreshSpanCount(@NonNull Context context) {
        LogUtil.logInfo(TAG, "refreshSpanCount!!!");
        // w is called with the passed context before the count is read again, so spanCount
        // reflects that context. The other cached span fields are not cleared here.
        columnSystem.w(context);
        int totalColumnCount = columnSystem.t();

        LogUtil.logInfo(TAG, "refreshSpanCount totalColumnCount is " + totalColumnCount);
        if (totalColumnCount == smallColumnCount) {
            //小折 8
            spanCount = 3;
        } else if (totalColumnCount == largeColumnCount) {
            // 大折 12  平板/全折 10
            spanCount = 5;
        } else {
            spanCount = 2;
        }

        LogUtil.logInfo(TAG, "refreshSpanCount SPAN_COUNT is " + spanCount);
    }

    /**
     * 设置textView的文字大小和尺寸
     *
     * @param textview     View
     * @param scale        Scale
     * @param width        width
     * @param height       height
     * @param marginLeft   marginLeft
     * @param marginTop    marginTop
     * @param marginRight  marginRight
     * @param marginBottom marginBottom
     * @param textSize     textSize
     */
    public void scaleTextView(HwTextView textview,
                              float scale,
                              Integer width,
                              Integer height,
                              int marginLeft,
                              int marginTop,
                              int marginRight,
                              int marginBottom,
                              int textSize) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is already in pixels; for example 14 ×
        // 1.0 × 3.0 = 42 px.
        textview.setTextSize(0, textSize * scale * density);
        applyLayoutParams(textview, scale, width, height, marginLeft, marginTop, marginRight, marginBottom);
    }

    /**
     * 设置控件的尺寸
     *
     * @param view         View
     * @param scale        Scale
     * @param width        width
     * @param height       height
     * @param marginLeft   marginLeft
     * @param marginTop    marginTop
     * @param marginRight  marginRight
     * @param marginBottom marginBottom
     */
    public void applyLayoutParams(View view,
                                  float scale,
                                  Integer width,
                                  Integer height,
                                  int marginLeft,
                                  int marginTop,
                                  int marginRight,
                                  int marginBottom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A null width or height leaves that dimension unchanged; a value is scaled and truncated,
        // so 48 × 1.0 × 3.0 = 144 px.
        if (width != null) {
            layoutParams.width = (int) (width * scale * density);
        }
        if (height != null) {
            layoutParams.height = (int) (height * scale * density);
        }
        // All four margins are overwritten whenever the params support margins, so zero arguments
        // clear any existing margins.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) (layoutParams);
            marginParams.leftMargin = (int) (marginLeft * scale * density);
            marginParams.rightMargin = (int) (marginRight * scale * density);
            marginParams.topMargin = (int) (marginTop * scale * density);
            marginParams.bottomMargin = (int) (marginBottom * scale * density);
        }
        // Needed because the params object was changed in place, and the view does not re-measure
        // until a layout is requested.
        view.requestLayout();
    }

    /**
     * 设置栅格化配置
     *
     * @param view View
     */
    public void applyColumnLayout(View view) {
        // Only views that implement HwColumnLayoutable are configured, using the stored, widened
        // screenWidth; other views are ignored.
        if (view instanceof HwColumnLayoutable) {
            ((HwColumnLayoutable) view).configureColumn(screenWidth, screenHeight, density);
        }
    }

    /**
     * 设置窗口间隔
     *
     * @param contentLayout 窗口对象
     */
    public void applyColumnPadding(View contentLayout) {
        if (contentLayout != null) {
            // Uses the view's current resource width, not the stored screenWidth; for example,
            // (1080 − 1000) / 2 gives 40 px of padding on each side.
            int screenWidth = contentLayout.getResources().getDisplayMetrics().widthPixels;
            int defaultColumnSystemWidth = RasterizedUI.getInstance().getColumnSystem().s();
            int padding = (screenWidth - defaultColumnSystemWidth) / 2;
            contentLayout.setPadding(padding, 0, padding, 0);
        }
    }

}
