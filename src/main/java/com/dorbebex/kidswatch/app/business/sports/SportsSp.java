package com.dorbebex.kidswatch.app.business.sports;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sports settings kept on the phone: the daily step target in thousands of steps and whether
 * the sports pages are on.
 */
public final class SportsSp {
    /** 10,000 steps a day until the user sets another target. */
    public static final int DEFAULT_TARGET_PROGRESS = 10;

    private static final String NAME = "kidswatch_sports";
    private static final String KEY_TARGET_PROGRESS = "target_progress";
    private static final String KEY_SPORTS_SWITCH = "sports_switch";

    private SportsSp() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getTarProgress(Context context) {
        return prefs(context).getInt(KEY_TARGET_PROGRESS, DEFAULT_TARGET_PROGRESS);
    }

    public static void setTarProgress(Context context, int progress) {
        prefs(context).edit().putInt(KEY_TARGET_PROGRESS, progress).apply();
    }

    public static boolean getSportsSwitch(Context context) {
        return prefs(context).getBoolean(KEY_SPORTS_SWITCH, true);
    }

    public static void setSportsSwitch(Context context, boolean isOn) {
        prefs(context).edit().putBoolean(KEY_SPORTS_SWITCH, isOn).apply();
    }
}
