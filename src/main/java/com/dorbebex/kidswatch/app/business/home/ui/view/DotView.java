/*
 * Draws one vertical dashed line in the primary colour, from (100,100) to (100,200) in pixels,
 * with a 1 dp stroke and dashes of 3 dp on and 3 dp off.
 */
package com.dorbebex.kidswatch.app.business.home.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;

public class DotView extends View {
    /**
     * mPaint can be set up here though it is declared further down, because field initializers run
     * before the constructor body.
     */
    public DotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(dip2px(context, 1));
        mPaint.setColor(getResources().getColor(R.color.colorPrimary));
        mPaint.setStyle(Paint.Style.STROKE);
        float[] pathSize = {dip2px(context, 3), dip2px(context, 3)};
        // A zero phase starts the pattern with a dash at the line's first point.
        mPaint.setPathEffect(new DashPathEffect(pathSize, 0));
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(1);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(getResources().getColor(R.color.colorPrimary));
        mPath = new Path();

        this.context = context;
    }

    private Context context;
    public DotView(Context context) {
        this(context,null);
    }


    /**
     * 根据手机的分辨率从 dp 转成为 px(像素)
     *
     * @param context context
     * @param dpValue float
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25, plus 0.5 gives 8.75,
        // truncated to 8.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }

    private Paint mPaint = new Paint();
    private Paint mLinePaint;
    private Path mPath;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clearing the path on every draw keeps segments from piling up across redraws.
        mPath.reset();
        mPath.moveTo(100, 100); //移动到虚线位置以绘制线条
        mPath.lineTo(100, 200);
        canvas.drawPath(mPath, mPaint);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
