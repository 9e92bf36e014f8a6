/*
 * Event carrying a key and a value string, both fixed at construction with no setters.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

/**
 * Event of string pair params.
 *
 */
public class StringPairEvent extends BaseEvent2 {
    private String key;

    private String value;

    public StringPairEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
