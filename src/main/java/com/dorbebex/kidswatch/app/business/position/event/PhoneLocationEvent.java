package com.dorbebex.kidswatch.app.business.position.event;

/**
 * The phone's own location (address and coordinates) that WatchLocationManager posts on the
 * EventBus after each fix.
 */
public class PhoneLocationEvent {
    public final String address;

    public final double latitude;

    public final double longitude;

    public PhoneLocationEvent(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
