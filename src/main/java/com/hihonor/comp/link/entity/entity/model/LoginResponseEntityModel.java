/*
 * Holds a login response: an error category string, level, count and wait time integers, and the
 * flags isFirst and isWizard. The three integers start at -1 and the category at an empty string,
 * so reading -1 means the value was never set or was set to -1. isFirst starts false and isWizard
 * starts true.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class LoginResponseEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -8070909005035598156L;

    private String errorCategory = "";

    private int level = -1;

    private int count = -1;

    private int waitTime = -1;

    private boolean isFirst;

    private boolean isWizard = true;

    public int getCount() {
        return count;
    }

    public String getErrorCategory() {
        return errorCategory;
    }

    public int getLevel() {
        return level;
    }

    public int getWaitTime() {
        return waitTime;
    }

    /**
     * getWizard returns the stored isWizard flag as it is.
     */
    public boolean getWizard() {
        return isWizard;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isWizard() {
        return !isWizard;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setErrorCategory(String errorCategory) {
        this.errorCategory = errorCategory;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public void setWizard(boolean isWizard) {
        this.isWizard = isWizard;
    }
}
