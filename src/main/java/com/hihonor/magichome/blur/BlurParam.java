/*
 * Carries two flags, dark mode and whether blur is wanted, built through the nested Builder whose
 * fields both default to false. SimpleHnBlurSwitch reads them to pick a blur style.
 */
package com.hihonor.magichome.blur;

/**
 * 包装所有能修饰模糊效果的参数。
 */
public class BlurParam {

    public boolean darkMode;
    public boolean blurEnabled;

    public BlurParam(Builder builder) {
        darkMode = builder.darkMode;
        blurEnabled = builder.blurEnabled;
    }

    public boolean getBlurEnabled() {
        return this.blurEnabled;
    }

    public boolean getDarkMode() {
        return this.darkMode;
    }

    public static class Builder {
        public boolean darkMode = false;
        public boolean blurEnabled = false;

        public Builder() {
        }

        /**
         * 设置是否深模式
         */
        public Builder setDarkMode(boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        /**
         * 是否支持模糊效果。如果当前系统不支持模糊效果（即便此选项为true），我们仍将无法使用模糊效果
         */
        public Builder setBlurEnabled(boolean blurEnabled) {
            this.blurEnabled = blurEnabled;
            return this;
        }

        /**
         * Copies the builder's current flags, so changing the builder later does not affect a
         * BlurParam already built.
         */
        public BlurParam build() {
            return new BlurParam(this);
        }
    }
}
