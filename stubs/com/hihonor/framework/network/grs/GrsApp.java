/*
 * Stand-in for the route service SDK's app helper (no registry serves the SDK): the country the
 * device was issued for, from the SIM, else the locale.
 */
package com.hihonor.framework.network.grs;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public final class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    private GrsApp() {
    }

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /** Upper-case ISO country code, "" when neither SIM nor locale names one. */
    public String getIssueCountryCode(Context context) {
        String country = "";
        if (context != null) {
            TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
            if (telephony != null && telephony.getSimCountryIso() != null) {
                country = telephony.getSimCountryIso();
            }
        }
        if (country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.ENGLISH);
    }
}
