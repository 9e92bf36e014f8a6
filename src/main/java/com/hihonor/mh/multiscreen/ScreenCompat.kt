/*
 * Works out which responsive grid (4, 8 or 12 columns) the current window falls into and derives
 * pixel sizes from it. getGridStyle measures the window, preferring WindowManager bounds and
 * falling back to DisplayMetrics, then converts the width to dip and picks the grid; selectByGrid,
 * columnWidth and spanWidth build on that result. Any Context passed to findActivity or
 * getGridStyle caches its Application once, and getWindowManager uses that Application when no
 * context is given. Null contexts or resources give a density of 0, so dip conversions return 0
 * pixels and the width counts as 360 dip.
 */
package com.hihonor.mh.multiscreen

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * 适配公共类
 **/
object ScreenCompat {
    @Volatile
    // Application引用, 防止内存泄漏
    private var application: Application? = null
    private const val TAG = "ScreenCompat"
    /**
     * 解析栅格：小:中:大
     * 示例：1:2:3
     * @param param 字符串[小:中:大]
     * @return 0:小:4;1:中:8;2:大:12
     */
    @JvmStatic
    fun parseSizes(param: String): IntArray {
        // Slots start at -1, which is what an empty, blank or unparseable entry leaves behind.
        val sizes = IntArray(3)
        for (i in sizes.indices) {
            sizes[i] = -1
        }
        var n = 0
        if (!param.isEmpty() && !param.isBlank()) {
            val items: Array<String> = param.split(":").toTypedArray()
            var i = 0
            // Only the first three colon-separated items are read; n counts how many parsed, not
            // their positions.
            while (i < items.size && i < sizes.size && n < sizes.size) {
                if (items[i].isNotEmpty()) {
                    try {
                        sizes[i] = items[i].toInt()
                        n++
                    } catch (ignored: Throwable) {
                        // 非数字时保持-1
                    }
                }
                ++i
            }
            // Fill-forward starts at index n, so "4" becomes [4, 4, 4], but "4:x:12" stays [4, -1,
            // 12] because two items parsed and index 2 already holds 12.
            while (n < sizes.size) {
                if (n > 0 && sizes[n] == -1) {
                    sizes[n] = sizes[n - 1]
                }
                ++n
            }
        }
        return sizes
    }

    /**
     * 获取全局Application
     * @return Application
     */
    @JvmStatic
    fun getApplication(): Application? {
        return application
    }

    /**
     * 寻找Activity
     * @param context 上下文
     * @return Activity 活动
     */
    @JvmStatic
    fun findActivity(context: Context?): android.app.Activity? {
        // Unwraps at most one ContextWrapper layer; a context nested deeper than that yields null.
        var con = context
        if (con != null) {
            // 初始化全局Application, 防止内存泄漏
            initApplication(con)
        }
        if (con is android.app.Activity) {
            return con
        } else if (con is ContextWrapper) {
            con = con.baseContext
        }
        return con as? android.app.Activity
    }
    /**
     * 用于栅格布局中获取单列的宽度
     * @param context 上下文
     * @param margin 边距
     * @param gutter 间距
     */
    @JvmStatic
    @JvmOverloads
    fun columnWidth(context: Context, margin: Int = getMargin(context),
        gutter: Int = getGutter(context)): Float {
        val currentGridSize = getGridSizeFrom(context)
        // Width minus both margins and the gutters between columns, split evenly: 1080 px, 36 px
        // margin, 48 px gutter and 4 columns give (1080 - 72 - 144) / 4 = 216.
        return (1.0 * (getScreenWidth(context) - margin * 2 - (currentGridSize - 1) * gutter) / currentGridSize).toFloat()
    }
    /**
     * 获取跨列后的，最终的布局值
     * - 将不同栅格下，不同的值通过数组的形式传过来使用
     * 例如：在栅格为4/8/12时，越大的栅格通常应当拥有更宽的尺寸
     * @param context 上下文
     * @param array 多匹配数组：0:4栅格，1:8栅格，2:12栅格
     * @param defaultValue 数组缺项时的值
     * @return 匹配数组中最终值
     */
    @JvmOverloads
    @JvmStatic
    fun selectIntByGrid(context: Context, array: IntArray,
        defaultValue: Int = -1): Int {
        val length = array.size
        // Missing entries fall back to defaultValue, so [10] on an 8-column grid returns -1 by
        // default.
        val matchesInt1 = if (length > 0) array[0] else defaultValue
        val matchesInt2 = if (length > 1) array[1] else defaultValue
        val matchesInt3 = if (length > 2) array[2] else defaultValue
        return selectByGrid(context, matchesInt1, matchesInt2, matchesInt3)
    }
    @JvmStatic
    @JvmOverloads
    fun <T> selectByGrid(context: Context, small: T, medium: T, large: T): T {
        // Any grid size other than 8 or 12 selects small.
        var result = small
        val currentGridSize: Int = getGridSizeFrom(context)
        if (currentGridSize == 8) {
            result = medium
        } else if (currentGridSize == 12) {
            result = large
        }
        return result
    }
    /**
     * 计算选择的spans的宽度
     * @param context 上下文
     * @param columnSpan 选择列数
     * @param marginSpan 选择边距数
     * @param gutterSpan 选择间距数
     * @param dpSpan 选择dp尺寸
     * @param margin 边距
     * @param gutter gutter[列间距]
     */
    @JvmStatic
    @JvmOverloads
    fun spanWidth(
        context: Context, columnSpan: Int, marginSpan: Int, gutterSpan: Int,
        dpSpan: Int, margin: Int = getMargin(context), gutter: Int = getGutter(context),): Int {
        // Adds the columns, the gutters between them, extra margins, extra gutters and a dip
        // offset, then truncates to Int; with the 216 px column above, columnSpan 2 and all other
        // spans 0 give 432 + 48 = 480.
        val spanWidth = ((columnSpan) * columnWidth(context, margin, gutter) + (columnSpan - 1).coerceAtLeast(0) * gutter + marginSpan.coerceAtLeast(0) * margin + gutterSpan.coerceAtLeast(0) * gutter + dipToPixels(context, dpSpan.coerceAtLeast(0))).toInt()
        return spanWidth
    }

