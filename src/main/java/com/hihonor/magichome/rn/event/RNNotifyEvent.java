/*
 * Empty class with no members; unlike its neighbours, it does not extend BaseEvent.
 */
package com.hihonor.magichome.rn.event;

public class RNNotifyEvent {
}
