/*
 * A map view on a texture surface that takes every touch gesture for itself. Each constructor only
 * forwards to the map base class, and the one change is that touch events are always intercepted.
 */
package com.hihonor.parentcontrol.parentaar.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.TextureMapView;

/**
 * 自定义
 *
 */
public class CustomTextureMapView extends TextureMapView {
    public CustomTextureMapView(Context context) {
        super(context);
    }

    public CustomTextureMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomTextureMapView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public CustomTextureMapView(Context context, AMapOptions aMapOptions) {
        super(context, aMapOptions);
    }

    /**
     * 事件分发处理
     *
     * @param ev ev
     * @return boolean
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event, including ACTION_DOWN, sends the whole gesture to this
        // view's own onTouchEvent, so child views inside the map never receive touches.
        return true;
    }
}
