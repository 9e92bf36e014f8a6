/*
 * Describes one device service as mapped by fastjson: an id, a title and lists of PropertyBean,
 * ActionBean and EventBean entries; DeviceBean holds these in its "serviceList".
 */
package com.hihonor.devicemanager.utils.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class ServiceBean {
    @JSONField(name = "id")
    String id = "";

    @JSONField(name = "title")
    String title = "";

    /**
     * All three lists start empty, so a service whose input lacks a list key still gives an empty
     * list; the setters accept null and can leave a list null.
     */
    @JSONField(name = "propertyList")
    List<PropertyBean> propertyList = new ArrayList<>();

    @JSONField(name = "actionList")
    List<ActionBean> actionList = new ArrayList<>();

    @JSONField(name = "eventList")
    List<EventBean> eventList = new ArrayList<>();

    public List<ActionBean> getActionList() {
        return this.actionList;
    }

    public List<EventBean> getEventList() {
        return this.eventList;
    }

    public String getId() {
        return this.id;
    }

    public List<PropertyBean> getPropertyList() {
        return this.propertyList;
    }

    public String getTitle() {
        return this.title;
    }

    public void setActionList(List<ActionBean> actionList) {
        this.actionList = actionList;
    }

    public void setEventList(List<EventBean> eventList) {
        this.eventList = eventList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPropertyList(List<PropertyBean> propertyList) {
        this.propertyList = propertyList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
