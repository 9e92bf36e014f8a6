/*
 * Wraps one WatchLocationBean in a public field so a location result can travel as an event
 * object.
 */
package com.dorbebex.kidswatch.app.business.home.event;

import com.dorbebex.kidswatch.app.business.home.bean.WatchLocationBean;

/**
 * 定位返回的EventBus
 */
public class WatchLocationResultEvent {
    public WatchLocationBean bean;

    public WatchLocationResultEvent(WatchLocationBean locationBean) {
        this.bean=locationBean;
    }
}
