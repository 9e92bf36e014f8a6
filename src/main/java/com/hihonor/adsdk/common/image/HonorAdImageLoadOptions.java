/*
 * Immutable options for one image request, made only through the nested Builder because the
 * constructor is private. The Builder holds defaults and setters; build copies its current fields
 * into a new instance. Later setter calls therefore do not change options that were already built.
 * Width, height and corner radius pass through Math.max(0, x) in their setters, so a built
 * instance never holds a negative value for them.
 */
package com.hihonor.adsdk.common.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * 图片加载可选参数。
 */
@Keep
public class HonorAdImageLoadOptions {

    /**
     * Zero when no radius was set or a negative one was given, for example setCornerRadius(-8)
     * stores 0.
     */
    private final int cornerRadius;

    /**
     * Null unless setPartCornerRadius got an array; the reference is stored as is, with no length
     * check.
     */
    private final Boolean[] partCornerRadius;

    private final Drawable placeholderDrawable;

    private final Drawable errorDrawable;

    /**
     * Starts from the Builder's default of true; it is false only after setUseMemoryCache(false).
     */
    private final boolean useMemoryCache;

    /**
     * Starts from the Builder's default of true; it is false only after setUseDiskCache(false).
     */
    private final boolean useDiskCache;

    /**
     * Zero by default; the setter clamps negatives, so setWidth(-5) leaves 0.
     */
    private final int width;

    private final int height;

    private final String extra;

    /**
     * Each setter returns this same Builder, so calls can be chained before build.
     */
    @Keep
    public static class Builder {
        private int cornerRadius;

        private Boolean[] partCornerRadius;

        private Drawable placeholderDrawable;

        private Drawable errorDrawable;

        private boolean useMemoryCache = true;

        private boolean useDiskCache = true;

        private int width;

        private int height;

        private String extra;

        /**
         * May be called more than once; each call gives a separate snapshot of the fields at that
         * moment.
         */
        public HonorAdImageLoadOptions build() {
            return new HonorAdImageLoadOptions(this);
        }

        public Builder setCornerRadius(int cornerRadius) {
            // Clamps below zero only: 12 stays 12 and -3 becomes 0.
            this.cornerRadius = Math.max(0, cornerRadius);
            return this;
        }

        public Builder setErrorDrawable(Drawable errorDrawable) {
            this.errorDrawable = errorDrawable;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setHeight(int height) {
            // Same clamping as width: setHeight(-1) stores 0 and setHeight(40) stores 40.
            this.height = Math.max(0, height);
            return this;
        }

        /**
         * Null is accepted and also resets the value, which getPartCornerRadius then returns as
         * null.
         */
        public Builder setPartCornerRadius(Boolean[] cornerArray) {
            this.partCornerRadius = cornerArray;
            return this;
        }

        public Builder setPlaceholderDrawable(Drawable placeholderDrawable) {
            this.placeholderDrawable = placeholderDrawable;
            return this;
        }

        public Builder setUseDiskCache(boolean useDiskCache) {
            this.useDiskCache = useDiskCache;
            return this;
        }

        public Builder setUseMemoryCache(boolean useMemoryCache) {
            this.useMemoryCache = useMemoryCache;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = Math.max(0, width);
            return this;
        }
    }

    /**
     * Reads every Builder field once, which is why a Builder can be reused after build.
     */
    private HonorAdImageLoadOptions(Builder builder) {
        this.cornerRadius = builder.cornerRadius;
        this.partCornerRadius = builder.partCornerRadius;
        this.placeholderDrawable = builder.placeholderDrawable;
        this.errorDrawable = builder.errorDrawable;
        this.useMemoryCache = builder.useMemoryCache;
        this.useDiskCache = builder.useDiskCache;
        this.width = builder.width;
        this.height = builder.height;
        this.extra = builder.extra;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    /**
     * Null unless setExtra was called with a non-null string.
     */
    @Nullable
    public String getExtra() {
        return extra;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the same array object given to the Builder, or null when none was set.
     */
    @Nullable
    public Boolean[] getPartCornerRadius() {
        return partCornerRadius;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getWidth() {
        return width;
    }

    public boolean isUseDiskCache() {
        return this.useDiskCache;
    }

    public boolean isUseMemoryCache() {
        return this.useMemoryCache;
    }
}
