/*
 * Response for the watch's frequent places: status fields plus a list of locations. Each
 * location's type matches TYPE_HOME, TYPE_SCHOOL or TYPE_OTHER.
 */
package com.dorbebex.kidswatch.app.business.manage.guard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取常去地点的返回信息bean
 *
 */
public class WatchFrequentPlacesRep implements Serializable {
    /**
     * 常去地点类型-家
     */
    public static final int TYPE_HOME = 1;

    /**
     * 常去地点类型-学校
     */
    public static final int TYPE_SCHOOL = 2;

    /**
     * 常去地点类型-其他
     */
    public static final int TYPE_OTHER = 3;
    public String logid;

    public String msg;

    public int status;

    /**
     * One entry per frequent place. The list itself may be absent, so readers should check it
     * before iterating.
     */
    public List<WatchFrequentLocation> data;

    public static class WatchFrequentLocation implements Serializable{
        /**
         * 常去地点id
         */
        public long id;

        /**
         *  类型-1.家 2.学校 3.其他
         */
        public int type;

        public String name;

        /**
         * 	locationX,locationY
         * 	地址的经纬度坐标，经度在前，纬度在后，中间用逗号隔开
         */
        public String location;

        public String locationAddress;

        /**
         * true - 打开
         * false - 关闭
         */
        public boolean enable;
    }
}
