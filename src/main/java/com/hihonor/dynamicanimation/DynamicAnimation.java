package com.hihonor.dynamicanimation;

import android.view.View;

/**
 * The view properties that the physics-based animations drive. Each property carries the smallest
 * change of its value that can be seen on screen, which the spring models use as their value
 * threshold.
 */
public abstract class DynamicAnimation {
    /**
     * Smallest visible change of a property measured in pixels.
     */
    public static final float MIN_VISIBLE_CHANGE_PIXELS = 1f;

    /**
     * Smallest visible change of a scale.
     */
    public static final float MIN_VISIBLE_CHANGE_SCALE = 1f / 500f;

    /**
     * Vertical scroll position of a view.
     */
    public static final ViewProperty B = new ViewProperty("scrollY", MIN_VISIBLE_CHANGE_PIXELS) {
        @Override
        public float a(View view) {
            return view.getScrollY();
        }

        @Override
        public void b(View view, float value) {
            view.setScrollY((int) value);
        }
    };

    /**
     * Horizontal scroll position of a view.
     */
    public static final ViewProperty C = new ViewProperty("scrollX", MIN_VISIBLE_CHANGE_PIXELS) {
        @Override
        public float a(View view) {
            return view.getScrollX();
        }

        @Override
        public void b(View view, float value) {
            view.setScrollX((int) value);
        }
    };

    /**
     * Horizontal scale of a view.
     */
    public static final ViewProperty s = new ViewProperty("scaleX", MIN_VISIBLE_CHANGE_SCALE) {
        @Override
        public float a(View view) {
            return view.getScaleX();
        }

        @Override
        public void b(View view, float value) {
            view.setScaleX(value);
        }
    };

    /**
     * A property of a view with the smallest change of it that can be seen.
     */
    public abstract static class ViewProperty extends FloatPropertyCompat<View> {
        private final float minimumVisibleChange;

        ViewProperty(String name, float minimumVisibleChange) {
            super(name);
            this.minimumVisibleChange = minimumVisibleChange;
        }

        public float getMinimumVisibleChange() {
            return minimumVisibleChange;
        }
    }
}
