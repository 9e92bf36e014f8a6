/*
 * Maps exactly four country groups from the JSON keys DR1 to DR4 onto RegionBean fields, each
 * starting as an empty region so that absent groups read as empty. A group under any other key has
 * no field here and is not kept; supporting one needs a new field with its own @JSONField name.
 */
package com.hihonor.devicemanager.config.url.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 地域分组定义
 *
 */
public class CountryGroupsBean {

    @JSONField(name = "DR1")
    RegionBean dr1 = new RegionBean();

    @JSONField(name = "DR2")
    RegionBean dr2 = new RegionBean();

    @JSONField(name = "DR3")
    RegionBean dr3 = new RegionBean();

    @JSONField(name = "DR4")
    RegionBean dr4 = new RegionBean();

    public RegionBean getDr1() {
        return dr1;
    }

    public RegionBean getDr2() {
        return dr2;
    }

    public RegionBean getDr3() {
        return dr3;
    }

    public RegionBean getDr4() {
        return dr4;
    }

    public void setDr1(RegionBean dr1) {
        this.dr1 = dr1;
    }

    public void setDr2(RegionBean dr2) {
        this.dr2 = dr2;
    }

    public void setDr3(RegionBean dr3) {
        this.dr3 = dr3;
    }

    public void setDr4(RegionBean dr4) {
        this.dr4 = dr4;
    }
}
