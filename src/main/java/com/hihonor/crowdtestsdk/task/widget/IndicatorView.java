/*
 * Draws a horizontal step indicator: a row of count circles, each labelled with the matching entry
 * of list and joined by short horizontal lines. The constructor builds the paints and measures the
 * label height once. onMeasure takes the full offered width and a height of two radii plus
 * vertical padding, and onDraw lays the circles out across the view width. Steps before
 * currentIndex are drawn filled teal with light text, later ones light with teal text, and
 * setCurrentIndex redraws when that boundary moves. setList replaces the labels and count
 * together.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends View {

    public Paint mPaint;
    public Paint mLinePaint;

    // 总的item数量
    public int count = 3;
    /**
     * width and heigth hold the pixel bounds of the first label as measured in the constructor;
     * onDraw uses heigth to lower the text baseline so the label sits vertically centred in its
     * circle.
     */
    public int width, heigth;

    public int mDesiredHeight;


    /**
     * Outer circle radius in pixels; the text size and the inner ring radius are both radius minus
     * 10.
     */
    public int radius = 40;
    // 绘制圆的边框
    public Paint mOvalPaint;
    // 边框的大小
    public int ovalWidth = 3;

    // 绘制文字
    public Paint mTextPaint;

    /**
     * onDraw reads labels by index for every item, so list must hold at least count entries.
     */
    public List<String> list = new ArrayList<>();

    /**
     * padding is the horizontal margin before the first circle and after the last; dividerLength
     * is the gap left on each side of a connecting line.
     */
    public int padding = 20;
    public int dividerLength = 20;

    // 当前值
    // 从index为0 开始
    public int  currentIndex = 1;


    public IndicatorView(Context context) {
        this(context,null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 假数据
        list.add("1");
        list.add("2");
        list.add("3");


        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#20CBD3"));

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(4);
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setColor(Color.parseColor("#20CBD3"));


        mTextPaint = new Paint();
        mTextPaint.setTextSize(radius - 10);
        mTextPaint.setStrokeWidth(5);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.WHITE);
        // 设置文字对齐方式 居中
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect();
        // 当前为页码为 第一页
        String s = list.get(0);
        // Only the first character of list.get(0) is measured, at the text size set above, and
        // later list changes do not update heigth.
        mTextPaint.getTextBounds(s,0, 1, rect);
        // 文字的高
        heigth = rect.height();
        // 文字的宽
        width = rect.width();

        mOvalPaint = new Paint();
        mOvalPaint.setStyle(Paint.Style.STROKE);  //画空心圆
        mOvalPaint.setAntiAlias(true);   //消除锯齿
        mOvalPaint.setColor(Color.WHITE);
        mOvalPaint.setStrokeWidth(ovalWidth);

        // Desired height fits one full circle: with radius 40 and no padding that is 80 px.
        mDesiredHeight = 2 * radius + getPaddingBottom() + getPaddingTop();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // average is the length of each connecting line: the width left after all circles, both
        // outer paddings and two dividerLength gaps per joint, shared over count - 1 joints.
        // Example: width 1000, count 3 gives (1000 - 240 - 40 - 80) / 2 = 320.
        int average = (width - radius * count * 2 - padding * 2 - (count - 1) * 2 * dividerLength) / (count - 1);

        for (int i = 0; i < count; i++) {


                // Items before currentIndex are highlighted, so the default currentIndex of 1
                // highlights only the first circle.
                if (i < currentIndex){
                    mPaint.setColor(Color.parseColor("#20CBD3"));

                    // Each centre x is radius + padding + i * (average + 2 * radius + 2 *
                    // dividerLength); with the numbers above the centres fall at 60, 500 and 940,
                    // leaving the last circle's edge exactly padding from the right.
                    canvas.drawCircle(radius + padding + average * i + radius * 2 * i + dividerLength * i * 2, height / 2,
                            radius,
                            mPaint);
                    mTextPaint.setColor(Color.parseColor("#F2F2F2"));
                    canvas.drawText(list.get(i), padding + radius + average * i + radius * 2 * i + dividerLength * i * 2, getHeight() / 2 + heigth / 2, mTextPaint); // 在圆心处居中绘制文字
                    // The white ring of radius - 10 is drawn after the fill and the text, so it
                    // sits on top of both.
                    canvas.drawCircle(radius + padding + average * i + radius * 2 * i + dividerLength * 2 * i, height / 2,
                            radius - 10,
                            mOvalPaint);

                }else {
                    mPaint.setColor(Color.parseColor("#F2F2F2"));
                    canvas.drawCircle(radius + padding + average * i + radius * 2 * i + dividerLength * i * 2, height / 2,
                            radius,
                            mPaint);
                    mTextPaint.setColor(Color.parseColor("#20CBD3"));
                    canvas.drawText(list.get(i), padding + radius + average * i + radius * 2 * i + dividerLength * i * 2, getHeight() / 2 + heigth / 2, mTextPaint); // 在圆心处居中绘制文字
                    canvas.drawCircle(radius + padding + average * i + radius * 2 * i + dividerLength * 2 * i, height / 2,
                            radius - 10,
                            mOvalPaint);
                }


            // The line after item i is teal only when item i + 1 is also before currentIndex, so
            // only lines joining two highlighted circles are highlighted.
            int cu = i + 1;
            if (cu < currentIndex){
                mLinePaint.setColor(Color.parseColor("#20CBD3"));
                // The line starts dividerLength past the right edge of circle i and runs average
                // pixels, ending dividerLength before the next circle; for i = 0 above it spans
                // 120 to 440.
                canvas.drawLine( padding + dividerLength + average * i + radius * 2 * i + dividerLength * 2 * i +  radius * 2, getHeight() / 2,
                        padding + dividerLength + average * i + radius * 2 * i + dividerLength * 2 * i +  radius * 2 + average, getHeight() / 2, mLinePaint);
            }else {
                mLinePaint.setColor(Color.parseColor("#F2F2F2"));
                canvas.drawLine( padding + dividerLength + average * i + radius * 2 * i + dividerLength * 2 * i +  radius * 2, getHeight() / 2,
                        padding + dividerLength + average * i + radius * 2 * i + dividerLength * 2 * i +  radius * 2 + average, getHeight() / 2, mLinePaint);
            }

        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightmode = MeasureSpec.getMode(heightMeasureSpec);
        int heightsize = MeasureSpec .getSize(heightMeasureSpec);
        // EXACTLY keeps the parent's height, AT_MOST caps mDesiredHeight by the offered size, and
        // UNSPECIFIED uses mDesiredHeight as is.
        if (heightmode != MeasureSpec.EXACTLY ) {
            if (heightmode == MeasureSpec.AT_MOST) {
                heightsize = Math.min(mDesiredHeight, heightsize);
            }else {
                heightsize = mDesiredHeight;
            }
        }
        // Width is always the spec size, since onDraw spreads the circles over whatever width it
        // gets.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightsize);
    }

    /**
     *  设置当前进度并重绘
     */
    public void setCurrentIndex(int currentIndex) {
        // An unchanged index returns early, so no redraw is requested.
        if (this.currentIndex == currentIndex){
            return;
        }
        this.currentIndex = currentIndex;
        invalidate();
    }

    /**
     * A null list is ignored; otherwise count follows the new size, and no redraw is requested
     * here.
     */
    public void setList(List<String> list) {
        if (list == null){
            return;
        }
        this.list = list;
        count = list.size();

    }
}
