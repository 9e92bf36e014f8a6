/*
 * Holds one service instance of a device: its id, title, error code and three maps of properties,
 * events and actions keyed by their ids. The maps are final and created empty, so every setter
 * merges entries into them rather than replacing them. Getters hand out the live maps, while the
 * obtain…List methods return copies. The object can travel through a Parcel, and the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them; fastjson maps the
 * fields by their JSONField names.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeepCloneable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务分层模型OBJECT数据结构
 */
public class Service extends DeepCloneable implements Parcelable {

    private static final String TAG = "Service";

    /**
     * 服务id
     */
    @JSONField(name = "serviceId")
    private String serviceId;

    /**
     * 属性列表（key=属性ID，value=属性对象）
     */
    @JSONField(name = "properties")
    private final Map<String, Property> properties = new HashMap<>();

    /**
     * 事件列表（key=事件ID，value=事件对象）
     */
    @JSONField(name = "events")
    private final Map<String, Event> events = new HashMap<>();

    /**
     * 操作列表（key=操作ID，value=操作对象）
     */
    @JSONField(name = "actions")
    private final Map<String, Action> actions = new HashMap<>();

    /**
     * 服务的显示名称
     */
    @JSONField(name = "title")
    private String title;

    /**
     * 服务的错误码
     */
    @JSONField(name = "errorCode")
    private int errorCode;

    /**
     * Only the id is set; the three maps start empty, title stays null and the error code stays 0
     * until set.
     */
    public Service(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * 设置动作
     *
     * @param actions actions
     */
    public void setActions(Map<String, Action> actions) {
        // A null map is ignored without logging, unlike the event and property setters, and an
        // empty map is accepted because putAll of nothing changes nothing.
        if (actions == null) {
            return;
        }
        // putAll keeps existing actions and overwrites only those with the same key, so passing
        // {a, b} and then {b', c} leaves a, b' and c.
        this.actions.putAll(actions);
    }

    /**
     * 设置事件
     *
     * @param events events
     */
    public void setEvents(List<Event> events) {
        if (events == null || events.isEmpty()) {
            DMLog.e(TAG, "setEvents: invalid event list args");
            return;
        }
        // Each event is keyed by its own getEventId(); null elements are skipped, and when two
        // events share an id the later one in the list wins.
        events.forEach(e -> {
            if (e != null) {
                this.events.put(e.getEventId(), e);
            }
        });
    }

    /**
     * 设置属性
     *
     * @param properties 属性
     */
    public void setProperties(List<Property> properties) {
        if (properties == null || properties.isEmpty()) {
            DMLog.e(TAG, "setProperties: invalid property list args");
            return;
        }
        // Keyed the same way as setEvents(List): the property's own id becomes the key, nulls are
        // skipped and a later duplicate replaces an earlier one.
        properties.forEach(p -> {
            if (p != null) {
                this.properties.put(p.getPropertyId(), p);
            }
        });
    }

    /**
     * 设置动作
     *
     * @param key    动作资源名称
     * @param action 动作
     */
    public void setActions(String key, Action action) {
        // No check is made here, so a null key or a null action is stored as given, since HashMap
        // accepts both.
        this.actions.put(key, action);
    }

    /**
     * 设置事件
     *
     * @param events 事件
     */
    public void setEvents(Map<String, Event> events) {
        if (events == null || events.isEmpty()) {
            DMLog.e(TAG, "setEvents: invalid event map args");
            return;
        }
        // Merges into the existing events; only references are copied, so this map and the
        // caller's map hold the same Event objects.
        this.events.putAll(events);
    }

    /**
     * 设置属性
     *
     * @param properties 属性
     */
    public void setProperties(Map<String, Property> properties) {
        if (properties == null || properties.isEmpty()) {
            DMLog.e(TAG, "setProperties: invalid property map args");
            return;
        }
        this.properties.putAll(properties);
    }

    /**
     * Leaves every field at its default: null id and title, error code 0 and empty maps.
     */
    public Service() {

    }

    /**
     * Reads id, title, properties, events, actions and error code in the same order writeToParcel
     * writes them; changing one side without the other misreads every later field.
     */
    public Service(Parcel in) {
        this.serviceId = in.readString();
        this.title = in.readString();
        // readMap fills the existing final maps instead of assigning new ones, using each value
        // class's loader to rebuild the parcelled values.
        in.readMap(this.properties, Property.class.getClassLoader());
        in.readMap(this.events, Event.class.getClassLoader());
        in.readMap(this.actions, Action.class.getClassLoader());
        this.errorCode = in.readInt();
    }

    @Override
    public String toString() {
        return "{"
            + "svcId=" + serviceId
            + ", properties=" + properties
            + ", evnts=" + events
            + ", acts=" + actions
            + ", title=" + title
            + ", errCode=" + errorCode
            + "}";
    }

    /**
     * Any new field must be written here and read in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceId);
        dest.writeString(title);
        dest.writeMap(properties);
        dest.writeMap(events);
        dest.writeMap(actions);
        dest.writeInt(errorCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the live map, so changes made by the caller alter this service directly.
     */
    public Map<String, Action> getActions() {
        return actions;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Map<String, Event> getEvents() {
        return events;
    }

    public Map<String, Property> getProperties() {
        return properties;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getTitle() {
        return title;
    }

    public Action obtainAction(String id) {
        return actions.get(id);
    }

    /**
     * Returns a new list in HashMap iteration order; adding to it or removing from it does not
     * touch the map, though the Action objects are shared.
     */
    public List<Action> obtainActionList() {
        return new ArrayList<>(actions.values());
    }

    public Event obtainEvent(String id) {
        return events.get(id);
    }

    public List<Event> obtainEventList() {
        return new ArrayList<>(events.values());
    }

    public Property obtainProperty(String pid) {
        return properties.get(pid);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 设置事件
     *
     * @param eid   事件id
     * @param event 事件
     */
    public void setEvent(String eid, Event event) {
        // Rejects a null or empty id and a null event, logging an error instead of throwing; an
        // existing event with the same id is replaced.
        if (TextUtils.isEmpty(eid) || event == null) {
            DMLog.e(TAG, "setEvent: invalid args");
            return;
        }
        events.put(eid, event);
    }

    /**
     * 设置属性
     *
     * @param pid      属性id
     * @param property 属性
     */
    public void setProperty(String pid, Property property) {
        // Uses the same checks as setEvent: a null or empty id, or a null property, is logged and
        // ignored.
        if (TextUtils.isEmpty(pid) || property == null) {
            DMLog.e(TAG, "setProperty: invalid args");
            return;
        }
        properties.put(pid, property);
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lets the platform rebuild a Service from a Parcel through the Parcel constructor and create
     * typed arrays of it.
     */
    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel source) {
            return new Service(source);
        }

        @Override
        public Service[] newArray(int len) {
            return new Service[len];
        }
    };
}
