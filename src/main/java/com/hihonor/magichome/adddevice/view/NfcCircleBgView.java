/*
 * Draws a fixed background of three concentric filled circles in one colour, centred at (130 dp,
 * 130 dp) whatever the view's size. The two-argument constructor computes the paints and pixel
 * radii once. onDraw then paints the circles from largest to smallest, so each smaller disc lies
 * over the larger ones.
 */
package com.hihonor.magichome.adddevice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;

public class NfcCircleBgView extends View {

    private static final String TAG = "NfcCircleBgView";

    public Paint outerPaint;
    public Paint middlePaint;
    public Paint innerPaint;

    public int outerRadius;
    public int middleRadius;
    public int innerRadius;

    public int centerOffset;

    /**
     * Unlike the two-argument constructor, this one does not run init(), so the paints stay null
     * and the radii zero.
     */
    public NfcCircleBgView(Context context) {
        super(context);
    }

    public NfcCircleBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        initPaints();
    }

    /**
     * Colour and display density are read through the application context, not the view's own
     * context.
     */
    public final void initPaints() {
        // 应用上下文
        Context appContext = HonorApplication.getAppContext();
        // 圆心坐标偏移
        centerOffset = dpToPx(appContext, 130);

        // 外圈画笔
        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        outerPaint.setColor(ContextCompat.getColor(appContext, R.color.magic_color_1));
        outerPaint.setAlpha(25); // 10% alpha
        // With the centre at 130 dp, the outer circle spans 22 dp to 238 dp on each axis, so about
        // 238 dp of width and height are needed to show it whole.
        outerRadius = dpToPx(appContext, 108); // 外圈半径

        // 中圈画笔（由内向外，第二层）
        middlePaint = new Paint();
        middlePaint.setAntiAlias(true);
        middlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        middlePaint.setColor(ContextCompat.getColor(appContext, R.color.magic_color_1));
        middlePaint.setAlpha(25); // 10% alpha
        middleRadius = dpToPx(appContext, 74); // 中圈半径

        // 内圈画笔（由内向外，最里层）
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        innerPaint.setColor(ContextCompat.getColor(appContext, R.color.magic_color_1));
        innerPaint.setAlpha(153); // 60% alpha
        innerRadius = dpToPx(appContext, 40); // 内圈半径
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 130 dp gives 357.5 + 0.5 = 358 px.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircles(canvas);
        canvas.save(); // 保存当前状态
        canvas.restore(); // 恢复之前的状态
    }

    /**
     * All three circles are filled and drawn in this order, so the translucent layers add up
     * toward the centre, with the inner area tinted by all three paints.
     */
    public final void drawCircles(Canvas canvas) {
        // 按照从外到内的顺序绘制圆圈
        // 1. 最外层：外圈（10% 不透明度）
        canvas.drawCircle(centerOffset, centerOffset, outerRadius, outerPaint);

        // 2. 第二层：中圈（10% 不透明度）
        canvas.drawCircle(centerOffset, centerOffset, middleRadius, middlePaint);

        // 3. 最内层：内圈（60% 不透明度）
        canvas.drawCircle(centerOffset, centerOffset, innerRadius, innerPaint);
    }
}
