/*
 * Carries three string values for a trace history mode, readable as public fields or through
 * getters and setters; @Keep stops code shrinkers from removing or renaming these members.
 */
package com.dorbebex.kidswatch.app.business.trace.bean;

import androidx.annotation.Keep;

/**
 * 历史模式 bean
 */
@Keep
public class HistoryModeBean {

    public String isPush;
    public String mode;
    public String support_mode;

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSupport_mode() {
        return support_mode;
    }

    public void setSupport_mode(String support_mode) {
        this.support_mode = support_mode;
    }

}
