/*
 * Pairs a location result with a WatchRectifyBean as one serializable response; both parts stay
 * null until set, so either getter can return null.
 */
package com.dorbebex.kidswatch.app.business.home.bean;

import com.dorbebex.kidswatch.app.business.position.bean.WatchRectifyBean;

import java.io.Serializable;

/**
 * 定位返回Bean
 */
public class WatchLocationRep implements Serializable {

    private WatchLocationBean locationInfo;
    private WatchRectifyBean rectify;

    public WatchLocationBean getLocationInfo() {
        return locationInfo;
    }

    public WatchRectifyBean getRectify() {
        return rectify;
    }

    public void setLocationInfo(WatchLocationBean locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setRectify(WatchRectifyBean rectify) {
        this.rectify = rectify;
    }
}
