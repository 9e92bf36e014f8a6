package com.hihonor.parentcontrol.parentaar.eventmanager;

/**
 * Posted when a child's location has been fetched and stored; status 1 means a location is
 * available for the child.
 */
public class LocationEvent extends BaseEvent2 {
    private final String bindingUserId;

    private final String imId;

    private final int status;

    public LocationEvent(String bindingUserId, String imId, int status) {
        this.bindingUserId = bindingUserId;
        this.imId = imId;
        this.status = status;
        setTimeStamp(System.currentTimeMillis());
    }

    public String getBindingUserId() {
        return bindingUserId;
    }

    public String getImId() {
        return imId;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "LocationEvent{status=" + status + '}';
    }
}
