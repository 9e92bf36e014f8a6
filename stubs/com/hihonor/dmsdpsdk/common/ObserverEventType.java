// Stand-in for the DvKit SDK's ObserverEventType: the event groups an observer subscribes to.
package com.hihonor.dmsdpsdk.common;

public enum ObserverEventType {
    VIRTUALDEVICE
}
