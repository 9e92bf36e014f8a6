package com.hihonor.devicemanager.notification;

import com.hihonor.devicemanager.ISimpleGettableData;

/**
 * One changed property or event of a device service: the new value and, when it replaced one,
 * the old value
 *
 * @param <T> Property or Event
 */
public class DeviceChangedInfo<T extends ISimpleGettableData> {
    private final String serviceId;

    private final String id;

    private final T obj;

    private final T oldObj;

    public DeviceChangedInfo(String serviceId, String id, T obj) {
        this(serviceId, id, obj, null);
    }

    public DeviceChangedInfo(String serviceId, String id, T obj, T oldObj) {
        this.serviceId = serviceId;
        this.id = id;
        this.obj = obj;
        this.oldObj = oldObj;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getObjId() {
        return id;
    }

    public T getObj() {
        return obj;
    }

    public T getOriObj() {
        return oldObj;
    }
}
