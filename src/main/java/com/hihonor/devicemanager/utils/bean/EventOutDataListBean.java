package com.hihonor.devicemanager.utils.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One output value of a device event in the cloud's device JSON: its index and value
 */
public class EventOutDataListBean {
    @JSONField(name = "index")
    int index;

    @JSONField(name = "value")
    Object value;

    public int getIndex() {
        return this.index;
    }

    public Object getValue() {
        return this.value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
