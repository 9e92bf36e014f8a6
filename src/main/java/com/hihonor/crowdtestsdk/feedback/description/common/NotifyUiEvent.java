/*
 * Event carrying one eventType, HIDE_COMPONENT or SHOW_COMPONENT, telling a subscriber to hide or
 * show a component.
 */
package com.hihonor.crowdtestsdk.feedback.description.common;

public class NotifyUiEvent {
    public static final int HIDE_COMPONENT = 0;
    public static final int SHOW_COMPONENT = 1;

    public int eventType;

    public NotifyUiEvent(int eventType){
        this.eventType = eventType;
    }
}
