/*
 * Serializable data for the location-type detail screen: a list of location-type entries read from
 * the JSON key ability_list through fastjson's JSONField, a region string, and one reminder entry
 * of the same entry type.
 */
package com.dorbebex.kidswatch.app.business.position.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 定位数据对象
 *
 */
public class WatchLocationTypeDetailBean implements Serializable {

    /**
     * 定位方式列表
     */
    @JSONField(name = "ability_list")
    public List<WatchLocationTypeBean> abilityList;

    /**
     * 地区
     */
    public String region;

    /**
     * 提醒信息
     */
    public WatchLocationTypeBean reminder;

    /**
     * 定位信息
     */
    public static class WatchLocationTypeBean implements Serializable {
        /**
         * Picks the row in WatchLocationTypeDetailAdapter: 2 gives the footer layout, and any
         * other value gives the item layout.
         */
        public int type;
        public String title;
        public String context;
    }

}
