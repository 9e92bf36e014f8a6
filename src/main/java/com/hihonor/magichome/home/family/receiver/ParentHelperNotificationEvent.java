/*
 * Event object with no fields; its type alone is the signal.
 */
package com.hihonor.magichome.home.family.receiver;

/**
 * ParentHelperNotificationEvent
 */
public class ParentHelperNotificationEvent {
    public ParentHelperNotificationEvent() {}
}
