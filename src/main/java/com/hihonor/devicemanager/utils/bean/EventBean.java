/*
 * Describes one event of a service as mapped by fastjson: an id, a description and a list of
 * EventOutDataListBean entries; ServiceBean holds these in its event list.
 */
package com.hihonor.devicemanager.utils.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class EventBean {
    @JSONField(name = "id")
    String id = "";

    @JSONField(name = "description")
    String description = "";

    /**
     * Starts as an empty ArrayList; setOutDataList has no null check, so callers can make it null.
     */
    @JSONField(name = "outDataList")
    List<EventOutDataListBean> outDataList = new ArrayList();

    public String getDescription() {
        return this.description;
    }

    public String getId() {
        return this.id;
    }

    public List<EventOutDataListBean> getOutDataList() {
        return this.outDataList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOutDataList(List<EventOutDataListBean> outDataList) {
        this.outDataList = outDataList;
    }
}
