/*
 * Names three coordinate systems; each constant keeps its string code in a private field that
 * nothing outside the enum reads.
 */
package com.dorbebex.kidswatch.app.business.home.bean;

/**
 * 定位结果坐标系
 */
public enum WatchLocationType {
    //GPS坐标系
    GPS("GPS"),
    //百度09坐标系
    BD09("BD09LL"),
    //地球坐标系--(google地图等使用)
    WGS84("WGS84");

    private String name;

    WatchLocationType(String name) {
        this.name = name;
    }
}
