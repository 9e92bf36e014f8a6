/*
 * Immutable snapshot of a device's no-operation flag, no-operation time and whether it was
 * noticed, built by buildNoWorkHintExtra.
 */
package com.hihonor.magichome.familyspace.ui.widget.extra;

/**
 * 本机卡片详情-无操作提示信息
 */
public class NoWorkHintExtra {
    /**
     * Final fields fix all three values at construction.
     */
    public final boolean noOperation;
    public final long noOperationTime;
    public final boolean noticed;

    public NoWorkHintExtra(boolean noOperation, long noOperationTime, boolean noticed) {
        this.noOperation = noOperation;
        this.noOperationTime = noOperationTime;
        this.noticed = noticed;
    }

    public long getNoOperationTime() {
        return noOperationTime;
    }

    public boolean isNoOperation() {
        return noOperation;
    }

    public boolean isNoticed() {
        return noticed;
    }
}
