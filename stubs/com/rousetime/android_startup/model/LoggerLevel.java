/*
 * Stand-in for the android-startup library's LoggerLevel (no registry serves the library): how
 * much the start-up manager logs.
 */
package com.rousetime.android_startup.model;

public enum LoggerLevel {
    NONE, ERROR, DEBUG
}
