package com.hihonor.magichome.app_api.ha;

/**
 * Immutable pair of an event code and a value; the constructor's type argument is stored as the
 * code.
 */
public class ComHAEvent {
    public final String value;
    public final String code;

    public ComHAEvent(String type, String value) {
        this.code = type;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public interface Type {
    }
}
