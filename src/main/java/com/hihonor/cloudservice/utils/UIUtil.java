package com.hihonor.cloudservice.utils;

/**
 * UI util class
 *
 */
public class UIUtil {
    /**
     * Log tag; this class declares no other members.
     */
    private static final String TAG = "UIUtil";
}
