/*
 * Event carrying a Wi-Fi entry and a type from the WLAN settings screen, optionally with a list
 * position.
 */
package com.dorbebex.kidswatch.app.business.setting.event;

import com.dorbebex.kidswatch.app.business.setting.WatchWatchWlanSettingsActivity;
import com.dorbebex.kidswatch.app.business.setting.bean.WatchWlanItemBean;

public class WatchWlanSettingsEvent {
    public WatchWlanItemBean bean;

    public WatchWatchWlanSettingsActivity.WlanType type;

    /**
     * Left at 0 by the two-argument constructor, so 0 can mean either the first row or that no
     * position was given.
     */
    public int position;

    public WatchWlanSettingsEvent(WatchWlanItemBean bean, WatchWatchWlanSettingsActivity.WlanType type) {
        this.bean = bean;
        this.type = type;
    }

    public WatchWlanSettingsEvent(WatchWlanItemBean bean, int position, WatchWatchWlanSettingsActivity.WlanType type) {
        this.bean = bean;
        this.type = type;
        this.position = position;
    }
}
