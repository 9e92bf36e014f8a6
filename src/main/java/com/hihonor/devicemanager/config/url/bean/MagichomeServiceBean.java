/*
 * Configuration of one service: a routeBy string and a list of servings, each pairing a country
 * group with its addresses. Both start non-null, as an empty string and an empty list, when the
 * JSON omits them.
 */
package com.hihonor.devicemanager.config.url.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 智绘中心具体配置
 *
 */
public class MagichomeServiceBean {

    @JSONField(name = "routeBy")
    String routeBy = "";

    @JSONField(name = "servings")
    List<ServingsBean> servings = new ArrayList<>();

    public String getRouteBy() {
        return routeBy;
    }

    public List<ServingsBean> getServings() {
        return servings;
    }

    public void setRouteBy(String routeBy) {
        this.routeBy = routeBy;
    }

    public void setServings(List<ServingsBean> servings) {
        this.servings = servings;
    }
}
