/*
 * Event-bus event carrying an orientation int to observers, flagged for handling on the main
 * thread.
 */
package com.hihonor.magichome.rn.event;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

public class ScreenOrientationChangeEvent extends BaseEvent {
    public int orientation;

    public ScreenOrientationChangeEvent(int orientation) {
        type = "event_type_screen_orientation_change";
        handledOnMain = true;
        this.orientation = orientation;
    }
}
