/*
 * Abstract base for fault records, which keep their fields in a SparseArray keyed by the short
 * constants F1NAME to TYPE (0 to 3), plus a keyMessage string.
 */
package com.hihonor.devicemanager.dfx;

import android.util.SparseArray;

/**
 * fault基类。主要功能是通过key-value形式设置故障信息
 */
public abstract class Fault {
    /**
     * 故障码
     */
    protected static final short F1NAME = 0;

    /**
     * 故障模块
     */
    protected static final short COMP = 1;

    /**
     * 故障详细描述
     */
    protected static final short DETAIL = 2;

    /**
     * 故障类型
     */
    protected static final short TYPE = 3;

    protected SparseArray<String> parameters = new SparseArray<>();

    protected String keyMessage;

    /**
     * This getter is private, so subclasses read the protected parameters field directly.
     */
    private SparseArray<String> getParameters() {
        return parameters;
    }

    public String getKeyMessage() {
        return keyMessage;
    }
}
