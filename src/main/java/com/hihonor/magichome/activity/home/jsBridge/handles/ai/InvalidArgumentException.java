/*
 * Checked exception carrying a message plus the name of the bridge handler that raised it.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai;

/**
 * Represents an invalid argument.
 */
public class InvalidArgumentException extends Exception {
    final String handleName;

    public InvalidArgumentException(String message, String handleName) {
        super(message);
        this.handleName = handleName;
    }
}
