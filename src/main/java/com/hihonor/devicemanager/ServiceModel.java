/*
 * Describes one service in a device model: its id, sort index, display title, description, and
 * lists of property, event and action models. It is filled through the setters or the all-field
 * constructor, by fastjson using the JSONField names (the id is read from "id"), or from a Parcel.
 * Lists are stored by reference and may be null; only the property list getter guards against
 * null.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.utils.DeepCloneable;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务分层模型OBJECT数据结构
 */
public class ServiceModel extends DeepCloneable implements Parcelable {

    /**
     * 服务id
     */
    @JSONField(name = "id")
    private String serviceId;

    /**
     * 服务排序
     */
    @JSONField(name = "index")
    private int index;

    /**
     * 能力的显示名称
     */
    @JSONField(name = "title")
    private String title;

    /**
     * 能力的描述
     */
    @JSONField(name = "description")
    private String description;

    /**
     * 属性列表
     */
    @JSONField(name = "propertyList")
    private List<PropertyModel> propertyModelList;

    /**
     * 事件列表
     */
    @JSONField(name = "eventList")
    private List<EventModel> eventModelList;

    /**
     * 操作列表
     */
    @JSONField(name = "actionList")
    private List<ActionModel> actionModelList;

    public ServiceModel() {
    }

    /**
     * Stores the given lists by reference, so later changes made to them by the caller show up in
     * this model.
     */
    public ServiceModel(String serviceId, int index, String title, String description,
        List<PropertyModel> propertyModelList, List<EventModel> eventModelList,
        List<ActionModel> actionModelList) {
        this.serviceId = serviceId;
        this.index = index;
        this.title = title;
        this.description = description;
        this.propertyModelList = propertyModelList;
        this.eventModelList = eventModelList;
        this.actionModelList = actionModelList;
    }

    /**
     * Reads fields in the order writeToParcel writes them; createTypedArrayList returns null when
     * a null list was written, so null lists stay null after the round trip.
     */
    public ServiceModel(Parcel in) {
        this.serviceId = in.readString();
        this.index = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.propertyModelList = in.createTypedArrayList(PropertyModel.CREATOR);
        this.eventModelList = in.createTypedArrayList(EventModel.CREATOR);
        this.actionModelList = in.createTypedArrayList(ActionModel.CREATOR);
    }

    @Override
    public String toString() {
        return "{"
            + "svcId=" + serviceId
            + ", idx=" + index
            + ", title=" + title
            + ", des=" + description
            + ", pModList=" + propertyModelList
            + ", evntModList=" + eventModelList
            + ", actModList=" + actionModelList
            + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serviceId);
        dest.writeInt(this.index);
        dest.writeString(this.title);
        dest.writeString(this.description);
        // writeTypedList writes each element through its own writeToParcel, and the constructor
        // reads the elements back with each model's CREATOR, so both sides must agree.
        dest.writeTypedList(this.propertyModelList);
        dest.writeTypedList(this.eventModelList);
        dest.writeTypedList(this.actionModelList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike getPropertyModelList, this returns null when no action list was set or parcelled.
     */
    public List<ActionModel> getActionModelList() {
        return actionModelList;
    }

    public String getDescription() {
        return description;
    }

    public List<EventModel> getEventModelList() {
        return eventModelList;
    }

    public int getIndex() {
        return index;
    }

    public List<PropertyModel> getPropertyModelList() {
        // A null list yields a fresh empty list that is not stored, so items added to it are lost;
        // set the list first if it must be edited.
        if (this.propertyModelList == null) {
            return new ArrayList<>();
        }
        return propertyModelList;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getTitle() {
        return title;
    }

    public void setActionModelList(List<ActionModel> actionModelList) {
        this.actionModelList = actionModelList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventModelList(List<EventModel> eventModelList) {
        this.eventModelList = eventModelList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Passing null is allowed; getPropertyModelList then returns an empty list.
     */
    public void setPropertyModelList(List<PropertyModel> propertyModelList) {
        this.propertyModelList = propertyModelList;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Rebuilds a ServiceModel through the Parcel constructor and creates typed arrays of it.
     */
    public static final Creator<ServiceModel> CREATOR = new Creator<ServiceModel>() {
        @Override
        public ServiceModel createFromParcel(Parcel source) {
            return new ServiceModel(source);
        }

        @Override
        public ServiceModel[] newArray(int size) {
            return new ServiceModel[size];
        }
    };
}
