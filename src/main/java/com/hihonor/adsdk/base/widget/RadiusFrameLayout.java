/*
 * A FrameLayout that hands all of its rounded-corner work to one RadiusHelper. Each constructor
 * binds the helper to this view. dispatchDraw passes the canvas to the helper before the children
 * are drawn. The public setters forward corner values to the helper unchanged. The helper is the
 * only state these steps share.
 */
package com.hihonor.adsdk.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.util.RadiusHelper;

public class RadiusFrameLayout extends FrameLayout {

    private static final String TAG_LOG = "RadiusFrameLayout";

    /**
     * One helper belongs to each view. The field is set before the rest of any constructor body
     * runs, so it already exists when initView uses it.
     */
    private final RadiusHelper radiusHelper = new RadiusHelper();

    public RadiusFrameLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public RadiusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RadiusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // All three constructors call this, so the helper is bound to this view whichever
        // constructor inflation picks.
        radiusHelper.init(this);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // This runs before super.dispatchDraw, so whatever the helper applies to the canvas is in
        // place while the children are drawn. Called afterwards, it could no longer affect content
        // that has already been drawn.
        radiusHelper.clip(this, canvas);
        super.dispatchDraw(canvas);
    }

    /**
     * set radius
     *
     * @param radius radius
     */
    public void setRadius(float radius) {
        radiusHelper.setRadius(radius);
    }

    /**
     * set radii
     *
     * @param radii radii
     */
    public void setRadius(float[] radii) {
        radiusHelper.setRadii(radii);
    }

    /**
     * set left radius
     *
     * @param radius radius
     */
    public void setLeftRadius(float radius) {
        radiusHelper.setLeftRadius(radius);
    }

    /**
     * set top radius
     *
     * @param radius radius
     */
    public void setTopRadius(float radius) {
        radiusHelper.setTopRadius(radius);
    }

    /**
     * set right radius
     *
     * @param radius radius
     */
    public void setRightRadius(float radius) {
        radiusHelper.setRightRadius(radius);
    }

}
