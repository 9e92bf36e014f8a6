/*
 * Holds a tip as three int values for its title, its content and its operator text.
 */
package com.hihonor.magichome.scene.domain.entity;

import androidx.annotation.Keep;

/**
 * <pre>
 *     desc : 能力的tip提示
 * </pre>
 */
@Keep
public final class SystemCapabilityTipInfo {

    /**
     * tip的标题
     */
    public int title;

    /**
     * tip的内容
     */
    public int content;

    /**
     * 如：“去解锁”
     */
    public int operator;

    public int getContent() {
        return content;
    }

    public int getOperator() {
        return operator;
    }

    public int getTitle() {
        return title;
    }

    /**
     * Invalid only when all three values are 0 or below; for example title 0, content 0 and
     * operator 5 still count as a valid tip.
     */
    public boolean isInvalid() {
        return title <= 0 && content <= 0 && operator <= 0;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
