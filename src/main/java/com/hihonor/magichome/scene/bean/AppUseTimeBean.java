package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;

/**
 * How long an app is used before an app-use-time condition fires, in minutes.
 */
@Keep
public class AppUseTimeBean {
    private int minutes;

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }
}
