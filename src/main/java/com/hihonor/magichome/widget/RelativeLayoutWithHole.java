/*
 * Draws a guide overlay: a screen-sized colour mask with a rounded-rectangle hole cut through it,
 * and an optional outline around the hole. The AttributeSet constructor reads the colour and hole
 * edges, then calls initLayer to allocate the mask bitmap, its canvas and a CLEAR paint; only that
 * constructor calls initLayer, and onDraw needs the objects it creates. setHole stores new
 * geometry, which takes effect on the next draw. onDraw rebuilds the whole mask each time and
 * blits it before the children are drawn, so the children appear above the mask.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.SysUtil;

/**
 * when showing dialog guide，the guide RelativeLayout can draw holes
 *
 */
public class RelativeLayoutWithHole extends RelativeLayout {

    /**
     * 遮罩的bitmap，挖孔
     */
    public Bitmap bitmap;

    /**
     * Kept for the resource lookups in initLayer and onDraw.
     */
    public Context context;

    /**
     * maskCanvas
     */
    public Canvas maskCanvas;

    /**
     * 设置画背景色的画笔
     */
    public Paint holePaint;

    /**
     * 背景色，给个默认值
     */
    public int backgroundColor;

    /**
     * 控制圆角的大小 暂时不考虑四边大小不同
     */
    public float holeRadius;

    /**
     * 孔 距离顶部的距离
     */
    public float holeTop;

    /**
     * 孔 距离底部的距离
     */
    public float holeBottom;

    /**
     * 孔 距离左侧的距离
     */
    public float holeLeft;

    /**
     * 孔 距离右侧侧的距离
     */
    public float holeRight;

    /**
     * 半透明遮罩是否绘制边框
     */
    public boolean showStroke;

    /**
     * constructor
     *
     * @param context 定义RelativeLayoutWithHole的上下文对象
     */
    public RelativeLayoutWithHole(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /* (non-Javadoc)
     * @see android.view.ViewGroup#ViewGroup(android.content.Context, android.util.AttributeSet)
     */
    public RelativeLayoutWithHole(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray;
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.RelativeLayoutWithHole);

        // White serves as the default here, and initLayer swaps white for guide_default_bg, so an
        // explicit white attribute ends up as that colour too.
        backgroundColor = typedArray.getColor(R.styleable.RelativeLayoutWithHole_background_color, Color.WHITE);
        holeRadius = typedArray.getFloat(R.styleable.RelativeLayoutWithHole_hole_radius, 0);
        holeTop = typedArray.getFloat(R.styleable.RelativeLayoutWithHole_holetop, 0);
        holeBottom = typedArray.getFloat(R.styleable.RelativeLayoutWithHole_holebottom, 0);
        holeLeft = typedArray.getFloat(R.styleable.RelativeLayoutWithHole_holestart, 0);
        // Runs after the attributes are read, because initLayer checks backgroundColor.
        initLayer(null, 0);
        typedArray.recycle();
    }

    /**
     * hole layer init
     *
     * @param attrs Attribute
     * @param defStyle
     *            Default style
     */
    public final void initLayer(AttributeSet attrs, int defStyle) {
        // ViewGroups skip onDraw by default; this enables it so the mask gets drawn.
        setWillNotDraw(false);
        Point screenSize = new Point();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenSize.x = dm.widthPixels;
        // The bitmap is display height plus status bar height. For example, 1080 by 2340 with a
        // 100 px status bar gives a 1080 by 2440 ARGB_8888 bitmap, which is about 10.5 MB.
        screenSize.y = dm.heightPixels + SysUtil.getStatusBarHeight(context);
        if (backgroundColor == Color.WHITE) {
            backgroundColor = context.getResources().getColor(R.color.guide_default_bg);
        }
        bitmap = Bitmap.createBitmap(screenSize.x, screenSize.y, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(bitmap);
        holePaint = new Paint();
        // CLEAR makes every pixel this paint covers fully transparent, which punches the hole in
        // the mask.
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        holePaint.setXfermode(mode);
        holePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 修改需要绘制的孔的参数并刷新
     *
     * @param radius hole radius
     * @param top hole top
     * @param bottom hole bottom
     * @param left hole left
     * @param right hole right
     * @param showStroke whether to draw the stroke
     */
    public void setHole(int radius, int top, int bottom, int left, int right, boolean showStroke) {
        // The ints are stored as float edges (left, top, right, bottom) in this view's
        // coordinates; setHole itself does not request a redraw.
        holeRadius = radius;
        holeTop = top;
        holeBottom = bottom;
        holeLeft = left;
        holeRight = right;
        this.showStroke = showStroke;
    }

    /* (non-Javadoc)
     * @see View#onDraw(Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 清空bitmap
        bitmap.eraseColor(0);
        maskCanvas.drawColor(backgroundColor);
        RectF rect = new RectF(holeLeft, holeTop, holeRight, holeBottom);
        // Example: edges 100, 200, 500, 300 with radius 24 clear a 400 by 100 rounded area to
        // transparent.
        maskCanvas.drawRoundRect(rect, holeRadius, holeRadius, holePaint);
        if (showStroke) {
            Paint paint = new Paint();
            paint.setColor(context.getResources().getColor(R.color.guide_hole_stoke));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.guide_hole_stroke_width));
            int padding = getResources().getDimensionPixelSize(R.dimen.guide_hole_padding);
            // The outline sits padding pixels outside the hole on every side and uses the hole's
            // corner radius; it is drawn with a normal paint, so it is visible on the mask.
            rect = new RectF(holeLeft - padding, holeTop - padding, holeRight + padding, holeBottom + padding);
            maskCanvas.drawRoundRect(rect, holeRadius, holeRadius, paint);
        }
        // Drawn at the view's origin, so the hole coordinates match this view's coordinate space.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
