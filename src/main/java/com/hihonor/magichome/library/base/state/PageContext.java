/*
 * Carries the per-event display options to the state actions: messages, icons, a loading text, two
 * flags and a retry listener. It is built through its Builder, whose build() copies the builder's
 * values into a new PageContext. Unset strings and icons stay null and unset flags stay false;
 * CommonPageStateController then falls back to its own default texts and icon.
 */
package com.hihonor.magichome.library.base.state;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 上下文参数，在StateController 内部的错误、空、loading、成功的回调都有此参数
 */
public class PageContext {
    /**
     * Null or empty shows the default no-network message in the error view.
     */
    public String errorMessage;
    /**
     * Null or empty shows the default no-data message in the empty view.
     */
    public String emptyMessage;
    /**
     * Null leaves the empty view's image unchanged.
     */
    public Drawable emptyIcon;
    /**
     * Null selects the tinted built-in icon in the error view.
     */
    public Drawable errorIcon;
    /**
     * Null or empty shows the default loading text.
     */
    public String loadingText;
    /**
     * When true, the loading view turns the container background transparent.
     */
    public boolean transparentBackground;
    /**
     * When true, the error view hides its refresh button container.
     */
    public boolean hideRefreshButton;
    /**
     * Called with the clicked view when the error view is tapped; null means taps are ignored.
     */
    public View.OnClickListener retryListener;

    /**
     * Copies each builder field once, so later changes to the builder do not reach this instance.
     * Drawables and the listener are copied as references and remain shared objects.
     */
    public PageContext(PageContext.Builder builder) {
        errorMessage = PageContext.Builder.getErrorMessage(builder);
        emptyMessage = PageContext.Builder.getEmptyMessage(builder);
        emptyIcon = PageContext.Builder.getEmptyIcon(builder);
        errorIcon = builder.errorIcon;
        loadingText = PageContext.Builder.getLoadingText(builder);
        transparentBackground = PageContext.Builder.isTransparentBackground(builder);
        hideRefreshButton = builder.hideRefreshButton;
        retryListener = PageContext.Builder.getRetryListener(builder);
    }

    public static PageContext.Builder newBuilder() {
        return new Builder();
    }

    /**
     * PageContext builder static inner class.
     */
    public static final class Builder {
        /**
         * All fields start as null or false, so an option that is never set takes the fallback
         * described on the matching PageContext field.
         */
        public String errorMessage;
        public String emptyMessage;
        public Drawable emptyIcon;
        public Drawable errorIcon;
        public String loadingText;
        public boolean transparentBackground;
        public boolean hideRefreshButton;
        public View.OnClickListener retryListener;

        public Builder() {
        }

        /**
         * 获取EmptyMessage
         *
         * @param instance 实例对象
         * @return 返回结果
         */
        public static String getEmptyMessage(Builder instance) {
            return instance.emptyMessage;
        }

        /**
         * 获取emptyIcon
         *
         * @param instance 实例对象
         * @return 返回结果
         */
        public static Drawable getEmptyIcon(Builder instance) {
            return instance.emptyIcon;
        }

        /**
         * 获取errorMessage
         *
         * @param instance 实例对象
         * @return 返回结果
         */
        public static String getErrorMessage(Builder instance) {
            return instance.errorMessage;
        }

        /**
         * 判断是否背景透明
         *
         * @param instance 实例对象
         * @return 返回结果
         */
        public static boolean isTransparentBackground(Builder instance) {
            return instance.transparentBackground;
        }

        /**
         * 获取loadingText
         *
         * @param instance 实例对象
         * @return 返回结果
         */
        public static String getLoadingText(Builder instance) {
            return instance.loadingText;
        }

        public static View.OnClickListener getRetryListener(Builder instance) {
            return instance.retryListener;
        }

        /**
         * 返回定义好的PageContext
         * @return 返回结果
         */

        public PageContext build() {
            // Each call makes a new PageContext from the values set so far, so one builder can
            // produce several contexts.
            return new PageContext(this);
        }

        /**
         * 根据传入参数设置EmptyMessage
         *
         * @param emptyMessage 传入参数
         * @return 返回结果
         */
        public PageContext.Builder setEmptyMessage(String emptyMessage) {
            // Each setter returns this so calls can be chained before build().
            this.emptyMessage = emptyMessage;
            return this;
        }

        /**
         * 根据传入参数设置emptyIcon
         *
         * @param emptyIcon 传入参数
         * @return 返回结果
         */
        public PageContext.Builder setEmptyIcon(Drawable emptyIcon) {
            this.emptyIcon = emptyIcon;
            return this;
        }

        /**
         * 根据传入参数设置ErrorMessage
         *
         * @param errorMessage  传入参数
         * @return 返回结果
         */
        public PageContext.Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        /**
         * 根据传入参数设置ErrorIcon
         *
         * @param errorIcon 传入参数
         * @return 返回结果
         */

        public PageContext.Builder setErrorIcon(Drawable errorIcon) {
            this.errorIcon = errorIcon;
            return this;
        }

        /**
         * 根据传入参数设置TransparentBackground
         *
         * @param transparentBackground 传入参数
         * @return 返回结果
         */

        public PageContext.Builder setTransparentBackground(boolean transparentBackground) {
            this.transparentBackground = transparentBackground;
            return this;
        }

        /**
         * 根据传入参数设置HideRefreshButton
         *
         * @param hideRefreshButton 传入参数
         * @return 返回结果
         */

        public PageContext.Builder setHideRefreshButton(boolean hideRefreshButton) {
            this.hideRefreshButton = hideRefreshButton;
            return this;
        }

        /**
         * 根据传入参数设置RetryListener
         *
         * @param retryListener 传入参数
         * @return 返回结果
         */

        public PageContext.Builder setRetryListener(View.OnClickListener retryListener) {
            this.retryListener = retryListener;
            return this;
        }
    }
}
