/*
 * Holds a string that can be dropped once it is no longer needed; clear sets the reference to null
 * and sets isCleared, which subclasses check before they use value.
 */
package com.hihonor.comp.common.lib.security;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 队敏感信息进行存储管理，降低用户敏感信息被截获的风险
 *
 */
public class SensitiveString {
    protected String value;

    protected final AtomicBoolean isCleared = new AtomicBoolean(false);

    public SensitiveString(String realValue) {
        value = realValue;
    }

    private void doClear() {
        value = null;
        isCleared.set(true);
    }

    /**
     * 清除敏感数据
     */
    public void clear() {
        if (isCleared.get()) {
            return;
        }
        // Returns without setting isCleared when the value is null or empty, so such an instance
        // never reports itself cleared.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        doClear();
    }

    /**
     * 获取敏感数据
     *
     * @return 敏感信息
     */
    public String getValue() {
        return value;
    }
}
