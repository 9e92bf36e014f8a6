/*
 * Fills the upper half of an oval in the home background colour. The oval reaches 50dp past each
 * side of the view, and its top edge sits at half the view's height, so only a curved band shows
 * at the bottom of the view.
 */
package cn.dorbebex.qinxuan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.honorchoice.basic.utils.UIUtils;

public class BannerBgCardWidget extends View {
    public Context context;
    public RectF arcBounds = new RectF();
    public Paint paint = new Paint();

    public BannerBgCardWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerBgCardWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context, attrs);
    }

    public void setContext(Context context, AttributeSet attrs) {
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // Example for width 360 and height 200: bounds run from -50dp to 360+50dp across, and from
        // 100 to 600 down.
        arcBounds.left = -UIUtils.dpToPx(context, 50.0F);
        arcBounds.right = width + UIUtils.dpToPx(context, 50.0F);
        arcBounds.bottom = height;
        // Integer division happens before the conversion to float, so an odd height loses half a
        // pixel.
        float halfHeight = height / 2;
        arcBounds.top = halfHeight;
        arcBounds.bottom = height * 2 + halfHeight + halfHeight;

        paint.setAntiAlias(true);
        paint.setColor(UIUtils.getColor(getContext(), R.color.choice_home_background));
        // Sweeping from -180 by 180 with useCenter true fills the half above the oval's centre,
        // closed across the centre line. In the example the centre is at 350, below the view.
        canvas.drawArc(arcBounds, -180, 180, true, paint);
    }
}