    /**
     * getGridSize 屏幕宽度截取栅格
     * @param context 上下文
     * @return 栅格：4、8或12
     */
    @JvmStatic
    @JvmOverloads
    fun getGridSize(context: Context?): Int {
        return getGridSizeFrom(context)
    }

    /**
     * resources defaults to the context's own, and a full GridStyle is built on each call just to
     * read its size.
     */
    @JvmStatic
    @JvmOverloads
    fun getGridSizeFrom(context: Context?, resources: Resources? = context?.resources): Int {
        return getGridStyle(context, resources).size
    }

    /**
     * getGridStyle 屏幕宽度截取栅格
     * @param context 上下文
     * @param resources 资源
     * @return 栅格数据
     */
    @JvmStatic
    @JvmOverloads
    fun getGridStyle(context: Context?, resources: Resources?): GridStyle {
        var con = context
        if (con != null) {
            // 初始化全局Application, 防止内存泄漏
            initApplication(con)
        }
        var gridSize = 4
        // Window bounds are tried first; an empty rect, as when no WindowManager is reachable,
        // falls back to DisplayMetrics.
        val density = resources?.displayMetrics?.density ?: 0f
        var rect = getWindowBounds(con)
        if (rect.width() <= 0) {
            rect = getMetricsRect(resources)
        }
        val width = rect.width()
        val height = rect.height()
        // Without a density both dimensions count as 360 dip, which lands on the 4-column grid.
        val widthDip = if (density > 0f) (width / density).toInt() else 360
        val heightDip = if (density > 0f) (height / density).toInt() else 360
        // Breakpoints: below 600 dip is 4 columns, 600 up to 839 is 8, and 840 and above is 12; a
        // 1800 px width at density 3 is 600 dip and so gives 8.
        if (widthDip < 600) {
            gridSize = 4
        } else if (widthDip < 840) {
            gridSize = 8
        } else {
            gridSize = 12
        }
        return GridStyle(gridSize)
            .setWidth(width, widthDip)
            .setHeight(height, heightDip)
            .setMargin(getGutterForGridSize(resources, gridSize))
            .setGutter(getMarginForResources(resources))
    }
    @JvmStatic
    fun getMargin(context: Context?): Int {
        return getMarginForResources(context?.resources)
    }
    @JvmStatic
    fun getMarginForResources(res: Resources?): Int {
        return dipToPixels(res, 12)
    }
    @JvmStatic
    fun getGutter(context: Context?): Int {
        return getGutterFor(context, getGridSizeFrom(context))
    }

    @JvmStatic
    fun getGutterFor(context: Context?, gridSize: Int): Int {
        return getGutterForGridSize(context?.resources, gridSize)
    }

