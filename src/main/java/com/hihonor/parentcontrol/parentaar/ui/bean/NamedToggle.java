/*
 * Pairs a name with an on/off flag; the name is fixed at construction, while the flag can be
 * changed later through setEnabled.
 */
package com.hihonor.parentcontrol.parentaar.ui.bean;

public class NamedToggle {
    private String name;
    private boolean enabled;

    public String getName() {
        return name;
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }

    public NamedToggle(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
