package com.hihonor.magichome.route.bean;

/**
 * When used as a navigation error cause, its type tells which toast the deep-link screen shows.
 */
public class RoThrowable extends Exception {

    private final String type;

    public RoThrowable(String description, String type) {
        super(description);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
