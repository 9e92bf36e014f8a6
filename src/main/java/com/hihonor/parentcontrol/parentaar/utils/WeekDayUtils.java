/*
 * Maps the day numbers "1" to "7", Monday through Sunday, to string resources, and detects key
 * events that follow each other too quickly. The tap check keeps its last key and time in static
 * fields shared by every caller.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import com.hihonor.parentcontrol.parentaar.R;

import java.util.HashMap;

public class WeekDayUtils {
    private static HashMap<String, Integer> weekDayResIds = new HashMap<>(7);

    private static String defaultDay;
    private static int tapCount;
    private static int lastKey;
    private static long lastEventTime = 0;

    static {
        weekDayResIds.put("1", R.string.monday);
        weekDayResIds.put("2", R.string.tuesday);
        weekDayResIds.put("3", R.string.wednesday);
        weekDayResIds.put("4", R.string.thursday);
        weekDayResIds.put("5", R.string.friday);
        weekDayResIds.put("6", R.string.saturday);
        weekDayResIds.put("7", R.string.sunday);
        defaultDay = "7";
        tapCount = 3;
    }

    /**
     * Checks whether this event follows the previous one too quickly:
     * within 500 ms for a different key, within 300 ms for the same key.
     */
    public static boolean isRapidTap(int keyCode) {
        final long currentTime = System.currentTimeMillis();
        long timeSinceLastEvent = currentTime - lastEventTime;
        // The time is recorded on every call, rapid or not, so a steady run of quick taps keeps
        // being reported.
        lastEventTime = currentTime;

        if (keyCode != lastKey) {
            lastKey = keyCode;
            // Example: key 5, then key 6 400 ms later, is rapid. Key 6 again 400 ms after that is
            // not (same key, at least 300). A gap of 0 ms never counts, and the first call
            // measures against time 0, so it is never rapid.
            if (timeSinceLastEvent > 0 && timeSinceLastEvent < 500) {
                return true;
            }
        } else {
            if (timeSinceLastEvent > 0 && timeSinceLastEvent < 300) {
                return true;
            }
        }
        return false;
    }
}
