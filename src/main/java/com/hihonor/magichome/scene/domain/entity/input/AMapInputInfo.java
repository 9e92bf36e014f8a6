/*
 * Serializable input for a navigation choice: a numeric mode, a navigation on/off switch and a
 * text description, each set and read through plain accessors.
 */
package com.hihonor.magichome.scene.domain.entity.input;

import java.io.Serializable;

/**
 * 描述：高德导航信息输入
 */
public class AMapInputInfo implements Serializable {

    private static final long serialVersionUID = -4955545430906921443L;
    /**
     * Holds -1 until setMode runs, so an unset mode stays apart from any mode a caller stores.
     */
    int mode = -1;
    boolean isNavi;
    private String navDesc;

    public int getMode() {
        return mode;
    }

    public String getNavDesc() {
        return navDesc;
    }

    public boolean isNavi() {
        return isNavi;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNavDesc(String navDesc) {
        this.navDesc = navDesc;
    }

    public void setNavi(boolean navi) {
        isNavi = navi;
    }
}
