/*
 * Holds three int values for a capability tip (title, content and operator), each of which counts
 * as set only when it is positive.
 */
package com.hihonor.magichome.scene.ability.model;

import androidx.annotation.Keep;

/**
 * 系统能力的TIP
 */
@Keep
public final class SystemCapabilityTipInfo {
    private int title;
    private int content;
    private int operator;

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    /**
     * is invalid
     *
     * @return true if invalid, otherwise false.
     */
    public boolean isInvalid() {
        // Invalid only when none of the three values is positive; for example title 0, content -1
        // and operator 7 still count as valid.
        return title <= 0 && content <= 0 && operator <= 0;
    }
}
