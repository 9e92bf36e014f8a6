/*
 * Immutable event that carries a name, a string value and an enabled flag, all fixed at
 * construction and exposed only through getters.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

public class FlaggedStringEvent extends BaseEvent2 {
    private boolean enabled;
    private String name;

    private String value;

    public FlaggedStringEvent(String eventName, String value, boolean enabled) {
        name = eventName;
        this.value = value;
        this.enabled = enabled;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
