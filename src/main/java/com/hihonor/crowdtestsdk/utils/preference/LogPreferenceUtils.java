package com.hihonor.crowdtestsdk.utils.preference;

import android.content.Context;

/**
 * The type Log preference utils.
 */

public class LogPreferenceUtils extends PreferenceBases {
    /**
     * Separate "log_config" file, so clearing the data or me files leaves this flag in place.
     */
    public static final String LOG = "log_config";
    public static final String LOG_AUTO_MODEM_OPEN_BEFORE_GRAB = "auto_modem_state_before_grab";

    /**
     * get AutoModem Log State before grab
     */
    public static boolean getAutoModemStateBeforeGrab(Context context) {
        // False when never stored, the same as an explicit false.
        return getPrefBooleanValue(context, LOG, LOG_AUTO_MODEM_OPEN_BEFORE_GRAB);
    }

    /**
     * set AutoModem Log State before grab
     */
    public static void setAutoModemStateBeforeGrab(Context context, boolean isOn) {
        setPrefBooleanValue(context, LOG, LOG_AUTO_MODEM_OPEN_BEFORE_GRAB, isOn);
    }
}
