package com.hihonor.crowdtestsdk.notices;

/**
 * Posted on the event bus when the home screen should redraw its tab icons (unread marks).
 */
public class UpdateHomeIconEvent {
}
