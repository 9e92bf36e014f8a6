/*
 * Extends WatchFamilyBaseBean with a single isJump flag, which stays false until set through
 * setJump.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

/**
 * 手表添加家庭的bean信息
 */
@Keep
public class WatchAddFamilyBean extends WatchFamilyBaseBean {
    private boolean isJump;

    public boolean isJump() {
        return isJump;
    }

    public void setJump(boolean jump) {
        isJump = jump;
    }
}