    @JvmStatic
    fun getGutterForGridSize(resources: Resources?, gridSize: Int): Int {
        // 8 and 12 columns use 24 dip; every other size uses 16 dip.
        return dipToPixels(resources, if (gridSize == 8 || gridSize == 12) 24 else 16)
    }
    /**
     * dip转px
     * @param context 上下文
     * @param dip dip值
     */
    @JvmStatic
    fun dipToPixels(context: Context?, dip: Int): Int {
        return dipToPixels(context?.resources, dip)
    }
    /**
     * dip转px
     * @param resources 资源
     * @param dip dip值
     */
    @JvmStatic
    fun dipToPixels(resources: Resources?, dip: Int): Int {
        val density = resources?.displayMetrics?.density ?: 0f
        // Rounds half up for non-negative values: 12 dip at density 2.75 is 33 + 0.5, truncated to
        // 33; null resources give 0.
        return (dip * density + 0.5).toInt()
    }

    /**
     * getMetricsRect 获取全屏幕宽度
     * @param resources 资源
     * @return 获取获取的显示活动的尺寸
     */
    fun getMetricsRect(resources: Resources?): Rect {
        val displayMetrics = resources?.displayMetrics
        return if (displayMetrics != null)
            Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        else Rect()
    }

    /**
     * getWindowBounds 获取全屏幕宽度
     * - 兼容Android R
     * @param context 上下文
     * @return 获取获取的显示活动的尺寸
     */
    fun getWindowBounds(context: Context?): Rect {
        val wm = getWindowManager(context)
        return if (wm != null)
            // From Android R the current window's bounds are used; earlier versions read the full
            // real size of the default display.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) wm.currentWindowMetrics.bounds
            else DisplayMetrics().let { wm.defaultDisplay.getRealMetrics(it);Rect(0, 0, it.widthPixels, it.heightPixels) }
        else Rect()
    }

    /**
     * 获取屏幕宽度
     * @param context 上下文
     * @param isCutout 是否是刘海屏
     * @return 获取屏幕宽度
     */
    @JvmStatic
    @JvmOverloads
    fun getScreenWidth(context: Context?,
        isCutout: Boolean = hasDisplayCutout(context)): Int {
        val inMultiWindow = isInMultiWindow(context)
        var windowsBounds = getWindowBounds(context)
        // 非刘海屏且非分屏时，使用DisplayMetrics的宽度
        if (!isCutout && !inMultiWindow) {
            windowsBounds = getMetricsRect(context?.resources)
        }
        // 获取不到宽度时，使用DisplayMetrics的宽度
        if (windowsBounds.width() <= 0) {
            windowsBounds = getMetricsRect(context?.resources)
        }
        return windowsBounds.width()
    }

    /**
     * 获取窗管理
     * @param context 上下文
     * @return WindowsManager
     */
    @JvmStatic
    fun getWindowManager(context: Context?): WindowManager? {
        // A null context falls back to the cached Application, so before any initApplication call
        // this can return null.
        return (context ?: application)?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    }

    /**
     * 初始化全局Application, 防止内存泄漏
     * @param context 上下文
     */
    @JvmStatic
    fun initApplication(context: Context) {
        // Double-checked locking: only the first context whose applicationContext is an
        // Application gets stored; later calls change nothing.
        if (application == null) {
            synchronized(this) {
                if (application == null) {
                    val app = context.applicationContext
                    if (app is Application) {
                        this.application = app
                    }
                }
            }
        }
    }
    /**
     * hasDisplayCutout， 是否是刘海屏
     * @param context 上下文
     * @return 默认：false;  true：刘海屏
     */
    @JvmStatic
    fun hasDisplayCutout(context: Context?): Boolean {
        val activity = findActivity(context)
        // mode stays null below Android P or without an Activity, so those cases report no cutout;
        // only modes other than 0 and 2 count as true.
        var mode: Int? = null
        if (activity != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                val params = activity.window.attributes
                mode = params.layoutInDisplayCutoutMode
            }
        }
        // LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT = 0;
        // LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER = 2;
        return !(mode == null || mode == 0 || mode == 2)
    }

    /**
     * isInMultiWindow: 是否是多窗口模式
     * @param context 上下文
     * @return false:否；  true:是
     */
    @JvmStatic
    fun isInMultiWindow(context: Context?): Boolean {
        var ret = false
        // Below Android N, or when no Activity is found, this reports false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            val activity = findActivity(context)
            if (activity != null) {
                ret = activity.isInMultiWindowMode
            }
        }
        return ret
    }
}
