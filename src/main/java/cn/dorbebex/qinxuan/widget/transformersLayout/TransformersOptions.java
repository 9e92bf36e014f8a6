/*
 * Holds the layout settings of a TransformersLayout as immutable fields, filled only through
 * Builder. Each setter stores one value and returns the same builder for chaining, and build
 * copies the current values into a new options object. Unset values keep the builder's defaults:
 * one row and one column, zero sizes and both modes off.
 */
package cn.dorbebex.qinxuan.widget.transformersLayout;

/**
 * How a TransformersLayout lays out its menu: rows and columns a page, paging, and the size and
 * place of its scroll bar (pixels).
 */
public class TransformersOptions {
    public final int lines;
    public final int spanCount;
    public final int scrollBarWidth;
    public final int scrollBarHeight;
    public final int scrollBarRadius;
    public final int scrollBarTopMargin;
    public final boolean pagingMode;
    public final boolean scrollBarThumbFixedMode;

    /**
     * Copies every builder field, so later changes to the builder do not alter an options object
     * that is already built.
     */
    private TransformersOptions(Builder b) {
        lines = b.lines;
        spanCount = b.spanCount;
        scrollBarWidth = b.scrollBarWidth;
        scrollBarHeight = b.scrollBarHeight;
        scrollBarRadius = b.scrollBarRadius;
        scrollBarTopMargin = b.scrollBarTopMargin;
        pagingMode = b.pagingMode;
        scrollBarThumbFixedMode = b.scrollBarThumbFixedMode;
    }

    public static class Builder {
        /**
         * No setter checks its argument. TransformersLayout clamps lines and spanCount to at least
         * 1 but uses the scroll bar sizes as given, so a zero width or height gives a bar of no
         * size.
         */
        private int lines = 1;
        private int spanCount = 1;
        private int scrollBarWidth;
        private int scrollBarHeight;
        private int scrollBarRadius;
        private int scrollBarTopMargin;
        private boolean pagingMode;
        private boolean scrollBarThumbFixedMode;

        public Builder lines(int lines) {
            this.lines = lines;
            return this;
        }

        public Builder spanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder scrollBarWidth(int width) {
            this.scrollBarWidth = width;
            return this;
        }

        public Builder scrollBarHeight(int height) {
            this.scrollBarHeight = height;
            return this;
        }

        public Builder scrollBarRadius(int radius) {
            this.scrollBarRadius = radius;
            return this;
        }

        public Builder scrollBarTopMargin(int margin) {
            this.scrollBarTopMargin = margin;
            return this;
        }

        public Builder pagingMode(boolean pagingMode) {
            this.pagingMode = pagingMode;
            return this;
        }

        public Builder scrollBarThumbFixedMode(boolean fixed) {
            this.scrollBarThumbFixedMode = fixed;
            return this;
        }

        public TransformersOptions build() {
            return new TransformersOptions(this);
        }
    }
}
