package com.hihonor.adsdk.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's switches and limits: each item has a key and a default; a value set for its key
 * (from the cloud configuration) replaces the default where the item allows it.
 */
public final class ConfigHolder {
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    private ConfigHolder() {
    }

    /**
     * Sets the value of a key; null clears it.
     */
    public static void put(String key, Object value) {
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }

    public static final class ConfigItem2<T> {
        private final String key;

        private final T defaultValue;

        private final boolean configurable;

        public ConfigItem2(String key, T defaultValue, boolean configurable) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.configurable = configurable;
        }

        @SuppressWarnings("unchecked")
        public T getValue() {
            Object value = configurable ? VALUES.get(key) : null;
            if (value != null && defaultValue != null && defaultValue.getClass().isInstance(value)) {
                return (T) value;
            }
            return defaultValue;
        }

        public boolean isEnabled() {
            return Boolean.TRUE.equals(getValue());
        }
    }
}
