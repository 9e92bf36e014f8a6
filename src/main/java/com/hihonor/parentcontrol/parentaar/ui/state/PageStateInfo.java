/*
 * Carries the optional texts, icons, flags and error-page click listener sent with each PageEvent.
 * Instances are made only by PageStateInfoBuilder, reached through newBuilder(). build() copies
 * the builder's current values into a new object, so one builder can produce several infos. The
 * page controller reads the public fields directly and treats a null or empty value as "use the
 * default".
 */
package com.hihonor.parentcontrol.parentaar.ui.state;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 页面加载状态信息
 */
public class PageStateInfo {
    /**
     * 页面错误信息文字
     */
    public String errorMessage;

    /**
     * 页面空数据文字
     */
    public String emptyMessage;

    /**
     * 页面加载文字
     */
    public String loadingMessage;

    /**
     * 页面错误信息图标
     */
    public Drawable errorIcon;

    /**
     * 页面空数据图标
     */
    public Drawable emptyIcon;

    /**
     * 是否背景透明
     */
    public boolean transparentBackground;

    /**
     * 是否隐藏刷新按钮
     */
    public boolean hideRefreshButton;

    /**
     * 错误状态的点击监听
     */
    public View.OnClickListener clickListener;

    /**
     * Copies every builder field, so later builder changes do not reach this instance.
     */
    private PageStateInfo(PageStateInfoBuilder builder) {
        errorMessage = builder.errorMessage;
        emptyMessage = builder.emptyMessage;
        emptyIcon = builder.emptyIcon;
        errorIcon = builder.errorIcon;
        loadingMessage = builder.loadingMessage;
        transparentBackground = builder.transparentBackground;
        hideRefreshButton = builder.hideRefreshButton;
        clickListener = builder.clickListener;
    }

    public static PageStateInfoBuilder newBuilder() {
        return new PageStateInfoBuilder();
    }

    /**
     * Unset fields keep Java defaults: null texts, icons and listener, and false flags. The
     * controller reads these as "use default text and icon" and "show the refresh button".
     */
    public static final class PageStateInfoBuilder {
        public Drawable errorIcon;
        public boolean hideRefreshButton;
        private String errorMessage;
        private String emptyMessage;
        private String loadingMessage;
        private boolean transparentBackground;
        private Drawable emptyIcon;
        private View.OnClickListener clickListener;

        private PageStateInfoBuilder() {
        }

        /**
         * Setters return this so calls chain. Passing null is allowed and brings back the default
         * text or icon.
         */
        public PageStateInfoBuilder setEmptyMessage(String emptyMessage) {
            this.emptyMessage = emptyMessage;
            return this;
        }

        public PageStateInfoBuilder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public PageStateInfoBuilder setEmptyIcon(Drawable emptyIcon) {
            this.emptyIcon = emptyIcon;
            return this;
        }

        public PageStateInfoBuilder setErrorIcon(Drawable errorIcon) {
            this.errorIcon = errorIcon;
            return this;
        }

        /**
         * true hides the refresh button row on the error page.
         */
        public PageStateInfoBuilder setHideRefreshButton(boolean hideRefreshButton) {
            this.hideRefreshButton = hideRefreshButton;
            return this;
        }
        
        /**
         * Runs when the error page itself is tapped, not the set-network button.
         */
        public PageStateInfoBuilder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * Each call returns a new instance.
         */
        public PageStateInfo build() {
            return new PageStateInfo(this);
        }
        
        /**
         * Static readers of the private fields of the builder passed in.
         */
        static String getErrorMessage(PageStateInfoBuilder builder) {
            return builder.errorMessage;
        }

        static String getEmptyMessage(PageStateInfoBuilder builder) {
            return builder.emptyMessage;
        }

        static Drawable getEmptyIcon(PageStateInfoBuilder builder) {
            return builder.emptyIcon;
        }

        static String getLoadingMessage(PageStateInfoBuilder builder) {
            return builder.loadingMessage;
        }

        static boolean isTransparentBackground(PageStateInfoBuilder builder) {
            return builder.transparentBackground;
        }

        static View.OnClickListener getClickListener(PageStateInfoBuilder builder) {
            return builder.clickListener;
        }
    }
}
