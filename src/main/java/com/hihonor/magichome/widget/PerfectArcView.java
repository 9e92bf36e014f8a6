/*
 * Fills the view with a horizontal gradient whose bottom edge is a shallow downward arc.
 * onSizeChanged places a circle of radius twice the width, centred horizontally, with its lowest
 * point on the view's bottom edge, and builds the gradient. onDraw draws that circle into an
 * offscreen layer, then paints the gradient rectangle with SRC_IN, so the gradient shows only
 * inside the circle. For a 1000 by 300 view, the centre is (500, -1700) and the radius is 2000;
 * the arc touches y 300 at the middle and rises to about y 236 at both side edges.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.magichome.R;

/**
 * perfect arc view
 *
 */
public class PerfectArcView extends View {

    /**
     * This paint is shared by both draw calls; onDraw resets its xfermode after use but leaves the
     * gradient shader installed.
     */
    public Paint paint;

    public int viewWidth;

    public int viewHeight;

    public LinearGradient gradient;

    /**
     * 存储矩形边界的RectF对象
     *
     */
    public RectF bounds = new RectF();

    /**
     * 圆的半径
     *
     */
    public float radius;

    /**
     * point of geometric center of construction circle
     *
     */
    public Point center;

    /**
     * constructor
     *
     * @param context context
     */
    public PerfectArcView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs attributes
     */
    public PerfectArcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * set some style info to paint
     */
    public final void initView() {
        // Draws in software so the layer and xfermode compositing in onDraw run on the CPU canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        center = new Point();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int flag = Canvas.ALL_SAVE_FLAG;
        // saveLayer gives an offscreen buffer, so SRC_IN composites only against the circle drawn
        // here, not against whatever lies behind the view.
        int count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, flag);
        canvas.drawCircle(center.x, center.y, radius, paint);
        // SRC_IN keeps the source only where the destination has alpha, so the gradient survives
        // only inside the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setShader(gradient);
        canvas.drawRect(bounds, paint);
        // The xfermode is reset so the next onDraw draws its circle normally before the mask step.
        paint.setXfermode(null);
        canvas.restoreToCount(count);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = this.getHeight();
        viewWidth = this.getWidth();
        // With width 1000, radius is 2000 and center.y is height minus 2000, so the circle's
        // bottom point (center.y + radius) lands exactly on the bottom edge.
        radius = viewWidth * 2;
        bounds.left = 0;
        bounds.right = viewWidth;
        bounds.bottom = viewHeight;
        center.x = viewWidth / 2;
        center.y = viewHeight - viewWidth * 2;
        // The gradient runs left to right along the vertical midline, from the start colour at x 0
        // to the end colour at the full width, and is clamped beyond both ends.
        gradient = new LinearGradient(
                0, viewHeight / 2.f,
                viewWidth, viewHeight / 2.f,
                new int[]{ContextCompat.getColor(getContext(), R.color.ai_agent_header_bg_start),
                    ContextCompat.getColor(getContext(), R.color.ai_agent_header_bg_end)},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
    }
}
