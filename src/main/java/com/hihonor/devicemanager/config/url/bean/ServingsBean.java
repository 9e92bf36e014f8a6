/*
 * One serving: a country group label and a single AddressBean read from the JSON key "addresses",
 * which is an object rather than a list. The addresses default to an empty AddressBean, while
 * countryGroup stays null when absent.
 */
package com.hihonor.devicemanager.config.url.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 智绘中心约束
 *
 */
public class ServingsBean {

    @JSONField(name = "addresses")
    AddressBean addressBean = new AddressBean();

    @JSONField(name = "countryGroup")
    String countryGroup;

    public AddressBean getAddressBean() {
        return addressBean;
    }

    public String getCountryGroup() {
        return countryGroup;
    }

    public void setAddressBean(AddressBean addressBean) {
        this.addressBean = addressBean;
    }

    public void setCountryGroup(String countryGroup) {
        this.countryGroup = countryGroup;
    }
}
