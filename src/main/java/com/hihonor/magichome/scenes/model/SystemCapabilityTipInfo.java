package com.hihonor.magichome.scenes.model;

import androidx.annotation.Keep;

/**
 * All three fields are plain ints that default to 0 until set.
 */
@Keep
public final class SystemCapabilityTipInfo {

    private int title;
    private int content;
    private int operator;

    /**
     * @return the title
     */
    public int getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(int title) {
        this.title = title;
    }

    /**
     * @return the content
     */
    public int getContent() {
        return content;
    }

    /**
     * @param content the content to set
     */
    public void setContent(int content) {
        this.content = content;
    }

    /**
     * Invalid only when all three values are zero or negative. For example, title 0, content 0 and
     * operator 5 is valid.
     */
    public boolean isInvalid() {
        return title <= 0 && content <= 0 && operator <= 0;
    }

    /**
     * @return the operator
     */
    public int getOperator() {
        return operator;
    }

    /**
     * @param operator the operator to set
     */
    public void setOperator(int operator) {
        this.operator = operator;
    }
}
