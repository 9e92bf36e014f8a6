/*
 * One country group: its list of country strings, a description and a name, bound from the JSON
 * keys countries, description and name. Every field starts non-null, so a group with missing keys
 * reads as an empty list and empty strings.
 */
package com.hihonor.devicemanager.config.url.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区国家类
 *
 */
public class RegionBean {

    @JSONField(name = "countries")
    List<String> countries = new ArrayList<>();

    @JSONField(name = "description")
    String description = "";

    @JSONField(name = "name")
    String name = "";

    public List<String> getCountries() {
        return countries;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setCountries(List<String> countries) {
        this.countries = countries;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }
}
