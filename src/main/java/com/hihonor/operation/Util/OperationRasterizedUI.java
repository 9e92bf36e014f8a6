/*
 * Holds one shared column-layout helper and the display metrics used by the operation pages. init
 * builds that instance from a Context, and getInstance returns null until init has run. Gutter,
 * margin, column width and total column count start at -1 and are filled lazily. The first getter
 * that finds its field negative calls refreshVoxColumnInfo, which rereads all four values from the
 * column system in one pass.
 */
package com.hihonor.operation.Util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

/**
 * OperationRasterizedUI
 */
public final class OperationRasterizedUI {
    private static final String TAG = "OperationRasterizedUI";
    public static OperationRasterizedUI instance;

    // 不同分辨率下针对phone的总列数
    public final int mPhoneColumnCount = 8;

    // 针对tablet的总列数
    public final int mTabletColumnCount = 12;
    public Context context;
    // HwColumnSystem实例
    public final HwColumnSystem columnSystem;
    /**
     * A value of -1 means not read yet; each getter refreshes while its field is still below zero.
     */
    public int voxTotalColumnCount = -1;
    public float voxSingleColumnWidth = -1;
    // HwColumnSystem 间距
    public int voxGutter = -1;
    public int voxMargin = -1;
    public int voxMinColumnCount = -1;
    public int voxMaxColumnCount = -1;
    // HwColumnSystem 缓存的列数
    public int voxColumnCountCache = -1;
    // 屏幕宽度
    public final int screenWidthWithMargin;
    // 屏幕高度
    public final int screenHeightPixels;
    // 设备像素密度
    public final float displayDensity;

    public OperationRasterizedUI(Context context) {
        this.context = context;
        // v(3) and w(context) are called on the column system before anything reads from it.
        // refreshVoxColumnInfo calls w(context) again before each read.
        this.columnSystem = new HwColumnSystem(context);
        this.columnSystem.v(3);
        this.columnSystem.w(context);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metric);
        // Adds twice the value of o() to the display width. With widthPixels 1080 and o()
        // returning 24, this stores 1128. These three display fields are final and are read only
        // here.
        this.screenWidthWithMargin = metric.widthPixels + this.columnSystem.o() * 2;
        this.screenHeightPixels = metric.heightPixels;
        this.displayDensity = metric.density;
    }

    /**
     * getInstance
     *
     * @return OperationRasterizedUI
     */
    public static OperationRasterizedUI getInstance() {
        return instance;
    }

    /**
     * 单例初始化，入口函数
     *
     * @param context context
     */
    public static void init(Context context) {
        // Each call replaces the shared instance, so references taken earlier keep the old context
        // and metrics.
        instance = new OperationRasterizedUI(context);
    }

    /**
     * getColumnSystem
     *
     * @return HwColumnSystem
     */
    public HwColumnSystem getColumnSystem() {
        return columnSystem;
    }

    /**
     * getVoxGutter
     *
     * @return int
     */
    public int getVoxGutter() {
        // A refresh started here also overwrites the other three cached values, since
        // refreshVoxColumnInfo sets all of them together.
        if (voxGutter < 0) {
            refreshVoxColumnInfo();
        }
        return voxGutter;
    }

    /**
     * getVoxMargin
     *
     * @return int
     */
    public int getVoxMargin() {
        if (voxMargin < 0) {
            refreshVoxColumnInfo();
        }
        return voxMargin;
    }

    /**
     * getVoxSingleColumnWidth
     *
     * @return float
     */
    public float getVoxSingleColumnWidth() {
        if (voxSingleColumnWidth < 0) {
            refreshVoxColumnInfo();
        }
        return voxSingleColumnWidth;
    }

    /**
     * getVoxTotalColumnCount
     *
     * @return int
     */
    public int getVoxTotalColumnCount() {
        if (voxTotalColumnCount < 0) {
            refreshVoxColumnInfo();
        }
        return voxTotalColumnCount;
    }

    /**
     * Returns the total column count after refreshing. If context is null, every field keeps its
     * previous value, which may still be -1, and that value is returned.
     */
    public int refreshVoxColumnInfo() {
        if (context != null && this.columnSystem != null) {
            this.columnSystem.w(context);
            voxTotalColumnCount = this.columnSystem.t();
            voxSingleColumnWidth = this.columnSystem.r();
            voxGutter = this.columnSystem.n();
            voxMargin = this.columnSystem.o();
            OpLog.info(TAG, "refreshVoxTotalColumnCount voxTotalColumnCount: " + voxTotalColumnCount +
                    ",voxSingleColumnWidth: " + voxSingleColumnWidth +
                    " ,voxGutter: " + voxGutter);
        }
        return voxTotalColumnCount;
    }
}
