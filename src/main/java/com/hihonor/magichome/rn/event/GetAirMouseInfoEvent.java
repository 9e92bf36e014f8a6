/*
 * Event-bus event that carries an air-mouse info string under a fixed type; unlike its sibling
 * events, it does not set handledOnMain.
 */
package com.hihonor.magichome.rn.event;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

public class GetAirMouseInfoEvent extends BaseEvent {
    public String airMouseInfo;

    public GetAirMouseInfoEvent(String airMouseInfo) {
        type = "event_type_get_air_mouse_info";
        this.airMouseInfo = airMouseInfo;
    }
}
