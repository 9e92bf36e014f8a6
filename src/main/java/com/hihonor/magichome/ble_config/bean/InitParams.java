/*
 * Carries the settings the BLE config loaders need, built once through a Builder; every field is
 * final, so nothing can be reassigned after build. Setters return the builder for chaining, and
 * fields never set stay null or false. Getters exist for context, key and oversea.
 */
package com.hihonor.magichome.ble_config.bean;

import android.content.Context;

import java.util.function.Function;

public class InitParams {
        private final String key;
        private final Context context;
        private final boolean oversea;
        private final Function<String, String> urlMapper;
        private final boolean packageVariant;
        private final String countryCode;
        private final Function<String, String> productModelProvider;

        /**
         * Copies the builder's current values, so changing the builder after build does not affect
         * this instance; the Context and Function objects themselves are shared.
         */
        private InitParams(Builder builder) {
            this.key = builder.key;
            this.context = builder.context;
            this.oversea = builder.oversea;
            this.urlMapper = builder.urlMapper;
            this.packageVariant = builder.packageVariant;
            this.countryCode = builder.countryCode;
            this.productModelProvider = builder.productModelProvider;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private String key;
            private Context context;
            private boolean oversea;
            private Function<String, String> urlMapper;
            private boolean packageVariant;
            private String countryCode;
            private Function<String, String> productModelProvider;

            /**
             * Private, so builder() is the only way to get a Builder.
             */
            private Builder() {
            }

            public Builder setKey(String key) {
                this.key = key;
                return this;
            }

            public Builder setContext(Context context) {
                this.context = context;
                return this;
            }

            public Builder setOversea(boolean oversea) {
                this.oversea = oversea;
                return this;
            }

            public Builder setUrlMapper(Function<String, String> urlMapper) {
                this.urlMapper = urlMapper;
                return this;
            }

            public Builder setPackageVariant(boolean packageVariant) {
                this.packageVariant = packageVariant;
                return this;
            }

            public Builder setCountryCode(String countryCode) {
                this.countryCode = countryCode;
                return this;
            }

            public Builder setProductModelProvider(Function<String, String> productModelProvider) {
                this.productModelProvider = productModelProvider;
                return this;
            }

            /**
             * Each call creates a new InitParams from the values set so far, without checking any
             * field.
             */
            public InitParams build() {
                return new InitParams(this);
            }
        }

        /**
         * BleConfigManager uses this to clear the store and read presets.
         */
        public Context getContext() {
            return context;
        }

        /**
         * The setting classes use this as the key for the host lookup that yields the content base
         * URL.
         */
        public String getKey() {
            return key;
        }

        /**
         * ProductListSetting picks product_list_oversea.json as its file name when this is true.
         */
        public boolean getOversea() {
            return oversea;
        }
    }
